/*
 * Implements the face-swap service by passing each request to FaceSwapRepository.INSTANCE and
 * turning what comes back into a bitmap or a path string. Image swaps build an options object and
 * wrap the bitmaps in a multipart. They post it to "v3/changeFacePic" and decode the returned
 * content path on the IO dispatcher. The video swap and the face upload post to
 * "v3/changeFaceVideo" and return strings, while getResultByKey and downloadFile look up and fetch
 * results. Where events are reported, each one goes to both FaceSwapLib.analysis and
 * FaceSwapLib.selfAnalysis, with the event name taken from the options.
 */
package com.sysalor.faceswap.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.sysalor.common.bean.FaceActiveBean
import com.sysalor.common.util.BitmapUtil
import com.sysalor.component.bean.AiServiceResultBean
import com.sysalor.component.service.faceswap.FaceSwapService
import com.sysalor.faceswap.FaceSwapLib
import com.sysalor.faceswap.api.ErrorCode
import com.sysalor.faceswap.repository.FaceSwapRepository
import com.sysalor.faceswap.repository.multipart.RaldeRaMultipart
import com.sysalor.faceswap.repository.multipart.SwapFacesMultipart
import com.sysalor.faceswap.repository.multipart.SwapVideoFaceMultipart
import com.google.auto.service.AutoService
import app.util.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AutoService generates the service-loader entry that lets this class be found as the
 * FaceSwapService implementation.
 */
@AutoService(FaceSwapService::class)
class FaceSwapServiceImpl : FaceSwapService {

