/*
 * Applies the same 4096-pixel size check to an image given as a content URI, then sends the URI
 * itself in the request to the v3/increase service. The dimensions come from reading only the
 * image header, so the full image is never loaded here.
 */
package com.sysalor.aiservice.service

import android.graphics.BitmapFactory
import android.net.Uri
import app.aiservice.AiServiceConfig
import app.ai.request.energy.UriEnhanceRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository

suspend fun energyEnhance4(
    imageUri: Uri,
    aiServiceOptions: AiServiceOptions,
    handlerType: String
): AiServiceResultBean {
    // 获取bitmap宽高
    val options = BitmapFactory.Options()
    // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
    options.inJustDecodeBounds = true
    val input = AiServiceConfig.context.contentResolver.openInputStream(imageUri)
    // The use call closes the stream once the header has been read.
    input.use { BitmapFactory.decodeStream(it, null, options) }
    if (options.outWidth > 4096 || options.outHeight > 4096) {
        return AiServiceResultBean(410, "width or height > 4096")
    }

    return ImageEngineRepository.getInstance().startService(
        "v3/increase",
        aiServiceOptions,
        UriEnhanceRequest(imageUri, handlerType, aiServiceOptions)
    )
}
