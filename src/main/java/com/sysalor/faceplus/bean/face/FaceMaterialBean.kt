/*
 * Carries an optional material bitmap, a custom-material flag and a face rectangle, empty by
 * default.
 */
package com.sysalor.faceplus.bean.face

import android.graphics.Bitmap
import android.graphics.Rect

import java.io.Serializable

data class FaceMaterialBean(
    var materialBitmap: Bitmap? = null,
    var isCustomMaterial: Boolean = false,
    var faceRect: Rect = Rect(),
) : Serializable
