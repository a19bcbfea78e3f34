/*
 * Serializable wrapper around a mutable list of OrderBean entries, empty by default.
 */
package com.sysalor.faceplus.bean.dynamic

import java.io.Serializable
import java.util.ArrayList

data class DynamicFaceBean(var animatelist:ArrayList<OrderBean> = arrayListOf()):Serializable {
    /**
     * Prints only the list, without the class name.
     */
    override fun toString(): String {
        return animatelist.toString()
    }
}
