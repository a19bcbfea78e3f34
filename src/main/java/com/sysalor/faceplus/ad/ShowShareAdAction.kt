package com.sysalor.faceplus.ad

import ads.lib.core.base.api.AdEventListener
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager

object ShowShareAdAction: () -> Unit {
    override fun invoke() {
        if (AdManager.getInstance().isConfigured("faceswap_save")) {
            AdManager.getInstance().getAdResult("faceswap_save")?.also {
                AdLoad.showInterstitialAd(adResult = it, adListener = AdEventListener("share_ad_interstitial"))
            }
        }
    }
}
