/*
 * Wraps a remote image-processing service by uploading multipart form data, fetching a result by
 * key, downloading the result file and reporting an analytics event at each stage. raldeRa runs
 * the whole flow on the IO dispatcher under a timeout. It fires start, upload-success, got-result,
 * end, timeout and failure events through FaceSwapLib for the options and, when given, the extra
 * options. uploadFace performs only the upload step, and getResultByKey reads a result directly
 * from a key. Both upload paths call Service.updateServiceUUID before building the request, and
 * each network call creates its ApiService from the shared RetrofitClient.
 */
package com.sysalor.faceswap.repository

import android.text.TextUtils
import com.sysalor.component.bean.AiServiceResultBean
import com.sysalor.faceswap.FaceSwapLib
import com.sysalor.faceswap.api.ApiService
import com.sysalor.faceswap.api.ErrorCode
import com.sysalor.faceswap.bean.AIServiceBean
import com.sysalor.faceswap.bean.AiServiceOptions
import com.sysalor.faceswap.service.Service
import com.sysalor.net.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import kotlin.math.round

class FaceSwapRepository {

    companion object {
        const val TAG = "FaceSwap"

        /**
         * Built on first access; Kotlin's default lazy mode is synchronized, so concurrent first
         * calls still yield a single instance.
         */
        val INSTANCE: FaceSwapRepository by lazy { FaceSwapRepository() }
    }

    /**
     * 下载图片到本地
     */
    suspend fun downloadFile(url: String, isOuter: Boolean): String =
        Service.downloadFile(url, isVideo = isOuter)

    /**
     * 通过key获取结果
     */
    suspend fun getResultByKey(key: String): AiServiceResultBean {
        try {

            val url = Service.getUrl("v4/downLoad/") + key

            val apiService = RetrofitClient.getInstance().create(ApiService::class.java)
            val data = apiService.getServiceResult(url)
            // Success needs a non-empty content as well, so a SUCCESS response with empty content
            // falls through to Fail rather than being reported as a result.
            return if (data.code == ErrorCode.SUCCESS && !TextUtils.isEmpty(data.content)) {
                AiServiceResultBean(ErrorCode.SUCCESS, "success", data.content)
            } else if (data.code == ErrorCode.WAIT) {
                // WAIT keeps the server's code and message but carries no content, so callers can
                // tell "not ready yet" apart from failure.
                AiServiceResultBean(data.code, data.message, "")
            } else AiServiceResultBean.Fail()
        } catch (e: Exception) {
            Timber.tag("swap_face").d("获取结果异常-e:${e.message}")
        }

        // Reached only when the call threw: the exception is logged and reported as WAIT, so a
        // caller that retries on WAIT treats a network error like a result that is not ready yet.
        return AiServiceResultBean(ErrorCode.WAIT, "", "")
    }

