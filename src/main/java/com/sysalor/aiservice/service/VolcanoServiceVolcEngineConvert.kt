/*
 * Uploads a photo for conversion through ImageEngineRepository, passing the same options both to
 * the upload call and to the ConvertPhotoRequest.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import app.ai.request.volc.ConvertPhotoRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository
import util.image.scaleBitmap

internal suspend fun volcEngineConvert(bitmap: Bitmap, aiServiceOptions: AiServiceOptions): AiServiceResultBean {
    // Downscale large images to at most 2000x2000 before uploading
    val newBitmap = if (bitmap.width <= 2000 && bitmap.height <= 2000) {
        bitmap
    } else {
        // A 2500x1500 image lands here because its width exceeds the limit, even though its height
        // does not.
        bitmap.scaleBitmap(2000, 2000)
    }
    return ImageEngineRepository.getInstance().uploadImage(
        aiServiceOptions,
        ConvertPhotoRequest(newBitmap, aiServiceOptions)
    )
}
