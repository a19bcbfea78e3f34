package com.sysalor.faceswap.repository

import android.graphics.Bitmap
import com.sysalor.faceswap.bean.AiServiceOptions
import com.sysalor.faceswap.service.Service
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * The parts one upload adds after the common params.
 */
open class Multipart(val multipartBodyParts: List<MultipartBody.Part>)

/** The bitmap as a file part, encoded as the options say. */
fun imagePart(name: String, bitmap: Bitmap, options: AiServiceOptions): MultipartBody.Part {
    val out = ByteArrayOutputStream()
    bitmap.compress(options.bitmapCompress, 100, out)
    val fileName = "${System.currentTimeMillis()}_$name.${options.bitmapCompress.name.lowercase()}"
    return MultipartBody.Part.createFormData(name, fileName, out.toByteArray().toRequestBody("app/octet-stream".toMediaType()))
}

/** decrypt (the job's data, encrypted) and sign, with the priority the VIP state gives. */
fun signParts(options: AiServiceOptions, vararg data: Pair<String, String>): List<MultipartBody.Part> {
    val (decrypt, sign) = Service.getDecryptAndSign(if (options.isVip) Service.VIP_PRIORITY else Service.NORMAL_PRIORITY, *data)
    return listOf(MultipartBody.Part.createFormData("decrypt", decrypt), MultipartBody.Part.createFormData("sign", sign))
}
