/*
 * Builds and sends requests to a face-swap service: it fetches a service UUID and reuses it for 15
 * minutes, adds common client fields, encrypts a JSON payload with RSA and signs it with MD5,
 * polls for a result by key, and downloads the resulting file with retries. The UUID and its fetch
 * time are kept in shared preferences under BASE_URL and BASE_URL + "time". updateServiceUUID
 * writes that UUID and getDecryptAndSign reads it, so the fetch should run first.
 * getServiceResultByKey turns a key into result content, and downloadFile saves a URL's body under
 * the app's temp folder.
 */
package com.sysalor.faceswap.service

import com.sysalor.component.bean.AiServiceResultBean
import com.sysalor.faceswap.FaceSwapLib
import com.sysalor.faceswap.api.ApiService
import com.sysalor.faceswap.api.ErrorCode
import com.sysalor.faceswap.util.Base64Util
import com.sysalor.faceswap.util.FileUtil
import com.sysalor.faceswap.util.RSAUtil
import com.sysalor.common.BaseContext
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.Md5Util
import com.sysalor.common.util.SPUtil
import com.sysalor.net.NetManager
import com.sysalor.net.RetrofitClient
import com.google.gson.Gson
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.security.PublicKey
import okhttp3.MultipartBody

object Service {
    private const val BASE_URL = "https://api.faceswap.example/"

    const val API_SWAP_VIDEO_FACE = "v3/changeFaceVideo"
    const val API_SWAP_IMAGE_FACE = "v3/changeFacePic"
    const val API_DOWNLOAD_IMAGE = "v4/downLoad/"

    const val NORMAL_PRIORITY = "50"

    const val VIP_PRIORITY = "99"

    const val TAG = "swap_face"

    /**
     * Network setup runs once, on first access to the object, before any of its request functions
     * run.
     */
    init {
        NetManager.init(BASE_URL)
        NetManager.setDebug(false)
    }

    /**
     * The host comes from BaseContext.server and the api path is appended as-is, so paths that
     * later get a key appended carry their own trailing slash.
     */
    fun getUrl(api: String) = BaseContext.server(BASE_URL) + api

    // 获取公共参数
    private fun getCommonParams(): HashMap<String, String> {
        // A new map is built on every call, so each request gets a fresh appTime.
        val hashMap = HashMap<String, String>()
        //语言
        hashMap["lang"] = FaceSwapLib.language
        //channel信息
        hashMap["channelName"] = FaceSwapLib.channel //渠道标识
        hashMap["pkgName"] = AppUtil.getPackageName(FaceSwapLib.context) //包名标识
        hashMap["appVersion"] = (AppUtil.getAppVersionName(FaceSwapLib.context) ?: "") //当前客户端版本名称
        hashMap["version"] = AppUtil.getAppVersionCode(FaceSwapLib.context).toString() //当前客户端版本code
        hashMap["appTime"] = System.currentTimeMillis().toString() //客户端当前时间
        return hashMap
    }

    suspend fun updateServiceUUID() = withContext(Dispatchers.IO) {
        val timeUrl = BASE_URL + "time"
        val curTime = System.currentTimeMillis()
        val time =
            SPUtil.getSP(timeUrl, 0L) // 获取之前的时间
        val uuid = SPUtil.getSP(BASE_URL, "") ?: ""

        // The limit is 15 minutes, or 900000 ms. For example, with a stored UUID fetched 600000 ms
        // ago, no request is made. An empty stored UUID always forces a fetch.
        if (curTime - time <= 1000 * 60 * 15 && uuid.isNotEmpty()) {//距上次更新不超过15分钟且之前uuid不为空 不更新
            return@withContext
        }

        try {
            val apiService: ApiService = RetrofitClient.getInstance().create(ApiService::class.java)
            val url = getUrl("v4/getUuid/")
            val params: Map<String, String?> = getCommonParams()
            val bean = apiService.getServiceUUID(url, params)
            SPUtil.setSP(BASE_URL, bean.content)
            SPUtil.setSP(timeUrl, System.currentTimeMillis())
            Timber.tag(TAG).d("更新服务UUID:成功${bean.content}")
        } catch (e: Throwable) {
            // On any failure both keys are reset, so the next call fetches again at once instead
            // of waiting out the 15 minutes.
            SPUtil.setSP(BASE_URL, "")
            SPUtil.setSP(timeUrl, 0L)
            Timber.tag(TAG).d("更新服务UUID:失败")
            e.printStackTrace()
        }
    }

