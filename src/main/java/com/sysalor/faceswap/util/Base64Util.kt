package com.sysalor.faceswap.util

import android.util.Base64

object Base64Util {
    /** Base64 with line breaks every 76 characters. */
    @JvmStatic
    fun encode(data: ByteArray?): String = Base64.encodeToString(data ?: ByteArray(0), Base64.DEFAULT)
}
