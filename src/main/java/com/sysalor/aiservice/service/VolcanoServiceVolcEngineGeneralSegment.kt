package com.sysalor.aiservice.service

import android.graphics.Bitmap
import app.ai.request.volc.GeneralSegmentRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository

/**
 * Uploads the bitmap unscaled for general segmentation, handing the options both to the repository
 * call and to the GeneralSegmentRequest, and returns the repository's result bean directly.
 */
internal suspend fun volcEngineGeneralSegment(aiServiceOptions: AiServiceOptions, bitmap: Bitmap): AiServiceResultBean {
    return ImageEngineRepository.getInstance()
        .uploadImage(aiServiceOptions, GeneralSegmentRequest(bitmap, aiServiceOptions))
}
