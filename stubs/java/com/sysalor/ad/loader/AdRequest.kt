// Stand-ins for the ad SDK's loader plug-in types (com.sysalor.ad, not on Maven). A request loads no ad:
// it answers a FailAdResult to its listener or callback.
package com.sysalor.ad.loader

import android.content.Context
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean

interface AdLoader {
    suspend fun load(context: Context, adBeans: List<AdBean>?, callBack: (result: AdResult) -> Unit)
}

interface AdStatusListener {
    fun onSuccess(adResult: AdResult.SuccessAdResult)

    fun onFail(adResult: AdResult.FailAdResult)
}

interface AdCallback {
    fun onResult(adResult: AdResult)
}

open class AdRequest {
    var callback: AdCallback? = null

    fun load(context: Context, adBean: AdBean) {
        callback?.onResult(AdResult.FailAdResult("no ad for ${adBean.placement}"))
    }

    fun load(context: Context, adBean: AdBean, listener: AdStatusListener) {
        listener.onFail(AdResult.FailAdResult("no ad for ${adBean.placement}"))
    }
}

class BannerAdRequest : AdRequest()

class NativeAdRequest : AdRequest()

class SplashAdRequest : AdRequest()

class InterstitialAdRequest : AdRequest()

class RewardedVideoAdRequest : AdRequest()

class RewardedInterstitialAdRequest : AdRequest()
