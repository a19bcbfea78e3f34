package com.sysalor.common.util

import android.content.Context
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

object ExifInterfaceUtil {

    /** The clockwise rotation stored in the image's EXIF data: 0, 90, 180 or 270. */
    @JvmStatic
    fun getDegree(context: Context, uri: Uri): Int = try {
        context.contentResolver.openInputStream(uri)?.use {
            ExifInterface(it).rotationDegrees
        } ?: 0
    } catch (e: Exception) {
        0
    }
}
