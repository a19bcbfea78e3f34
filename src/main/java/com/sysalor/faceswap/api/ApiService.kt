/*
 * Retrofit endpoints whose full URL is given on each call. They fetch a service id with query
 * parameters, poll a result and upload multipart image parts, each parsed into AIServiceBean, and
 * stream a file download as a raw body.
 */
package com.sysalor.faceswap.api

import com.sysalor.faceswap.bean.AIServiceBean
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    @GET
    suspend fun getServiceUUID(@Url url: String, @QueryMap params: Map<String, String?>): AIServiceBean

    @GET
    suspend fun getServiceResult(@Url url: String): AIServiceBean

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody

    @Multipart
    @POST
    suspend fun uploadImageToService(@Url url: String, @Part parts: List<MultipartBody.Part>): AIServiceBean
}
