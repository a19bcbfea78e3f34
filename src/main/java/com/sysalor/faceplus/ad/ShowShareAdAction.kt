/*
 * Shows the cached interstitial for the faceswap_save placement, but only when AdManager reports
 * that placement configured and holds a cached ad; otherwise it does nothing. The listener is
 * tagged share_ad_interstitial.
 */
package com.sysalor.faceplus.ad

import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import common.modules.ad.base.listener.AdListener

object ShowShareAdAction: () -> Unit {
    override fun invoke() {
        if (AdManager.getInstance().isConfigured("faceswap_save")) {
            AdManager.getInstance().getAdCache("faceswap_save")?.also {
                AdLoad.showInterstitialAd(adResult = it, adListener = AdListener("share_ad_interstitial"))
            }
        }
    }
}

fun showShareAd() = ShowShareAdAction()
