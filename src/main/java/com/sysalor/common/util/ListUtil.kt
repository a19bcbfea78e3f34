/*
 * True for a null or an empty collection.
 */
package com.sysalor.common.util

object ListUtil {
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
}
