/*
 * Serializable menu entry; all four fields are mutable and have defaults, with icon and type kept
 * as plain Ints.
 */
package com.sysalor.faceplus.bean.home

import java.io.Serializable

data class HomeMenuBean(
        var icon: Int = 0,
        var name: String = "",
        var select: Boolean = false,
        var type: Int = 0
) : Serializable
