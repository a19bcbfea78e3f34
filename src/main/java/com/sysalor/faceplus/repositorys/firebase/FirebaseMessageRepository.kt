/*
 * Reports the device's push token to a server along with locale, app version and device
 * identifiers, and keeps the last reported values in shared preferences so unchanged state is not
 * sent again. uploadPushToken builds a locale string with localeCode and a numeric version with
 * parseVersionCode, then compares them and the statistics SDK uuid with the stored values. Only
 * when one of them differs does it build a parameter map, encrypt its JSON and post it. When the
 * decoded reply is non-empty, the token is stored and becomes oldPushId in the next report.
 * getInstance gives one shared instance.
 */
package com.sysalor.faceplus.repositorys.firebase

import android.text.TextUtils
import app.util.BitmapUtils
import com.sysalor.common.BaseContext
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.google.gson.Gson
import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import security.crypto.cipher.util.CryptoUtil
import timber.log.Timber
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import util.encode.EncodeUtil

class FirebaseMessageRepository {
    private val reportUrl =
        BaseContext.server("https://push.example/vsPush/1.0.1/pushClient/reportRegistToken.html?")

    companion object {
        private val instance = lazy {
            FirebaseMessageRepository()
        }

        fun getInstance() = instance.value
    }

    /**
     * Maps the app's set language and country to a reporting code. For example, zh with CN gives
     * zh_CN, zh with any other country gives zh_TW, en with US gives en_US, and fr with FR gives
     * fr, since only zh and en keep a region. Any exception yields an empty string.
     */
    val localeCode: String get() {
        return try {
            val countryCode = AppUtil.getSetCountryCode(App.instance)
            var localeCode = AppUtil.getSetLanguageCode(App.instance)
            if (localeCode.equals("zh")) {
                localeCode = if (countryCode.equals("CN")) {
                    "zh_CN"
                } else {
                    "zh_TW"
                }
            }

            // A country is appended only when the language has no region yet, so zh_CN and zh_TW
            // pass through unchanged.
            if (!localeCode.contains("_") && !countryCode.isNullOrEmpty()) {
                localeCode = "${localeCode}_$countryCode"
            }

            val split = localeCode.split("_")
            if (split.isNotEmpty() && (split[0] != "zh" && split[0] != "en")) {
                localeCode = split[0]
            }
            localeCode
        } catch (e: Exception) {
            ""
        }
    }

