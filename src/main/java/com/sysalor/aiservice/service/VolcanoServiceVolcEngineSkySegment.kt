/*
 * Uploads the bitmap unscaled for sky segmentation, wrapping it with the options in a
 * SkySegmentRequest and returning whatever result bean the repository call produces.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import app.ai.request.volc.SkySegmentRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository

internal suspend fun volcEngineSkySegment(aiServiceOptions: AiServiceOptions, bitmap: Bitmap): AiServiceResultBean {
    return ImageEngineRepository.getInstance().uploadImage(aiServiceOptions, SkySegmentRequest(bitmap, aiServiceOptions))
}
