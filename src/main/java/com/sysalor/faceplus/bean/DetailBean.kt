/*
 * Serializable value holder for an Int bl and the des, name and type strings.
 */
package com.sysalor.faceplus.bean

import java.io.Serializable

data class DetailBean(
        val bl: Int,
        val des: String,
        val name: String,
        val type: String
) : Serializable