    /**
     * @param url 接口路径
     * @param multipart 上传的表单数据
     * @param extraOptions 额外的统计事件，可为空
     */
    suspend fun raldeRa(
        url: String,
        options: AiServiceOptions,
        multipart: Multipart,
        extraOptions: AiServiceOptions? = null
    ): AiServiceResultBean = withContext(Dispatchers.IO) {
        val time = System.currentTimeMillis()
        // withTimeoutOrNull yields null if the block has not finished within options.timeout; the
        // code below treats null as the timeout case.
        val result = withTimeoutOrNull(options.timeout) {
            Service.updateServiceUUID()
            FaceSwapLib.analysis(options.startServiceAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.startServiceAnal)
            extraOptions?.let { FaceSwapLib.analysis(it.startServiceAnal) }

            val requestUrl = Service.getUrl(url)

            val aService = Service.getPublicMultipartBodyBuilder()
            multipart.multipartBodyParts.forEach { aService.addPart(it) }
            // A thrown upload error becomes an OTHER_ERROR bean, so it takes the early return
            // below and later triggers the end-fail events.
            val aiServiceBean = try {
                val apiService = RetrofitClient.getInstance().create(ApiService::class.java)
                apiService.uploadImageToService(requestUrl, aService.build().parts)
            } catch (e: Throwable) {
                Timber.tag("swap_face").e(e)
                AIServiceBean(ErrorCode.OTHER_ERROR, System.currentTimeMillis(), "", "网络故障", false)
            }
            Timber.tag("swap_face").d("${aiServiceBean.message}")
            // Any non-success code is returned with empty content, but only OTHER_ERROR later
            // fires the end-fail events; other server codes fire neither end nor fail events.
            if (aiServiceBean.code != ErrorCode.SUCCESS || aiServiceBean.content.isEmpty()) {
                return@withTimeoutOrNull AiServiceResultBean(
                    aiServiceBean.code,
                    aiServiceBean.message,
                    ""
                )
            }

            FaceSwapLib.analysis(options.uploadSuccessAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.uploadSuccessAnal)
            extraOptions?.let { FaceSwapLib.analysis(it.uploadSuccessAnal) }

            //获取服务结果
            val resultBean = Service.getServiceResultByKey(aiServiceBean.content)
            if (resultBean.errorCode != ErrorCode.SUCCESS) {
                // A non-success result from the key lookup is passed back unchanged, and the
                // got-result and end events are skipped.
                return@withTimeoutOrNull resultBean
            }

            FaceSwapLib.analysis(options.successGetResultAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.successGetResultAnal)
            extraOptions?.let { FaceSwapLib.analysis(it.successGetResultAnal) }

            //获取到结果去下载图片
            val contentPath = Service.downloadFile(resultBean.contentPath)
            // contentPath is overwritten with the value Service.downloadFile returns for the
            // remote path, so callers receive that value instead of the server's path.
            resultBean.contentPath = contentPath

            FaceSwapLib.analysis(options.endServiceAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.endServiceAnal)
            extraOptions?.let { FaceSwapLib.analysis(it.endServiceAnal) }
            resultBean
        }
        // A timeout fires both the timeout events here and the end-fail events in the next check.
        if (result == null) {
            FaceSwapLib.analysis(options.timeoutAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.timeoutAnal)
            extraOptions?.let { FaceSwapLib.analysis(it.timeoutAnal) }
        }
        if (result == null || result.errorCode == ErrorCode.OTHER_ERROR) {
            FaceSwapLib.analysis(options.endFailServiceAnal)
            FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.endFailServiceAnal)
            extraOptions?.let { FaceSwapLib.analysis(it.endFailServiceAnal) }
        }
        // With an empty prefix the elapsed-time event is skipped, and a null result still becomes
        // Fail.
        if (options.jobTimePrefix.isEmpty()) {
            return@withContext result ?: AiServiceResultBean.Fail()
        }
        // 耗时按秒取整
        val cost = round((System.currentTimeMillis() - time) / 1000.0).toInt()
        FaceSwapLib.analysis(options.jobTimePrefix + "_耗时_" + cost)
        FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.jobTimePrefix + "_耗时_" + cost)
        extraOptions?.let { FaceSwapLib.analysis(it.jobTimePrefix + "_耗时_" + cost) }
        result ?: AiServiceResultBean.Fail()
    }

    /**
     * Runs the upload step without a timeout or end events and returns the response content, or an
     * empty string when the upload failed or returned no content.
     */
    suspend fun uploadFace(
        url: String,
        options: AiServiceOptions,
        multipart: Multipart
    ): String = withContext(Dispatchers.IO) {
        Service.updateServiceUUID()
        FaceSwapLib.analysis(options.startServiceAnal)
        FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.startServiceAnal)

        val requestUrl = Service.getUrl(url)
        val aService = Service.getPublicMultipartBodyBuilder()
        multipart.multipartBodyParts.forEach { aService.addPart(it) }
        val aiServiceBean = try {
            val apiService = RetrofitClient.getInstance().create(ApiService::class.java)
            apiService.uploadImageToService(requestUrl, aService.build().parts)
        } catch (e: Throwable) {
            Timber.tag("swap_face").e(e)
            AIServiceBean(ErrorCode.OTHER_ERROR, System.currentTimeMillis(), "", "网络故障", false)
        }
        Timber.tag("swap_face").d(aiServiceBean.message)
        if (aiServiceBean.code != ErrorCode.SUCCESS || aiServiceBean.content.isEmpty()) {
            // Callers must treat an empty string as failure, because the error code and message
            // are not returned.
            return@withContext ""
        }
        FaceSwapLib.analysis(options.uploadSuccessAnal)
        FaceSwapLib.selfAnalysis("tencent", "changefacepic", options.uploadSuccessAnal)
        aiServiceBean.content
    }
}
