/*
 * Gives a single access point to the FaceSwapService implementation and forwards every call to it.
 * The implementation is loaded lazily on first use. Each method tolerates a missing service
 * through ?., so string results fall back to "", result lookups fall back to
 * AiServiceResultBean.Fail(), and bitmap or video calls return null.
 */
package com.sysalor.component.service.faceswap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

import com.sysalor.common.bean.FaceActiveBean
import com.sysalor.component.bean.AiServiceResultBean
import com.sysalor.component.util.AutoServiceUtil

object FaceSwapServiceWrap {

    /**
     * Kotlin's default lazy is synchronized, so load runs at most once, and its result, including
     * a null, is reused for later calls.
     */
    private val serviceLazy = lazy { AutoServiceUtil.load(FaceSwapService::class.java) }
    fun getService() = serviceLazy.value

    /**
     * This wrapper always forwards its own channel, defaulting to "46", so the interface default
     * is never used here; a null result becomes "".
     */
    suspend fun uploadFace(
        context: Context,
        bitmap: Bitmap,
        userId: String,
        token: String,
        fileName: String,
        channel: String = "46"
    ) = getService()?.uploadFace(context, bitmap, userId, token, fileName, channel).orEmpty()

    /**
     * Path and modelId are not passed, so the interface defaults "" and "0" apply.
     */
    suspend fun swapImageFace(
        context: Context,
        bitmap: Bitmap,
        targetFaceBitmap: Bitmap,
        rect: Rect,
        index: Int = 0
    ) = getService()?.swapImageFace(context, bitmap, targetFaceBitmap, rect = rect, index = index)


    suspend fun swapImageFace(
        context: Context,
        bean: FaceActiveBean,
        index: Int = 0
    ) = getService()?.swapImageFace(context, bean, index)

    suspend fun swapVideoFace(context: Context, bitmap: Bitmap, videoPath: String, modelId: String) =
        getService()?.swapVideoFace(context, bitmap, videoPath, modelId)

    suspend fun downloadFile(url: String, overwrite: Boolean, path: String) =
        getService()?.downloadFile(url, overwrite, path).orEmpty()

    /**
     * Never returns null: a missing service or a null lookup yields errorCode 410.
     */
    suspend fun getResultByKey(key: String, type: String) =
        getService()?.getResultByKey(key, type) ?: AiServiceResultBean.Fail()
}
