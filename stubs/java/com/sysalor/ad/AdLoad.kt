// Stand-in for the maker's ad SDK (com.sysalor.ad, not on Maven): it loads no ad. loadAd answers a
// FailAdResult, there is no ad view, and a show call reports the ad closed to its listener's tag, so
// every screen that waits on an ad event goes on.
package com.sysalor.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import common.modules.ad.base.listener.AdListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object AdLoad {
    private var current: WeakReference<Activity>? = null

    fun register(activity: Activity) {
        current = WeakReference(activity)
    }

    fun unregister() {
        current = null
    }

    fun getActivity(): Activity? = current?.get()

    fun hasAdConfig(placement: String) = AdConfig.getInstance().isConfigured(placement)

    fun getAdConfig() = AdConfig.getInstance()

    fun loadAd(context: Context? = null, placement: String): Flow<AdResult> =
        flowOf(AdResult.FailAdResult("no ad for $placement"))

    fun getAdView(adResult: AdResult, adContentView: AdContentView): View? = null

    fun addAdView(container: ViewGroup?, adView: View?) {
        if (container == null || adView == null) return
        container.removeAllViews()
        container.addView(adView)
    }

    fun removeAdView(container: ViewGroup?) {
        container?.removeAllViews()
    }

    fun destroy(adResult: AdResult) {}

    fun pause(adResult: AdResult) {}

    fun resume(adResult: AdResult) {}

    fun showFullScreenAd(activity: Activity? = null, adResult: AdResult, adListener: AdListener) = adListener.onAdClose()

    fun showInterstitialAd(adResult: AdResult, adListener: AdListener) = adListener.onAdClose()

    fun showSplashAd(context: Context, container: ViewGroup?, adResult: AdResult, adListener: AdListener) =
        adListener.onAdClose()
}
