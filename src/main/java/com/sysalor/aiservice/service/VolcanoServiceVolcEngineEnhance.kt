/*
 * Uploads the bitmap unchanged for enhancement; unlike the convert and image-flow paths, no size
 * check or scaling happens before the EnhancePhotoRequest is built.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import app.ai.request.volc.EnhancePhotoRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository

internal suspend fun volcEngineEnhance(aiServiceOptions: AiServiceOptions, bitmap: Bitmap): AiServiceResultBean {
    return ImageEngineRepository.getInstance().uploadImage(aiServiceOptions, EnhancePhotoRequest(bitmap, aiServiceOptions))
}
