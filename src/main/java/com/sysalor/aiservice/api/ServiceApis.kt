/*
 * Wraps the calls to the AI service backend, each run inside a coroutine: posting an analytics
 * event, refreshing a cached per-service UUID, polling for a processed result by file key, and
 * streaming a result file to app storage. Service URLs come from getBaseUrl and buildUrl, which
 * all the UUID and result calls share, so the UUID cache key and the request URLs follow the same
 * AiServiceConfig.serviceUrl. A typical flow refreshes the UUID first, then polls
 * getServiceResultByKey, then passes the returned content to downloadFile when it is a URL. The
 * UUID state persists in the "Retouch" SharedPreferences as a value plus a fetch time.
 */
package com.sysalor.aiservice.api

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.aiservice.AiServiceConfig
import app.aiservice2.AiServiceApi
import app.aiservice2.AiServiceRequests
import app.util.retouch.RetouchPrefs
import com.sysalor.faceswap.bean.AIServiceBean
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.common.BaseContext
import com.sysalor.net.RetrofitClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.util.BitmapUtils
import timber.log.Timber

object ServiceApis {
    private const val TAG = "AiService"

    /**
     * 自家埋点
     */
    suspend fun uploadAnalysis(type: String) {
        try {
            // An empty type sends nothing. Every exception in the method is caught and logged, so
            // callers never see a failure.
            if (type.isEmpty()) {
                return
            }
            Log.e("自家埋点上报", "type:$type")
            val context = AiServiceConfig.context
            // Stays empty when the package lookup throws, and the report is still sent with an
            // empty package name.
            var packageName = ""
            try {
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                packageName = info.packageName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The endpoint depends on AiServiceConfig.ready. The chosen address is passed through
            // BaseContext.server before use.
            val cncupUrl = if (AiServiceConfig.ready) {
                BaseContext.server("http://203.0.113.10:8086/ptp/upMobileData")
            } else {
                BaseContext.server("https://stats.example/ptp/upMobileData")
            }
            val api = RetrofitClient.getInstance().create(
                AiServiceApi::class.java
            )
            val result = api!!.queryFunction(
                cncupUrl,
                AiServiceConfig.cncupChannel,
                packageName,
                AiServiceConfig.mattingStyle,
                type
            )
            BitmapUtils.log("自家埋点上报", "result:$result")
        } catch (e: Exception) {
            BitmapUtils.log("自家埋点上报", "exception:" + e.message)
        }
    }

    /**
     * 更新服务的uuid
     */
    suspend fun updateServiceUUID(aiFunAction: AiFunAction?) {
        // The refresh window is 15 * 60 * 1000 = 900000 ms, which is 15 minutes.
        val refreshTime: Long = 15 * 60 * 1000
        // The service base URL itself serves as the preferences key, so each distinct serviceUrl
        // gets its own cached UUID and timestamp.
        val key: String = getBaseUrl(aiFunAction)
        val keyValue = RetouchPrefs.getString(key, "") ?: ""
        val keyTime = key + "sp_pre_get_uuid_time"
        val nowTime: Long = System.currentTimeMillis()
        var preTime: Long = 0
        try {
            if (!TextUtils.isEmpty(keyTime)) {
                val c: Context = AiServiceConfig.context
                val defPrefs = c.getSharedPreferences(
                    "Retouch",
                    Context.MODE_PRIVATE
                )
                // Defaults to 0 when no time is stored, which forces a refresh below.
                preTime = defPrefs.getLong(keyTime, 0)
            }
        } catch (e: Exception) {
        }
        // A refresh runs when the cache is stale or empty. For example, with preTime 0, nowTime -
        // 0 is far above 900000, so it fetches. A fetch 5 minutes ago (300000 ms) with a non-empty
        // value skips the network call.
        if (nowTime - preTime > refreshTime || keyValue.isEmpty()) {
            try {
                val result = RetrofitClient.getInstance()
                    .create(AiServiceApi::class.java)
                    .postForm(
                        buildUrl(
                            "v4/getUuid",
                            aiFunAction
                        ),
                        AiServiceRequests.buildCommonParams()
                    )
                val newValue = result.content
                // The stored time is taken after the response arrives, so the 15-minute window
                // counts from a successful reply.
                val backTime: Long = System.currentTimeMillis()
                try {
                    if (!TextUtils.isEmpty(key)) {
                        val c: Context = AiServiceConfig.context
                        val defPrefs = c.getSharedPreferences(
                            "Retouch",
                            Context.MODE_PRIVATE
                        )
                        val editor = defPrefs.edit()
                        editor.putString(key, newValue)
                        editor.apply()
                    }
                } catch (e: Exception) {
                }
                try {
                    if (!TextUtils.isEmpty(keyTime)) {
                        val c: Context = AiServiceConfig.context
                        val defPrefs = c.getSharedPreferences(
                            "Retouch",
                            Context.MODE_PRIVATE
                        )
                        val editor = defPrefs.edit()
                        editor.putLong(keyTime, backTime)
                        editor.apply()
                    }
                } catch (e: Exception) {
                }
                BitmapUtils.log(TAG, "更新" + key + "服务UUID:成功" + result.content)
            } catch (e: Throwable) {
                try {
                    if (!TextUtils.isEmpty(key)) {
                        val c: Context = AiServiceConfig.context
                        val defPrefs = c.getSharedPreferences(
                            "Retouch",
                            Context.MODE_PRIVATE
                        )
                        val editor = defPrefs.edit()
                        editor.putString(key, "")
                        editor.apply()
                    }
                } catch (e1: Exception) {
                }
                try {
                    if (!TextUtils.isEmpty(keyTime)) {
                        val c: Context = AiServiceConfig.context
                        val defPrefs = c.getSharedPreferences(
                            "Retouch",
                            Context.MODE_PRIVATE
                        )
                        val editor = defPrefs.edit()
                        editor.putLong(keyTime, 0)
                        editor.apply()
                    }
                } catch (e1: Exception) {
                }
                e.printStackTrace()
                BitmapUtils.log(TAG, "更新" + key + "服务UUID:失败")
            }
        }
    }

    /**
     * 获取服务器结果
     */
    suspend fun getServiceResultByKey(fileKey: String, aiFunAction: AiFunAction?): AiServiceResultBean {
        // Waits 1.5 s before the first query. Network exceptions are not caught here and reach the
        // caller.
        delay(1500)
        var result: AIServiceBean = RetrofitClient.getInstance()
            .create(AiServiceApi::class.java)
            .getServiceResult(
                buildUrl("v4/downLoad/", aiFunAction) + fileKey
            )
        while (true) {
            Timber.tag(TAG)
                .d("文件获取状态message:" + result.message + ", code:" + result.code)
            // Success requires code 0 and non-empty content. Code 0 with empty content is not 409,
            // so it returns an error bean with code 0 and the server message.
            if (result.code == 0 && !TextUtils.isEmpty(result.content)) {
                return AiServiceResultBean(0, "success", result.content)
            } else if (result.code != 409) {
                //文件获取失败error
                return AiServiceResultBean(result.code, result.message, "")
            } else {
                // Code 409 means keep waiting: it re-queries every 1.5 s until some other code
                // arrives or the coroutine is cancelled.
                delay(1500)
                result = RetrofitClient.getInstance()
                    .create(AiServiceApi::class.java)
                    .getServiceResult(
                        buildUrl("v4/downLoad/", aiFunAction) + fileKey
                    )
                continue
            }
        }
    }

    /**
     * 下载文件为文件流
     */
    suspend fun downloadFile(url: String, saveFileName: String, retryTime: Int): String {
        // retryTime counts the retries left. A call with 2 tries at 2, 1 and 0, then the call with
        // -1 returns "", giving at most 3 attempts.
        if (retryTime < 0) {
            return ""
        }
        var result = ""
        try {
            val responseBody = RetrofitClient.getInstance()
                .create(AiServiceApi::class.java)
                .downloadStream(url)
            // Files go under filesDir/cutoutImage. A file with the same saveFileName is
            // overwritten, because FileOutputStream truncates it.
            val storeDir = File(AiServiceConfig.context.filesDir, "cutoutImage")
            storeDir.mkdirs()
            val outputPath: String = storeDir.absolutePath + File.separator
            // The blocking stream copy runs on the IO dispatcher. The finally block closes both
            // streams even when the read or write throws.
            val outFile: File? = withContext(Dispatchers.IO) {
                var outFile: File? = null
                var inputStream: InputStream? = null
                var os: OutputStream? = null
                try {
                    inputStream = responseBody.byteStream()
                    val fileDir = File(outputPath)
                    if (!fileDir.exists()) {
                        fileDir.mkdirs()
                    }
                    outFile = File(outputPath, saveFileName)
                    os = FileOutputStream(outFile)
                    // 文件写入
                    val buff = ByteArray(1024 * 4)
                    var len = 0
                    // Copies in 4096-byte chunks until read returns -1. It stops early when the
                    // coroutine is no longer active.
                    while ((inputStream.read(buff).also { len = it }) != -1) {
                        if (isActive) {
                            os.write(buff, 0, len)
                        } else {
                            break
                        }
                    }
                    // 清除缓存
                    os.flush()
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        os?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                outFile
            }

            // The path is set once the output file is created. An exception inside the IO block
            // skips this step and reaches the outer catch.
            if (outFile?.absolutePath?.isNotEmpty() == true) {
                result = outFile.absolutePath
            }
            // An empty path retries after 1 s with one fewer try.
            if (result.isEmpty()) {
                delay(1000)
                Timber.tag(TAG).d("下载失败进行重试 ,${retryTime - 1}")
                result = downloadFile(url, saveFileName, retryTime - 1)
            }
        } catch (e: Throwable) {
            // Any throwable, including a network or IO error, also waits 1 s and recurses with one
            // fewer try. The recursive result replaces result.
            delay(1000)
            result = downloadFile(url, saveFileName, retryTime - 1)
        }

        return result
    }

    /**
     * aiFunAction only affects logging. Every caller gets AiServiceConfig.serviceUrl whatever
     * action is passed, including null.
     */
    fun getBaseUrl(aiFunAction: AiFunAction?): String {
        if (aiFunAction != null) {
            BitmapUtils.log(TAG, "功能为:" + aiFunAction.name + ",使用普通域名")
        }
        return AiServiceConfig.serviceUrl
    }

    /**
     * The base URL goes through BaseContext.server, then api is appended as is. For example,
     * "v4/downLoad/" plus a file key forms the polling URL.
     */
    fun buildUrl(api: String, aiFunAction: AiFunAction?): String {
        return BaseContext.server(getBaseUrl(aiFunAction)) + api
    }
}
