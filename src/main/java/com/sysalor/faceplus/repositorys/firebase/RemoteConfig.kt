/*
 * Reads app settings from remote configuration and turns them into bean objects, falling back to a
 * default-constructed bean when a value is missing or cannot be parsed. One shared instance serves
 * all callers and is created lazily under a lock. fetchConfig registers defaults and fetches and
 * activates the Firebase values, so until then the Firebase-backed getter sees only empty
 * defaults.
 */
package com.sysalor.faceplus.repositorys.firebase

import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.dynamic.DynamicFaceBean
import com.sysalor.faceplus.bean.vip.FunVipConfigBean
import com.sysalor.faceplus.bean.vip.VipStrategyBean
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class RemoteConfig {
    companion object {
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RemoteConfig()
        }

        /**
         * Returns the same lazily built instance as the property.
         */
        fun getInstance() = instance
    }

    suspend fun getDynamicConfig(): DynamicFaceBean {
        // A null result from getBeanData yields an empty DynamicFaceBean, so callers never receive
        // null.
        return AppRemoteConfig.instance.getBeanData("animatelist",DynamicFaceBean::class.java) ?: DynamicFaceBean()
    }

    suspend fun getFunVipConfig(): FunVipConfigBean {
        return AppRemoteConfig.instance.getBeanData("fun_payment_method",FunVipConfigBean::class.java) ?: FunVipConfigBean()
    }

    suspend fun getVipStrategyConfig(): VipStrategyBean {
        val localDefault = VipStrategyBean()


        // 两个服务器地址相同时才使用自有配置服务,否则读取 Firebase
        return if ("https://camera.example/" == "http://203.0.113.90/") {
            var result = AppRemoteConfig.instance.getBeanData("Configure_payment_ID_by_country",VipStrategyBean::class.java) ?: localDefault
            result
        } else {
            val firebaseInstance = FirebaseRemoteConfig.getInstance()
            // Until a fetch activates, this returns the empty-string default registered in
            // fetchConfig, which leads to localDefault.
            val config = firebaseInstance.getString("Configure_payment_ID_by_country")
            Timber.tag("VipStrategyConfig").d(" : $config")
            if (TextUtils.isEmpty(config))
                localDefault
            else {
                try {
                    // Malformed JSON throws into the catch, which returns a fresh default bean
                    // instead of propagating the error.
                    Gson().fromJson(config, VipStrategyBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    VipStrategyBean()
                }
            }
        }
    }

    /**
     * retry counts the remaining attempts: with the default 3, calls run with 3, 2 and 1 and stop
     * at 0, so there are at most three fetches.
     */
    fun fetchConfig(retry: Int = 3) {
        if (retry <= 0){
            return
        }
        val instance = FirebaseRemoteConfig.getInstance()

        val defaultConfig = ArrayMap<String, Any>().apply {
            put("Configure_payment_ID_by_country", "")
            put("free_plan", "")
            put("feedback_test", true)
            put("Audit_switch", true)
            put("ADSystemSwitch", true)
            put("fun_payment_method", "")
            put("AdStrategy", "")
            put("custom_switch", true)
        }

        // Defaults are set before fetching so every listed key reads a defined value even if the
        // fetch fails.
        instance.setDefaultsAsync(defaultConfig)

        // Only an attempt started at the default count logs the request event, so retries are not
        // counted again.
        if(retry == 3){
            App.app.analysis("Firebase_策略请求")
        }
        instance.fetchAndActivate()
                .addOnSuccessListener {
                    // 初始化其他内容
                    App.app.analysis("Firebase_请求成功")
                    GlobalScope.launch {
                        // The free plan update runs only when a user id has been stored.
                        val userId = SPUtil.getSP("SP_USER_ID","")
                        if (!userId.isNullOrEmpty()) {
                            FreePlanInfoRepository.getInstance().updateFreePlanConfig()
                        }
                    }
                }
                .addOnFailureListener{
                    // 失败后重试
                    SystemClock.sleep(300)
                    fetchConfig(retry-1)
                }

    }
}
