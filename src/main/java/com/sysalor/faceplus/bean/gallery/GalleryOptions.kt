/*
 * Serializable gallery settings; every property is mutable and has a default, so it can be built
 * with no arguments.
 */
package com.sysalor.faceplus.bean.gallery

import java.io.Serializable

data class GalleryOptions(
        var showEnterDetailIcon: Boolean = false,
        var clickPos: Int = 0,
        var toolsFunction: String = ""
): Serializable
