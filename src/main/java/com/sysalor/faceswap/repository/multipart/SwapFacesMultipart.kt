package com.sysalor.faceswap.repository.multipart

import com.sysalor.common.bean.FaceActiveBean
import com.sysalor.faceswap.bean.AiServiceOptions
import com.sysalor.faceswap.repository.Multipart
import com.sysalor.faceswap.repository.signParts
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * A template of the platform's activity: each user face goes as a file named by the template face it replaces.
 */
class SwapFacesMultipart(bean: FaceActiveBean, faceSwapOptions: AiServiceOptions) : Multipart(
    bean.faceInfoList.map {
        MultipartBody.Part.createFormData("face_img", it.faceId, File(it.facePath).asRequestBody("app/octet-stream".toMediaType()))
    } + signParts(
        faceSwapOptions,
        "activity_id" to bean.activityId,
        "material_id" to bean.materialId,
        "platform_id" to bean.platFormId,
        "pic_id" to bean.picId,
        "material_type" to bean.materialType
    )
)
