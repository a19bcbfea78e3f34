/*
 * Uploads a photo for over-resolution as an OverResolutionRequest, with a tighter 1000-pixel limit
 * than the 2000 used by the convert and image-flow paths.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import app.ai.request.volc.OverResolutionRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository
import util.image.scaleBitmap

internal suspend fun volcEngineOverResolution(bitmap: Bitmap, aiServiceOptions: AiServiceOptions): AiServiceResultBean {
    // Downscale large images to at most 1000x1000 before uploading
    val newBitmap = if (bitmap.width <= 1000 && bitmap.height <= 1000) {
        bitmap
    } else {
        // A 1200x800 image is scaled here because only one side needs to exceed 1000.
        bitmap.scaleBitmap(1000, 1000)
    }
    return ImageEngineRepository.getInstance().uploadImage(
        aiServiceOptions,
        OverResolutionRequest(newBitmap, aiServiceOptions)
    )
}
