package com.sysalor.faceswap.repository.multipart

import android.graphics.Bitmap
import com.sysalor.faceswap.bean.AiServiceOptions
import com.sysalor.faceswap.repository.Multipart
import com.sysalor.faceswap.repository.imagePart
import com.sysalor.faceswap.repository.signParts

/**
 * The user's face and, for an image swap, the template it goes into.
 */
class RaldeRaMultipart(
    targetBitmap: Bitmap,
    materialBitmap: Bitmap? = null,
    filterLightId: String = "",
    filterPlusId: String = "",
    faceSwapOptions: AiServiceOptions
) : Multipart(
    listOfNotNull(
        imagePart("head_img", targetBitmap, faceSwapOptions),
        materialBitmap?.let { imagePart("material_img", it, faceSwapOptions) }
    ) + signParts(faceSwapOptions, "filterLightId" to filterLightId, "filterPlusId" to filterPlusId)
)