    // 对公共参数进行加密
    fun getDecryptAndSign(
        priority: String,//普通请求50   vip请求99
        vararg applyData: Pair<String, String>
    ): Pair<String, String> {
        // This reads the preference key that updateServiceUUID writes. It stays empty until a
        // fetch succeeds.
        val uuid = SPUtil.getSP(BASE_URL, "") ?: ""
        val appTime = System.currentTimeMillis().toString()
        val packageName = AppUtil.getPackageName(FaceSwapLib.context)
        val mData = hashMapOf(
            "appTime" to appTime,//客户端get当前时间
            "priority" to priority,
            "uId" to uuid,//服务端返回的服务UUID,每15分钟更换一次
            "pkgName" to AppUtil.getPackageName(FaceSwapLib.context),//包名标识
        )
        //参数加上java层写的参数
        applyData.forEach {
            // Caller pairs override the base keys on collision. For example, passing "priority"
            // replaces the priority argument.
            mData[it.first] = it.second
        }

        val params = Gson().toJson(mData)
        Timber.tag(TAG).d("参数json: $params")
        // If encryption fails, the payload is an empty string rather than a thrown error.
        val pd = try {
            encryptWithPublicKey(params)
        } catch (e: Throwable) {
            ""
        }
        // The sign uses the same appTime that goes into the payload, so both must come from this
        // single call.
        val sign = Md5Util.encoder(packageName + uuid + appTime)
        return Pair(pd, sign)
    }

    private fun encryptWithPublicKey(str: String): String {
        val publicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8lOG7IZvz23OkRhWL8k2ST657nhGN7nMfe3AiFvvZKzlV7TkgvNwy43C3To5WuS+TK71jLoed1zAm7zvt6PdIPQAVn3a+P55XYt92sUsUVARYm1liaste+btGQgaDWYWnDWE13H54uDd1hQ4QT8b+5hp5qHqVPdKNYdPmav9JYwIDAQAB"
        return try {
            val pub: PublicKey = RSAUtil.loadPublicKey(publicKey) //加载公钥
            val encrypted = RSAUtil.encryptData(str.toByteArray(), pub) //用公钥加密
            val afterEncrypt: String = Base64Util.encode(encrypted) //base64编码
            // Newlines are stripped so the base64 result travels as one single-line value.
            afterEncrypt.replace("\n", "") //去除字符串之间的换行符
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    // 发送key轮询获取服务返回结果
    suspend fun getServiceResultByKey(key: String): AiServiceResultBean {
        // Polls every 1.5 seconds with no attempt limit. It returns on success with non-empty
        // content, or on any code other than WAIT. Exceptions are logged and polling continues.
        while (true) {
            delay(1500)
            try {
                val url = getUrl(API_DOWNLOAD_IMAGE) + key
                //通过url获取服务的返回结果
                val result =
                    RetrofitClient.getInstance().create(ApiService::class.java)
                        .getServiceResult(url)

                Timber.tag(TAG).d("文件获取状态message:" + result.message + ", code:" + result.code)
                //成功
                if (result.code == ErrorCode.SUCCESS && !TextUtils.isEmpty(result.content)) {
                    return AiServiceResultBean(
                        result.code,
                        "success",
                        result.content
                    )
                }
                //失败
                if (result.code != ErrorCode.WAIT) {
                    return AiServiceResultBean(
                        result.code,
                        result.message,
                        ""
                    )
                }
            } catch (e: Exception) {
                Timber.tag(TAG).d("获取结果异常-e:" + e.message)
            }
        }
    }

    suspend fun downloadFile(
        url: String,
        count: Int = 3,
        isVideo: Boolean = false
    ): String {
        // With the default count of 3, attempts run at 3, 2, 1 and 0, so there are up to four
        // tries before "" is returned.
        if (count < 0) {
            return ""
        }

        return try {
            val download = RetrofitClient.getInstance().create(ApiService::class.java)
                .downloadFile(url)
            //保存视频或者图片到本地
            val temp =
                FaceSwapLib.context.filesDir.absolutePath + File.separator + "temp"
            // Names are fixed per media type, so every image download, and likewise every video
            // download, targets the same path in filesDir/temp.
            val name = if (isVideo) {
                "video_swap_face.mp4"
            } else {
                "img_swap_face.png"
            }

            val file = FileUtil.saveFile(download, temp, name)

            val filePath = file?.absolutePath ?: ""

            // A null result from saveFile and a thrown error both lead to a one-second pause and a
            // retry with count reduced by one.
            if (filePath.isNotEmpty()) {
                filePath
            } else {
                delay(1000)
                Timber.tag(TAG).d("下载失败进行重试 ," + (count - 1))
                downloadFile(url, count - 1, isVideo)
            }
        } catch (e: Throwable) {
            delay(1000)
            downloadFile(url, count - 1, isVideo)
        }
    }

    /**
     * Each call starts a new builder already holding the common parameters as form fields, and
     * callers add their own parts afterwards.
     */
    fun getPublicMultipartBodyBuilder(): MultipartBody.Builder =
        MultipartBody.Builder().also {
            getCommonParams().entries.forEach { entry ->
                it.addFormDataPart(entry.key, entry.value)
            }
        }
}
