/*
 * Uploads a photo through ImageEngineRepository as an ImageFlowRequest after the same 2000-pixel
 * size check that the conversion path uses.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import app.ai.request.volc.ImageFlowRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository
import util.image.scaleBitmap

internal suspend fun volcEngineImageFlow(bitmap: Bitmap, aiServiceOptions: AiServiceOptions): AiServiceResultBean {
    // Downscale large images to at most 2000x2000 before uploading
    val newBitmap = if (bitmap.width <= 2000 && bitmap.height <= 2000) {
        // An image of exactly 2000x2000 passes both checks and is uploaded unchanged, because the
        // limits are inclusive.
        bitmap
    } else {
        bitmap.scaleBitmap(2000, 2000)
    }
    return ImageEngineRepository.getInstance().uploadImage(
        aiServiceOptions,
        ImageFlowRequest(newBitmap, aiServiceOptions)
    )
}
