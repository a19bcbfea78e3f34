/*
 * Runs one remote image job end to end: it uploads a multipart request, uses the returned key to
 * fetch a result, downloads the result file, and reports an analytics event at each stage. Both
 * suspend methods follow this same path on Dispatchers.IO under the timeout from the options. They
 * differ only in the endpoint passed to ServiceApis.buildUrl. Problems come back as
 * AiServiceResultBean values: code 410 for a caught throwable, the server's code when the upload
 * is rejected, and AiServiceResultBean.empty() on timeout. Callers reach the class through a
 * lazily created shared instance.
 */
package com.sysalor.aiservice.repository.volcano

import android.text.TextUtils
import app.aiservice.AiServiceConfig
import app.ai.request.MultipartRequest
import app.aiservice2.AiServiceApi
import app.aiservice2.AiServiceRequests
import com.sysalor.aiservice.api.ServiceApis
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.net.RetrofitClient
import app.util.BitmapUtils.log as logInfo
import com.sysalor.common.analytics.analysis as sendAnalysis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MultipartBody
import kotlin.math.round

/**
 * Holds no state of its own, so one shared instance can serve concurrent jobs as far as this class
 * is concerned.
 */
class ImageEngineRepository {

    /**
     * The method argument becomes the endpoint path, combined with the request's action by
     * ServiceApis.buildUrl. On success the returned bean's contentPath holds the local path of the
     * downloaded file, not the server path.
     */
    suspend fun startService(
        method: String,
        options: AiServiceOptions,
        fileRequest: MultipartRequest
    ): AiServiceResultBean {
        return withContext(Dispatchers.IO) {
            // After the timeout block this is null only when the timeout fired before the block
            // produced a value.
            var resultBean: AiServiceResultBean? = null

            // This is taken before the timed block, so the duration metric covers upload, result
            // query and download together.
            val startTime = System.currentTimeMillis()
            logInfo(TAG, "超时时间" + options.timeout)
            // withTimeoutOrNull returns null instead of throwing when options.timeout runs out. A
            // zero or negative timeout gives null at once, so the job is reported as a timeout.
            resultBean = withTimeoutOrNull(options.timeout) {
                try {
                    ServiceApis.updateServiceUUID(fileRequest.getAction())
                    // start Service
                    val startServiceAnal = options.startServiceAnal
                    // Each stage event is sent twice: once through the local analysis call and
                    // once through ServiceApis.uploadAnalysis.
                    sendAnalysis(AiServiceConfig.context, startServiceAnal)
                    ServiceApis.uploadAnalysis(startServiceAnal)

                    // upload
                    val urlPath = ServiceApis.buildUrl(method, fileRequest.getAction())

                    // The common parameters go in first as plain form fields, followed by the
                    // caller's parts, so the body keeps that order.
                    val multipartBuilder = MultipartBody.Builder()
                    val commonParams = AiServiceRequests.buildCommonParams()
                    for (entry in commonParams.entries) {
                        multipartBuilder.addFormDataPart(
                            entry.key,
                            entry.value
                        )
                    }

                    val multipartBodyParts = fileRequest.getMultipartBodyParts()
                    for (part in multipartBodyParts) {
                        multipartBuilder.addPart(part)
                    }

                    logInfo(TAG, "开始上传图片")

                    // Only the parts list of the built body is passed on. A new Retrofit service
                    // proxy is created for every job.
                    val response = RetrofitClient
                        .getInstance()
                        .create(AiServiceApi::class.java)
                        .uploadParts(
                            urlPath,
                            multipartBuilder.build().parts
                        )
                    val serviceKey: String
                    // Both conditions are needed because the content string is the key used to
                    // query the result. A response with code 0 but empty content still leaves the
                    // lambda with errorCode 0, and the statistics below count that as a success.
                    if (response.code == 0 && response.content.isNotEmpty()) {
                        sendAnalysis(
                            AiServiceConfig.context,
                            options.uploadSuccessAnal
                        )
                        ServiceApis.uploadAnalysis(options.uploadSuccessAnal)
                        logInfo(TAG, "上传图片成功，进入排队， 开始获取图片-----")
                        serviceKey = response.content
                    } else {
                        logInfo(TAG, "上传成功:message :" + response.message)
                        logInfo(TAG, "服务器排队失败")
                        // This labelled return leaves only the timeout lambda, so the failure and
                        // timing statistics after it still run.
                        return@withTimeoutOrNull AiServiceResultBean(
                            response.code,
                            response.message,
                            ""
                        )
                    }

                    // query result
                    val resultByKey = ServiceApis.getServiceResultByKey(
                        serviceKey,
                        fileRequest.getAction()
                    )

                    // A non-zero errorCode from the result query is passed back unchanged, and no
                    // download is attempted.
                    if (resultByKey.errorCode != 0) {
                        return@withTimeoutOrNull resultByKey
                    }

                    sendAnalysis(
                        AiServiceConfig.context,
                        options.successGetResultAnal
                    )
                    ServiceApis.uploadAnalysis(
                        options.successGetResultAnal
                    )

                    // Takes the last segment after "/" as the local file name. For example,
                    // "a/b/c.png" gives "c.png", a path with no slash gives the whole string, and
                    // a path ending in "/" gives "".
                    val fileName =
                        if (TextUtils.isEmpty(resultByKey.contentPath)) "" else (resultByKey.contentPath.split(
                            "/"
                        ).toTypedArray()[resultByKey.contentPath.split("/")
                            .toTypedArray().size - 1])

                    logInfo(TAG, "获取图片链接成功开始下载")
                    val path =
                        ServiceApis.downloadFile(resultByKey.contentPath, fileName, 3)
                    // A null path means the download failed. contentPath is cleared, but errorCode
                    // keeps the server's value, so a 0 here still counts as success below.
                    if (path == null) {
                        resultByKey.contentPath = ""
                        return@withTimeoutOrNull resultByKey
                    }
                    logInfo(TAG, "图片下载完成")

                    sendAnalysis(
                        AiServiceConfig.context,
                        options.endServiceAnal
                    )
                    ServiceApis.uploadAnalysis(options.endServiceAnal)

                    // Replaces the server path with the local file path; the caller sees only this
                    // local path.
                    resultByKey.contentPath = path

                    resultByKey

                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Any throwable from the stages above, including errors from the network or
                    // ServiceApis, becomes code 410 with the exception message, or "" when the
                    // message is null.
                    AiServiceResultBean(410, e.message ?: "", "")
                }
            }

            // The statistics are wrapped in their own try so that a failing analytics call cannot
            // replace or lose the job result.
            try {
                if (resultBean == null) {
                    sendAnalysis(AiServiceConfig.context, options.timeoutAnal)
                    ServiceApis.uploadAnalysis(options.timeoutAnal)
                } else if (resultBean.errorCode != 0) {
                    sendAnalysis(AiServiceConfig.context, options.jobFailAnal)
                    ServiceApis.uploadAnalysis(options.jobFailAnal)
                }

                // job时长统计
                if (resultBean != null && resultBean.errorCode == 0) {
                    // Elapsed milliseconds are converted to seconds with kotlin.math.round, which
                    // rounds ties to even. So 2499 ms gives 2, 2500 ms gives 2, and 3500 ms gives
                    // 4.
                    val costTime =
                        round((System.currentTimeMillis() - startTime).toDouble() / 1000).toInt()

                    // The event name is the prefix, then "_耗时_", then the seconds, e.g.
                    // "prefix_耗时_3". It goes only to the local analysis call, not to
                    // ServiceApis.uploadAnalysis.
                    sendAnalysis(
                        AiServiceConfig.context,
                        options.jobTimePrefixAnal + "_" + "耗时" + "_" + costTime
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            if (resultBean == null) {
                // Only the timeout case reaches this point, so callers never receive null.
                resultBean = AiServiceResultBean.empty()
            }

            resultBean
        }
    }

    /**
     * Same job flow as startService, but always sent to the fixed "v4/upload" endpoint. The action
     * from the request still goes into buildUrl.
     */
    suspend fun uploadImage(
        options: AiServiceOptions,
        fileRequest: MultipartRequest
    ): AiServiceResultBean {
        return withContext(Dispatchers.IO) {
            var resultBean: AiServiceResultBean? = null

            val startTime = System.currentTimeMillis()
            logInfo(TAG, "超时时间" + options.timeout)
            // Same timeout rule as startService: a null here means options.timeout ran out, and it
            // is reported through timeoutAnal below.
            resultBean = withTimeoutOrNull(options.timeout) {
                try {
                    ServiceApis.updateServiceUUID(fileRequest.getAction())
                    // start Service
                    val startServiceAnal = options.startServiceAnal
                    sendAnalysis(AiServiceConfig.context, startServiceAnal)
                    ServiceApis.uploadAnalysis(startServiceAnal)

                    // upload
                    val urlPath = ServiceApis.buildUrl("v4/upload", fileRequest.getAction())

                    val multipartBuilder = MultipartBody.Builder()
                    val commonParams = AiServiceRequests.buildCommonParams()
                    for (entry in commonParams.entries) {
                        multipartBuilder.addFormDataPart(
                            entry.key,
                            entry.value
                        )
                    }

                    val multipartBodyParts = fileRequest.getMultipartBodyParts()
                    for (part in multipartBodyParts) {
                        multipartBuilder.addPart(part)
                    }

                    logInfo(TAG, "开始上传图片")

                    val response = RetrofitClient
                        .getInstance()
                        .create(AiServiceApi::class.java)
                        .uploadParts(
                            urlPath,
                            multipartBuilder.build().parts
                        )
                    val serviceKey: String
                    // Same success test as in startService: the non-empty content is the key for
                    // the result query, and code 0 with empty content returns errorCode 0.
                    if (response.code == 0 && response.content.isNotEmpty()) {
                        sendAnalysis(
                            AiServiceConfig.context,
                            options.uploadSuccessAnal
                        )
                        ServiceApis.uploadAnalysis(options.uploadSuccessAnal)
                        logInfo(TAG, "上传图片成功，进入排队， 开始获取图片-----")
                        serviceKey = response.content
                    } else {
                        logInfo(TAG, "上传成功:message :" + response.message)
                        logInfo(TAG, "服务器排队失败")
                        return@withTimeoutOrNull AiServiceResultBean(
                            response.code,
                            response.message,
                            ""
                        )
                    }

                    // query result
                    val resultByKey = ServiceApis.getServiceResultByKey(
                        serviceKey,
                        fileRequest.getAction()
                    )

                    if (resultByKey.errorCode != 0) {
                        return@withTimeoutOrNull resultByKey
                    }

                    sendAnalysis(
                        AiServiceConfig.context,
                        options.successGetResultAnal
                    )
                    ServiceApis.uploadAnalysis(
                        options.successGetResultAnal
                    )

                    // Same last-segment rule as startService, e.g. "x/y.jpg" gives "y.jpg".
                    val fileName =
                        if (TextUtils.isEmpty(resultByKey.contentPath)) "" else (resultByKey.contentPath.split(
                            "/"
                        ).toTypedArray()[resultByKey.contentPath.split("/")
                            .toTypedArray().size - 1])

                    logInfo(TAG, "获取图片链接成功开始下载")
                    val path =
                        ServiceApis.downloadFile(resultByKey.contentPath, fileName, 3)
                    // On a failed download contentPath is cleared while errorCode stays as the
                    // server returned it.
                    if (path == null) {
                        resultByKey.contentPath = ""
                        return@withTimeoutOrNull resultByKey
                    }
                    logInfo(TAG, "图片下载完成")

                    sendAnalysis(
                        AiServiceConfig.context,
                        options.endServiceAnal
                    )
                    ServiceApis.uploadAnalysis(options.endServiceAnal)

                    resultByKey.contentPath = path

                    resultByKey

                } catch (e: Throwable) {
                    e.printStackTrace()
                    // Caught throwables become code 410, matching startService, so callers can
                    // treat both methods alike.
                    AiServiceResultBean(410, e.message ?: "", "")
                }
            }

            // The statistics run after the timed block, so the timeout case can be reported; they
            // are guarded so their failures are only printed.
            try {
                if (resultBean == null) {
                    sendAnalysis(AiServiceConfig.context, options.timeoutAnal)
                    ServiceApis.uploadAnalysis(options.timeoutAnal)
                } else if (resultBean.errorCode != 0) {
                    sendAnalysis(AiServiceConfig.context, options.jobFailAnal)
                    ServiceApis.uploadAnalysis(options.jobFailAnal)
                }

                // job时长统计
                if (resultBean != null && resultBean.errorCode == 0) {
                    // Rounded to whole seconds with ties to even, as in startService.
                    val costTime =
                        round((System.currentTimeMillis() - startTime).toDouble() / 1000).toInt()

                    sendAnalysis(
                        AiServiceConfig.context,
                        options.jobTimePrefixAnal + "_" + "耗时" + "_" + costTime
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            if (resultBean == null) {
                // Replaces the timeout null with the empty bean, so the declared non-null return
                // type holds.
                resultBean = AiServiceResultBean.empty()
            }

            resultBean
        }
    }

    companion object {

        private const val TAG = "AiService"

        /**
         * Kotlin's default lazy is synchronized, so the instance is created once on first access,
         * even when accessed from several threads.
         */
        val INSTANCE by lazy { ImageEngineRepository() }

        /**
         * Returns the same lazily created instance as INSTANCE.
         */
        fun getInstance() = INSTANCE
    }
}