    override suspend fun downloadFile(url: String, isImage: Boolean, fileType: String): String {
        val faceSwapOptions = energyVideoFaceSwapOptions(fileType)
        val file = FaceSwapRepository.INSTANCE.downloadFile(url, isImage)

        // An empty path from the repository counts as a failed download and sends the fail event;
        // any other path sends the end event.
        if (file.isEmpty()) {
            FaceSwapLib.analysis(faceSwapOptions.endFailServiceAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", faceSwapOptions.endFailServiceAnal)
        } else {
            FaceSwapLib.analysis(faceSwapOptions.endServiceAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", faceSwapOptions.endServiceAnal)
        }
        return file
    }

    override suspend fun getResultByKey(key: String, fileType: String): AiServiceResultBean {
        val faceSwapOptions = energyVideoFaceSwapOptions(fileType)
        val resultBean = FaceSwapRepository.INSTANCE.getResultByKey(key)
        // Only SUCCESS and OTHER_ERROR send an event; any other error code returns the bean with
        // nothing reported.
        if (resultBean.errorCode == ErrorCode.SUCCESS) {
            FaceSwapLib.analysis(faceSwapOptions.successGetResultAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", faceSwapOptions.successGetResultAnal)
        } else if (resultBean.errorCode == ErrorCode.OTHER_ERROR) {
            FaceSwapLib.analysis(faceSwapOptions.endFailServiceAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", faceSwapOptions.endFailServiceAnal)
        }
        return resultBean
    }

    override suspend fun swapImageFace(
        context: Context,
        targetBitmap: Bitmap,
        materialBitmap: Bitmap,
        rect: Rect,
        version: String,
        maskFilePath: String,
        type: Int
    ): Bitmap? {
        // An empty rect (for example Rect(0,0,0,0), where left is not less than right) skips
        // cropping and swaps the whole material bitmap through the overload below.
        if (rect.isEmpty) {
            return swapImageFace(context, targetBitmap, materialBitmap, version, maskFilePath, type)
        } else {
            // Swap only the cropped region, then paste the result back into the full material bitmap
            val materialCropBitmap = BitmapUtils.crop(materialBitmap, rect)
            // If the swap of the crop yields null, the method returns null and leaves the material
            // bitmap untouched.
            val swapBitmap = swapImageFace(
                context,
                targetBitmap,
                materialCropBitmap,
                version,
                maskFilePath,
                type
            ) ?: return null
            // The swapped crop is written back at the same rect, so a crop from (100,50,300,250)
            // lands at that 200x200 area of the full image.
            return withContext(Dispatchers.IO) {
                BitmapUtils.insert(materialBitmap, swapBitmap, rect)
            }
        }
    }

    override suspend fun swapImageFace(
        context: Context,
        targetBitmap: Bitmap,
        materialBitmap: Bitmap,
        version: String,
        maskFilePath: String,
        type: Int
    ): Bitmap? {
        val faceSwapOptions = energyImageFaceSwapOptions()
        // The type code picks the extra options: 10002 uses the custom set, 10007 uses the guide
        // set, and 0 or any other value sends none.
        val externalOptions = if (type == 0) {
            null
        } else if (type == 10002) {
            customExternalOptions()
        } else if (type == 10007) {
            guideExternalOptions()
        } else {
            null
        }

        val faceSwapMultipartBean = RaldeRaMultipart(
            targetBitmap = targetBitmap,
            materialBitmap = materialBitmap,
            faceSwapOptions = faceSwapOptions
        )

        val resultBean = FaceSwapRepository.INSTANCE.raldeRa(
            url = "v3/changeFacePic",
            options = faceSwapOptions,
            multipart = faceSwapMultipartBean,
            extraOptions = externalOptions
        )

        // The result is read from the content path the repository returned; decoding runs on the
        // IO dispatcher because it reads a file.
        return withContext(Dispatchers.IO) {
            BitmapUtil.decodeFile(context, resultBean.contentPath)
        }
    }

    override suspend fun swapImageFace(
        context: Context,
        baseInfoBean: FaceActiveBean,
        type: Int
    ): Bitmap? {
        // A list with exactly one face uses the single-face options, and any other count,
        // including zero, uses the multiple-face options.
        val faceSwapOptions = if (baseInfoBean.faceInfoList.size == 1) {
            tencentSingleImageFaceSwapOptions()
        } else {
            tencentMultipleImageFaceSwapOptions()
        }

        val faceSwapMultipartBean = SwapFacesMultipart(baseInfoBean, faceSwapOptions)

        val resultBean = FaceSwapRepository.INSTANCE.raldeRa(
            url = "v3/changeFacePic",
            options = faceSwapOptions,
            multipart = faceSwapMultipartBean,
        )

        return withContext(Dispatchers.IO) {
            BitmapUtil.decodeFile(context, resultBean.contentPath)
        }
    }

    override suspend fun swapVideoFace(
        context: Context,
        targetBitmap: Bitmap,
        version: String,
        maskFilePath: String
    ): String {
        val faceSwapOptions = energyVideoFaceSwapOptions()
        // For video, version and maskFilePath are sent as the filterLightId and filterPlusId
        // fields, and no material bitmap is set.
        val faceSwapMultipartBean = RaldeRaMultipart(
            targetBitmap = targetBitmap,
            filterLightId = version,
            filterPlusId = maskFilePath,
            faceSwapOptions = faceSwapOptions
        )

        val resultBean = FaceSwapRepository.INSTANCE.raldeRa("v3/changeFaceVideo", faceSwapOptions, faceSwapMultipartBean)
        // The content path is returned as is, with no decoding and no analytics event.
        return resultBean.contentPath
    }

    override suspend fun uploadFace(
        context: Context,
        bitmap: Bitmap,
        faceImage: String,
        faceImage2: String,
        materialMd5: String,
        targetImage: String,
    ): String {
        // materialMd5 is used as the fileType when choosing the video options.
        val faceSwapOptions = energyVideoFaceSwapOptions(materialMd5)
        val faceSwapMultipartBean = SwapVideoFaceMultipart(
            sourceBitmap = bitmap,
            faceImage = faceImage,
            faceImage2 = faceImage2,
            materialMd5 = materialMd5,
            targetImage = targetImage,
            faceSwapOptions = faceSwapOptions
        )

        val resultBean = FaceSwapRepository.INSTANCE.uploadFace("v3/changeFaceVideo", faceSwapOptions, faceSwapMultipartBean)
        // Only an empty result sends the fail event; a non-empty result is returned without
        // reporting anything.
        if (resultBean.isEmpty()) {
            FaceSwapLib.analysis(faceSwapOptions.endFailServiceAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", faceSwapOptions.endFailServiceAnal)
        }
        return resultBean
    }
}
