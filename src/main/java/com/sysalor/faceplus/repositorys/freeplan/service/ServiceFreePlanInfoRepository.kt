/*
 * Talks to a remote free-plan service. Each public suspend method builds an endpoint URL, passes a
 * parameter map to encryptApi and parses the text reply into a ServiceFreePlanInfoBean with Gson.
 * encryptApi adds shared device and app fields to that map, serializes it to JSON, encrypts it and
 * POSTs the bytes on the IO dispatcher. It returns the body only for HTTP 200. Failures reach
 * callers as null rather than exceptions, so null can mean a network error, a non-200 status, an
 * empty body or bad JSON.
 */
package com.sysalor.faceplus.repositorys.freeplan.service

import com.sysalor.common.BaseContext
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.freeplan.ServiceFreePlanInfoBean
import com.google.gson.Gson
import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal
import security.crypto.cipher.util.CryptoUtil
import timber.log.Timber
import util.encode.EncodeUtil
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceFreePlanInfoRepository {

    companion object {
        /**
         * Built on the first getInstance call and reused afterwards; Kotlin lazy uses synchronized
         * initialization by default, so concurrent first calls still get one object.
         */
        private val instance = lazy {
            ServiceFreePlanInfoRepository()
        }

        fun getInstance() = instance.value
    }

    suspend fun getNewUserInfo(): ServiceFreePlanInfoBean? {
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/getNewUserInfo.htm")
            // This is the only endpoint that adds its own field. Appending an empty string turns a
            // null stored value into text, and encryptApi later adds the common fields to this
            // same map.
            val requestParams = hashMapOf(
                "passiveAppsflyerId" to SPUtil.getSP("SP_APPS_FLYER_REFERRER_CUSTOM_ID", "") + ""
            )
            // An empty body counts as no data. Gson parse errors are caught below, so every
            // failure other than cancellation comes back as null.
            return encryptApi(url, requestParams)?.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson(it, ServiceFreePlanInfoBean::class.java)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being reported as
            // a null result; other errors are logged and fall through to null.
            if (e is CancellationException) throw e
            Timber.tag("okhttp").e(e)
        }
        return null
    }

    suspend fun getFreePlanImageCount(): ServiceFreePlanInfoBean? {
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/getAppsflyer.htm")
            // The map starts empty, so the request body carries only the common fields from
            // buildRequestParams.
            val requestParams = hashMapOf<String, String>()
            return encryptApi(url, requestParams)?.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson(it, ServiceFreePlanInfoBean::class.java)
            }
        } catch (e: Exception) {
        }
        // Any exception from the call or the parse ends here with nothing logged, unlike in
        // getNewUserInfo.
        return null
    }

    suspend fun updateFreePlanImageCount(): ServiceFreePlanInfoBean? {
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/upImgNumberById.htm")
            val requestParams = hashMapOf<String, String>()
            return encryptApi(url, requestParams)?.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson(it, ServiceFreePlanInfoBean::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    suspend fun updateFreePlanStartTime(): ServiceFreePlanInfoBean? {
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/upStartTimeById.htm")
            val requestParams = hashMapOf<String, String>()
            return encryptApi(url, requestParams)?.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson(it, ServiceFreePlanInfoBean::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    suspend fun resetFreePlanImageCount(): ServiceFreePlanInfoBean? {
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/upAppsflyerById.htm")
            val requestParams = hashMapOf<String, String>()
            return encryptApi(url, requestParams)?.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson(it, ServiceFreePlanInfoBean::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    suspend fun resetAllServiceData(): ServiceFreePlanInfoBean? {
        try {
            val url = buildUrl("zone/1.0.1/appsflyer/deleteAppsflyerAll.htm")
            val requestParams = hashMapOf<String, String>()
            return encryptApi(url, requestParams)?.takeIf { it.isNotEmpty() }?.let {
                Gson().fromJson(it, ServiceFreePlanInfoBean::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    suspend fun encryptApi(url: String, infos: HashMap<String, String>): String? =
        withContext(Dispatchers.IO) {
            // Mutates the caller's map. Common keys overwrite any caller entry with the same name,
            // so callers cannot override osType, uuId and the other shared fields.
            infos.putAll(buildRequestParams())

            val jsonContent: String = Gson().toJson(infos)
            var conn: HttpURLConnection? = null
            try {
                val key = EncodeUtil.generateKey("YOUR_KEY_SEED", 3, "UTF-8")

                Timber.tag("okhttp").d(url)

                Timber.tag("okhttp").d("jsonContent:$jsonContent")
                // The JSON is turned into UTF-8 bytes and encrypted with a key built on each call;
                // the length of the resulting byte array is what Content-Length declares below.
                val cipherData = CryptoUtil.encrypt(
                    key.toByteArray(charset("UTF-8")),
                    jsonContent.toByteArray(charset("UTF-8"))
                )

                val postUrl = URL(url)
                conn = postUrl.openConnection() as HttpURLConnection
                conn.connectTimeout = 20000
                conn.readTimeout = 20000
                conn.doOutput = true
                conn.doInput = true
                conn.useCaches = false
                conn.requestMethod = "POST"
                conn.setRequestProperty("Connection", "Keep-Alive")
                conn.setRequestProperty("Charset", "UTF-8")
                // Must match the encrypted array written by the output stream, not the length of
                // the JSON text.
                conn.setRequestProperty("Content-Length", cipherData.size.toString())
                conn.setRequestProperty("Content-Type", "application/octet-stream")
                val uuidData: String = EnjoyStaInternal.getInstance().getUuid(true)
                // The statistics SDK's identifier also travels as a header, separate from the uuId
                // field inside the encrypted body.
                conn.setRequestProperty("x-uuId", uuidData)

                conn.connect()
                // use closes the output stream after writing, and the response code is read only
                // after the whole body has been sent.
                DataOutputStream(conn.outputStream).use { os ->
                    os.write(cipherData, 0, cipherData.size)
                    os.flush()
                }
                val code = conn.responseCode
                // Only exactly 200 yields a body; any other status, including other 2xx codes, is
                // logged and leads to null.
                if (code == 200) {
                    val content = BufferedReader(InputStreamReader(conn.inputStream))
                    val lines = StringBuffer("")
                    var line: String?
                    while (content.readLine().also { line = it } != null) {
                        lines.append(String(line!!.toByteArray(), charset("utf-8")))
                    }
                    content.close()
                    Timber.tag("okhttp").d("reuqest Data: $lines")
                    return@withContext lines.toString()
                } else {
                    Timber.tag("okhttp").d("异常 code:$code")
                }
            } catch (e: Exception) {
                // Network, timeout and encryption errors are printed and swallowed, which leaves
                // the null result at the end.
                e.printStackTrace()
            } finally {
                // Runs on both the success and failure paths, so the connection is released even
                // after the early return from the 200 branch.
                conn?.disconnect()
            }
            return@withContext null
        }

    /**
     * The full URL is passed through BaseContext.server, and whatever that returns is the address
     * encryptApi posts to.
     */
    fun buildUrl(path: String) = BaseContext.server("https://api.service.example/$path")

    private fun buildRequestParams(): HashMap<String, String> {
        // The same stored user id fills both appsflyerID and uuId. The lang field joins the
        // language and country codes with a hyphen, such as "en-US".
        return hashMapOf(
            "osType" to "1",
            "appsflyerID" to SPUtil.getSP("SP_USER_ID", "") + "",
            "uuId" to SPUtil.getSP("SP_USER_ID", "") + "",
            "pkgName" to AppUtil.getPackageName(App.getContext()),
            "lang" to "${AppUtil.getSetLanguageCode(App.getContext())}-${AppUtil.getSetCountryCode(
                App.getContext()
            )}",
            "versionName" to AppUtil.getAppVersionName(App.getContext()) + "",
            "requestId" to System.nanoTime().toString() + Random.nextInt(10000),
            "phoneModel" to AppUtil.getOSModel() + "",
            "phoneBrand" to AppUtil.getOSBrand() + "",
            "osVersion" to AppUtil.getOSVersion() + ""
        )
    }
}