    fun parseVersionCode(versionName: String): Int {
        return try {
            if (!TextUtils.isEmpty(versionName)) {
                val code = StringBuffer("")
                val arr = versionName.split("\\.".toRegex()).toTypedArray()
                // Four or more parts use two digits each with eight in total, and fewer parts use
                // three digits each with nine in total.
                val defaultCount = if (arr.size > 3) 8 else 9
                val divider = if (arr.size > 3) 2 else 3
                for (i in arr.indices) {
                    if (i > 3) break
                    val tmp = StringBuffer("")
                    // From the third part on, only leading digits are kept, so 3beta becomes 3.
                    if (i > 1) {
                        for (j in 0 until arr[i].length) {
                            val c = arr[i][j].toString()
                            if (TextUtils.isDigitsOnly(c)) {
                                tmp.append(c)
                            } else if (c != ".") {
                                break
                            }
                        }
                    } else {
                        tmp.append(arr[i])
                    }
                    while (tmp.length < divider) {
                        tmp.insert(0, 0)
                    }
                    code.append(tmp)
                }
                // Short versions are padded with trailing zeros, so 1.2 becomes 001002000, which
                // is 1002000.
                while (code.length < defaultCount) {
                    code.append(0)
                }
                Integer.valueOf(code.toString())
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }

    /**
     * Returns a Disposable in every case. A null or empty token, an empty uuid, or an unchanged
     * version, language and uuid each return a subscription to an empty Observable, so nothing is
     * sent.
     */
    fun uploadPushToken(token: String?): Disposable {
        if (token.isNullOrEmpty()) {
            return Observable.empty<String>().subscribe()
        }
        val uuId = EnjoyStaInternal.getInstance().getUuid(true)
        if (uuId.isEmpty()) {
            return Observable.empty<String>().subscribe()
        }

        val currentLanguage = localeCode
        val currentVersionName =
            parseVersionCode(AppUtil.getAppVersionName(App.instance) ?: "").toString()
        // The stored version is compared as the packed number from parseVersionCode, not as the
        // raw version name.
        val lastVersionName = SPUtil.getSP("sp_last_topic_version_name", "0")
        val lastLanguageCode = SPUtil.getSP("sp_last_topic_language_code", "") ?: ""
        val lastUuId = SPUtil.getSP("sp_last_uuid", "") ?: ""
        val lastToken = SPUtil.getSP("sp_firebase_message_token", "") ?: ""

        val isLastVersionName = currentVersionName == lastVersionName
        var isLastLanguage = lastLanguageCode.contains(currentLanguage)
        val isLastUuId = lastUuId.contains(uuId)
        if (isLastVersionName && isLastLanguage && isLastUuId) {
            return Observable.empty<String>().subscribe()
        }

        if (!isLastVersionName) {
            Timber.tag("firebase").d("版本号已修改----")
        }
        if (!isLastLanguage) {
            Timber.tag("firebase").d("语言编码已修改----")
            Timber.tag("firebase").d("新语言：%s", currentLanguage)
        }
        if (!isLastUuId) {
            Timber.tag("firebase").d("uuid已修改----")
        }
        // The new version, uuid and language are stored here, before the request is made.
        SPUtil.setSP("sp_last_topic_version_name", currentVersionName)
        SPUtil.setSP("sp_last_uuid", uuId)
        SPUtil.setSP("sp_last_topic_language_code", currentLanguage)

        // The server receives a hyphenated form, so zh_CN is sent as zh-CN.
        val lang = currentLanguage.replace("_", "-")
        Timber.tag("firebase").d(
            "需要上传token。 language:%s, versionName:%s, uuId:%s",
            lang,
            currentVersionName,
            uuId
        )
        // oldPushId carries the token from the last successful report, or an empty string if none
        // was stored.
        val map = hashMapOf(
            "osType" to "1",
            "pushId" to token,
            "platformType" to "5",
            "oldPushId" to lastToken,
            "pkgName" to AppUtil.getPackageName(App.instance),
            "lang" to lang,
            "channelName" to "GOOGLEPLAY",
            "versionName" to (AppUtil.getAppVersionName(App.instance) ?: ""),
            "versionCode" to AppUtil.getAppVersionCode(App.instance).toString(),
            "userId" to (SPUtil.getSP("SP_USER_ID", "") ?: ""),
            "uuId" to uuId,
            "phoneModel" to (AppUtil.getOSModel() ?: ""),
            "osVersion" to (AppUtil.getOSVersion() ?: ""),
        )

        Timber.tag("firebase").d("上传的token:$token")
        // No scheduler is set, so the request runs on the thread that calls uploadPushToken.
        return Observable.create<String> { emitter ->
            var response: String? = null
            val params = Gson().toJson(map)
            var connection: HttpURLConnection? = null
            try {
                // The JSON body is encrypted before it is posted
                val contentByte = CryptoUtil.encrypt(
                    EncodeUtil.generateKey("YOUR_ENCRYPTION_KEY", 0x3, "UTF-8").toByteArray(),
                    params.toByteArray()
                )
                connection = URL(reportUrl).openConnection() as HttpURLConnection
                connection.connectTimeout = 20000
                connection.readTimeout = 20000
                connection.doOutput = true
                connection.doInput = true
                connection.useCaches = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("Connection", "Keep-Alive")
                connection.setRequestProperty("Charset", "UTF-8")
                // The length is taken from the encrypted bytes, which are what is written to the
                // stream.
                connection.setRequestProperty("Content-Length", contentByte.size.toString())
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.setRequestProperty("x-uuId", EnjoyStaInternal.getInstance().getUuid(true))
                connection.setRequestProperty("x-userid", SPUtil.getSP("SP_USER_ID", ""))
                connection.connect()
                val dos = DataOutputStream(connection.outputStream)
                val contentLen = contentByte.size
                dos.write(contentByte, 0, contentLen)
                dos.flush()
                dos.close()

                // Any status other than 200 leaves response null.
                if (connection.responseCode == 200) {
                    val input = BufferedReader(InputStreamReader(connection.inputStream))
                    val sb = StringBuffer("")
                    var str: String? = null
                    // The lambda assigns readLine to str and returns it, so the loop stops at end
                    // of stream. Line breaks are not kept in the result.
                    while ({ str = input.readLine();str }() != null) {
                        sb.append(String(str!!.toByteArray(), charset("utf-8")))
                    }
                    response = sb.toString()
                    input.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }

            // Failures and non-200 replies still emit an empty string rather than an error, so the
            // chain continues.
            emitter.onNext(response ?: "")
        }.map {
            BitmapUtils.decodeResponse(it)
        }.subscribe({

            // The token is stored only when the decoded reply is non-empty.
            if (!it.isNullOrEmpty()) {
                Timber.tag("firebase").d(it)
                SPUtil.setSP("sp_firebase_message_token", token)
            }
        }, {
            Timber.tag("firebase").e(it)
        })
    }
}
