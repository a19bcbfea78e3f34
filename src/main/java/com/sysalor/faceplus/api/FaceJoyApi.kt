/*
 * Gathers the app's HTTP calls into one singleton. getCommonParams builds a shared map of device,
 * locale and version fields, which most request builders merge into their own parameters. The user
 * ID is kept in SPUtil under "SP_USER_ID": createUserId writes it, and updateUserId and activeUser
 * read it back. Downloads go through writeBodyToFile, and updateAdConfig switches ads off or loads
 * a fresh ad list. Most failures are caught and turned into "", null or an empty config instead of
 * being thrown.
 */
package com.sysalor.faceplus.api

import android.os.Build
import app.net.FaceApi
import com.appsflyer.AppsFlyerLib
import com.sysalor.ad.AdConfig
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdLoad
import com.sysalor.common.BaseContext
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.DimenUtil
import com.sysalor.common.util.ListUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.ad.AdStrategyImpl
import com.sysalor.faceplus.bean.AdConfigBean
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.material.bean.ThemePkg
import com.sysalor.material.bean.ThemePkg.DataBean.ThemePackageListBean
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

object FaceJoyApi {
    @JvmField
    val instance = this

    private val baseUrl = "https://service.example/"

    /**
     * Created once when the object initialises; createUserId, materialLike and activeUser build a
     * separate service from RetrofitClient instead of using this one.
     */
    val faceJoyService: FaceApi =
        RetrofitClient.getInstance().createService(FaceApi::class.java)

    /**
     * 自家埋点上报
     */
    suspend fun aiToolsUploadAnalysis(type: String) {
        // Every Throwable is caught and only logged, so a failed upload never reaches the caller.
        try {
            val url = BaseContext.server(baseUrl) + "ptp/upMobileData"
            val apkName = AppUtil.getPackageName(App.getApp())
            Timber.tag("自家埋点上报").d("type:${type}")
            val result = faceJoyService.fetchAiService(
                url,
                "YOUR_APP_ID",
                apkName,
                "changefacepic",
                type
            )
            Timber.tag("自家埋点上报").d("result:${result}")
        } catch (t: Throwable) {
            Timber.tag("自家埋点上报").d("t:${t.printStackTrace()}")
        }
    }

    /**
     * 根据公共参数集合创建用户ID
     */
    suspend fun createUserId(): String = withContext(Dispatchers.IO) {
        // Any Exception, including a failed request or a missing data field, ends in "" and leaves
        // the stored ID untouched.
        try {
            val params = HashMap<String, String>()
            params["gaid"] = SPUtil.getSP("gaid", "") + ""
            params["phonemodel"] = Build.MODEL
            params["phonebrand"] = Build.BRAND
            params["phoneversion"] = Build.VERSION.RELEASE
            // Common parameters are merged after the device fields, but none of their keys repeat
            // gaid, phonemodel, phonebrand or phoneversion, so nothing is overwritten.
            params.putAll(getCommonParams())
            val userBean =
                RetrofitClient.getInstance().createService(FaceApi::class.java).createUserId(params)
            val userid = userBean.data.userid
            // Only a non-empty ID is saved, and it goes to SP, BaseContext.userId and AppsFlyer.
            // An empty reply returns "" and saves nothing, so the next updateUserId call asks the
            // server again.
            if (!userid.isNullOrEmpty()) {
                val id = userBean.data.userid
                SPUtil.setSP("SP_USER_ID", id)
                Timber.tag("用户ID").d(id)
                BaseContext.userId = id
                AppsFlyerLib.getInstance().setCustomerUserId(SPUtil.getSP("SP_USER_ID", ""))
                return@withContext id
            }
            return@withContext ""
        } catch (e: Exception) {
            return@withContext ""
        }
    }

