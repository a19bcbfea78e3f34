/*
 * Pairs a permission string with icon, title and description Ints; canCancel defaults to false.
 */
package com.sysalor.faceplus.bean.permission

import java.io.Serializable

data class PermissionExplainBean(
    val permission: String,
    var iconResId: Int,
    var title: Int,
    var desc: Int,
    var canCancel: Boolean = false
) : Serializable {
    companion object {

    }
}
