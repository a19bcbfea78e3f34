package com.sysalor.aiservice.bean

import android.graphics.Bitmap
import java.io.Serializable

/**
 * The analytics events of one AI job (in the order the callers pass them), its timeout in milliseconds and the
 * format the uploaded bitmap is encoded in.
 */
data class AiServiceOptions(
    var isVip: Boolean = false,
    var startServiceAnal: String = "",
    var uploadSuccessAnal: String = "",
    var successGetResultAnal: String = "",
    var endServiceAnal: String = "",
    var timeoutAnal: String = "",
    var jobTimePrefixAnal: String = "",
    var jobFailAnal: String = "",
    var timeout: Long = 1000 * 60,
    var bitmapCompress: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
) : Serializable