    /**
     * Returns a new map on each call, so callers can add or overwrite keys freely. Several keys
     * repeat a value: vercode and verCode, country and languagecode, language and countryCode.
     */
    fun getCommonParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["ADsupport"] = ""
        params["appType"] = "21"
        params["batchId"] = AppUtil.getFactoryBatchId(App.getApp()) + ""
        params["country"] = AppUtil.getSetLanguageCountry(App.getApp()) + ""
        params["language"] = AppUtil.getSetLanguageCode(App.getApp())
        params["languagecode"] = AppUtil.getSetLanguageCountry(App.getApp()) + ""
        params["pver"] = AppUtil.getOSRelease() + ""
        params["userid"] = SPUtil.getSP("SP_USER_ID", "") + ""
        params["countryCode"] = AppUtil.getSetLanguageCode(App.getApp())
        params["vercode"] = "" + AppUtil.getAppVersionCode(App.getApp())
        params["verCode"] = "" + AppUtil.getAppVersionCode(App.getApp())
        params["resolution"] = DimenUtil.getPhoneResolution(App.getApp())
        // If encoding throws, osModel is left out and the rest of the map is still returned.
        try {
            params["osModel"] = URLEncoder.encode(AppUtil.getOSModel(), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        params["osBrand"] = AppUtil.getOSBrand() + ""
        params["androidid"] = AppUtil.getAndroidId(App.getApp()) + ""
        return params
    }

    /**
     * 拉取广告配置信息
     */
    suspend fun getAdConfig(): AdConfigBean {
        // On any Exception, the fallback bean holds an empty JsonObject and an empty string, so
        // callers always get a non-null value.
        return try {
            AdStrategyImpl.getInstance().getAdConfig()
        } catch (ex: Exception) {
            AdConfigBean(JsonObject(), "")
        }
    }

    /**
     * 获取素材包列表
     *
     * @param api 素材类型
     */
    fun getThemePackageList(
        api: String, currentPage: Int, showCount: Int
    ): Observable<List<ThemePackageListBean>> {
        val params = HashMap<String, String>()
        params.putAll(getCommonParams())
        // These are set after the common map, so they win on any clash; currentPage 2 and
        // showCount 20 are sent as "2" and "20".
        params["type"] = api
        params["currentPage"] = currentPage.toString()
        params["showCount"] = showCount.toString()
        // The mapper turns an empty package list into a new empty ArrayList, so subscribers
        // receive a list instead of the server's empty value.
        return faceJoyService.fetchThemePackages(params).map(ThemePackageListMapper)
    }

    /**
     * 根据素材包的id增加喜欢
     */
    suspend fun materialLike(type: String, mid: String?): ResponseBody? {
        try {
            val params = HashMap<String, String>()
            params["type"] = type
            // A null mid is sent as an empty string. Any Exception from the call makes the method
            // return null.
            params["mid"] = mid ?: ""
            params.putAll(getCommonParams())
            return RetrofitClient.getInstance().createService(FaceApi::class.java).postFavor(params)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Creates the folder if needed and streams the body into the file, replacing an existing file
     * of the same name. Read and write errors propagate as IOException, while close errors are
     * only printed.
     */
    @Throws(IOException::class)
    fun writeBodyToFile(responseBody: ResponseBody, destFileDir: String, destFileName: String): File {
        val buf = ByteArray(1024)
        var len: Int
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        // 首先创建文件夹
        val dir = File(destFileDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, destFileName)
        try {
            inputStream = responseBody.byteStream()
            responseBody.contentLength()
            outputStream = FileOutputStream(file)
            // read returns -1 at the end of the stream, and each pass writes only len bytes; a
            // 2500-byte body is written as 1024, 1024 and then 452.
            while (inputStream.read(buf).also { len = it } != -1) {
                outputStream.write(buf, 0, len)
            }
            outputStream.flush()
        } finally {
            // Both streams are closed even when copying fails, and each close has its own try so
            // one failure doesn't skip the other.
            inputStream?.apply {
                try {
                    this.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            outputStream?.apply {
                try {
                    this.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return file
    }

    /**
     * 刷新用户id
     */
    suspend fun updateUserId(): String = withContext(Dispatchers.IO) {
        // A cached non-empty ID is returned without a request. Otherwise createUserId runs, which
        // may still give "".
        val spUserId = SPUtil.getSP("SP_USER_ID", "")
        if (!spUserId.isNullOrEmpty()) {
            return@withContext spUserId
        } else {
            return@withContext createUserId()
        }
    }

    /**
     * 视频换脸完成上报（自家埋点，token 未用）
     */
    suspend fun report(type: String, token: String) = aiToolsUploadAnalysis(type)

    /**
     * 自家埋点上报
     */
    suspend fun uploadAnalysis(
        pid: String,
        actionName: String,
        uid: String
    ) {
        // Same endpoint as aiToolsUploadAnalysis, but the caller supplies pid, action and uid. The
        // reply is discarded.
        try {
            val url = BaseContext.server(baseUrl) + "ptp/upMobileData"
            val apkName = AppUtil.getPackageName(App.getApp())
            faceJoyService.fetchAiService(
                url,
                pid,
                apkName,
                actionName,
                uid
            )
        } catch (t: Throwable) {
            Timber.tag("上报").d("e = $t")
            t.printStackTrace()
        }
    }

    /**
     * 激活并返回UserId
     */
    suspend fun activeUser(): String {
        try {
            val params = HashMap<String, String>()
            params["gaid"] = SPUtil.getSP("gaid", "") + ""
            params["phonemodel"] = Build.MODEL
            params["phonebrand"] = Build.BRAND
            params["phoneversion"] = Build.VERSION.RELEASE
            params.putAll(getCommonParams())
            // The reply is ignored; the result is whatever ID SP already holds, or "" when none is
            // stored.
            RetrofitClient.getInstance().createService(FaceApi::class.java).getActiveUser(params)
            return SPUtil.getSP("SP_USER_ID", "") ?: ""
        } catch (e: Exception) {
            return ""
        }
    }

    suspend fun downloadFile(url: String?, destFileDir: String?, destFileName: String?): String? {
        return try {
            // A null argument makes `!!` throw NullPointerException, which the catch turns into a
            // null result, the same as a failed download.
            val downloadWatermart = faceJoyService.downloadFile(url!!)
            val file = writeBodyToFile(downloadWatermart, destFileDir!!, destFileName!!)
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    suspend fun downloadFileByKey(key: String, filePath: String, fileName: String): String? {
        // Runs on the IO dispatcher because writeBodyToFile does blocking file writes. Any
        // Throwable gives null.
        return withContext(Dispatchers.IO) {
            try {
                val map = HashMap<String, String>()
                map.putAll(getCommonParams())
                map["type"] = key
                val body = faceJoyService.postMultiFunction(map)
                val it = writeBodyToFile(body, filePath, fileName)
                Timber.tag("文件").d("path:${it.absolutePath}")
                it.absolutePath
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
        }
    }

    /**
     * 拉取广告配置信息,并更新缓存
     */
    suspend fun updateAdConfig() {
        withContext(Dispatchers.IO) {
            var isAvailable: Boolean
            // VIP users always get ads off. For others, the remote flag decides, and if reading it
            // throws, ads default to on.
            if (App.getApp().isVip) {
                isAvailable = false
            } else {
                RemoteConfig.getInstance()
                try {
                    isAvailable = FirebaseRemoteConfig.getInstance().getBoolean("ADSystemSwitch")
                } catch (t: Throwable) {
                    isAvailable = true
                }
            }
            // When ads are off, both ad switches are cleared and the method returns before any ad
            // config is fetched.
            if (!isAvailable) { //关闭
                AdConfig.getInstance().setAdsDisabled(true)
                AdConfigure.getInstance().adsEnabled = false
                return@withContext
            } else {
                AdConfigure.getInstance().adsEnabled = true
            }
            // getAdConfig never throws, so on failure the ad list comes from an empty config bean.
            val adConfigBean = getAdConfig()
            val aConfig = AdLoad.getAdConfig()
            val finalData = adConfigBean.getAdListJson()
            // The lock on aConfig makes re-enabling and loading the new list happen as one step
            // for any other code that locks the same object.
            synchronized(aConfig) {
                aConfig.setAdsDisabled(false)
                aConfig.loadConfig(finalData)
            }
        }
    }

    /**
     * Stateless, so one shared instance serves every getThemePackageList call.
     */
    object ThemePackageListMapper :
        Function<ThemePkg, List<ThemePackageListBean>> {
        @Throws(Exception::class)
        override fun apply(themePkg: ThemePkg): List<ThemePackageListBean> {
            return if (ListUtil.isEmpty(themePkg.data.themePackageList)) ArrayList() else themePkg.data.themePackageList
        }
    }
}
