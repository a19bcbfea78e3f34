package com.sysalor.faceswap.repository.multipart

import android.graphics.Bitmap
import com.sysalor.faceswap.bean.AiServiceOptions
import com.sysalor.faceswap.repository.Multipart
import com.sysalor.faceswap.repository.imagePart
import com.sysalor.faceswap.repository.signParts

/**
 * The user's face for a video template. The callers pass the template's joyshow id, material id, platform id and
 * channel in these four strings.
 */
class SwapVideoFaceMultipart(
    sourceBitmap: Bitmap,
    faceImage: String,
    faceImage2: String,
    materialMd5: String,
    targetImage: String,
    faceSwapOptions: AiServiceOptions
) : Multipart(
    listOf(imagePart("head_img", sourceBitmap, faceSwapOptions)) + signParts(
        faceSwapOptions,
        "joyshow_id" to faceImage,
        "material_id" to faceImage2,
        "platform_id" to materialMd5,
        "channel" to targetImage
    )
)
