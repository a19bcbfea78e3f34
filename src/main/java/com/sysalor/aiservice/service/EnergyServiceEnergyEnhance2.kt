/*
 * Rejects bitmaps wider or taller than 4096 pixels with result code 410; otherwise it wraps the
 * bitmap in an enhance request and sends it to the image engine's v3/increase service.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import app.ai.request.energy.EnhanceRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository

suspend fun energyEnhance2(
    bitmap: Bitmap,
    aiServiceOptions: AiServiceOptions,
    handlerType: String
): AiServiceResultBean {
    // A side of exactly 4096 passes, while 4097 on either side fails.
    if (bitmap.width > 4096 || bitmap.height > 4096) {
        return AiServiceResultBean(410, "width or height > 4096")
    }

    return ImageEngineRepository.getInstance().startService(
        "v3/increase",
        aiServiceOptions,
        EnhanceRequest(bitmap, handlerType, aiServiceOptions)
    )
}
