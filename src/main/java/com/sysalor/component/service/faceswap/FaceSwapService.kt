/*
 * Declares the suspending face-swap operations that an implementation loaded by
 * FaceSwapServiceWrap provides. These cover uploading a face image, swapping faces in an image or
 * a video, downloading a file and looking up a result by key. Each call returns a nullable value,
 * and callers must handle null as the absence of a result.
 */
package com.sysalor.component.service.faceswap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect

import com.sysalor.common.bean.FaceActiveBean
import com.sysalor.component.bean.AiServiceResultBean

interface FaceSwapService {

    /**
     * Returns a nullable String. When called through FaceSwapServiceWrap, channel is always passed
     * explicitly, so this "45" default applies only to direct callers.
     */
    suspend fun uploadFace(
        context: Context,
        bitmap: Bitmap,
        userId: String,
        token: String,
        fileName: String,
        channel: String = "45"
    ): String?

    suspend fun swapImageFace(
        context: Context,
        bitmap: Bitmap,
        targetFaceBitmap: Bitmap,
        rect: Rect,
        path: String = "",
        modelId: String = "0",
        index: Int = 0
    ): Bitmap?

    suspend fun swapImageFace(
        context: Context,
        bitmap: Bitmap,
        targetFaceBitmap: Bitmap,
        path: String = "",
        modelId: String = "0",
        index: Int = 0
    ): Bitmap?

    suspend fun swapImageFace(
        context: Context,
        bean: FaceActiveBean,
        index: Int = 0
    ): Bitmap?

    suspend fun swapVideoFace(
        context: Context,
        bitmap: Bitmap,
        videoPath: String,
        modelId: String
    ): String?

    suspend fun downloadFile(url: String, overwrite: Boolean, path: String): String?

    suspend fun getResultByKey(key: String, type: String): AiServiceResultBean?

}
