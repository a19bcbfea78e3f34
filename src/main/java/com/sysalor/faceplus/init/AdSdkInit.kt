/*
 * Sets up the ads SDK and the shared ad configuration singletons at startup. It sets the global ad
 * context, resource, strategy and flags, and registers a show callback that counts each display by
 * placement and ad type. Placement settings are then loaded from a bundled asset. Test device ids
 * are applied to ad requests only when their asset file is not empty.
 */
package com.sysalor.faceplus.init

import android.content.Context
import android.text.TextUtils
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdManager
import com.sysalor.faceplus.ad.AdStrategyImpl
import com.sysalor.faceplus.db.repository.AppDataInfoRepository
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.asset.AssetReader
import com.sysalor.ad.config.AdCallbacks
import com.sysalor.ad.config.AdConfigStore
import app.init.SdkInitializer
import app.language.LanguageUpdater
import org.json.JSONArray
import org.json.JSONObject
import util.log.logger

class AdSdkInit : SdkInitializer {

    override fun initialize(context: Context) {
        MobileAds.initialize(context)
        AdManager.getInstance().adLoader = 1

        val configure = AdConfigure.getInstance()
        configure.context = context
        configure.adResource = LanguageUpdater()
        configure.strategy = AdStrategyImpl.getInstance()
        configure.debugEnabled = false
        configure.adControlEnabled = false
        configure.adStateListener = AdCallbacks().apply {
            onAdShow = {
                GlobalScope.launch {
                    val adStrategyImpl = AdStrategyImpl.getInstance()
                    val adPlacement = it.placement
                    // A placement not yet in the map starts from 0, so its first show stores 1 and
                    // a second show stores 2.
                    adStrategyImpl.showCounts[adPlacement] = (adStrategyImpl.showCounts[adPlacement]
                        ?: 0) + 1
                    // Any ad type other than these three strings updates only the per-placement
                    // count, not the repository totals.
                    when (it.adType) {
                        "interstitial" -> {
                            AppDataInfoRepository.getInstance().addShowInterstitialCount()
                        }
                        "native" -> {
                            AppDataInfoRepository.getInstance().addShowNativeAdCount()
                        }
                        "banner" -> {
                            AppDataInfoRepository.getInstance().addShowBannerAdCount()
                        }
                    }
                }
            }
        }
        logger("广告", "初始化广告模块")

        val configStore = AdConfigStore.getInstance()
        // A read or JSON parse failure is logged and leaves adConfig unchanged, so initialization
        // continues without placement settings.
        try {
            val configText = AssetReader.readAssetText(AdConfigure.context, "ad/GPAdConfig.json")
            configStore.adConfig = JSONObject(configText)
            logger("广告配置", "初始化广告位配置成功")
        } catch (e: Exception) {
            logger("广告配置", "初始化广告位配置失败")
            logger("广告配置", e.message)
        }

        val assetText = AssetReader.readAssetText(context, "ad/TestDeviceIds.json")
        // A missing or empty asset skips the whole block, and no request configuration is set
        // here.
        if (!TextUtils.isEmpty(assetText)) {
            logger("Admob广告", "添加测试设备")
            // Malformed JSON gives an empty list instead of an exception, so the request
            // configuration is still applied with no test ids; for example, a two-element string
            // array gives two ids.
            val list = runCatching {
                val list = arrayListOf<String>()
                val jsonArray = JSONArray(assetText)
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
                return@runCatching list
            }.getOrElse {
                emptyList<String>()
            }
            val requestConfiguration = RequestConfiguration.Builder().setTestDeviceIds(list).build()
            MobileAds.setRequestConfiguration(requestConfiguration)
        }
    }

}
