package com.sysalor.faceplus.ui.activity

import com.adlib.core.base.listener.AdListener
import com.sysalor.faceplus.ad.preloadAd

internal class InterstitialAdAction(
    private val activity: HomeActivity,
    private val function: () -> Unit,
    private val placementId: String
) :  (AdListener) -> Unit {
    override fun invoke(it: AdListener) {
        // When the ad closes, run the action first, then preload this placement and unregister the
        // receiver.
        it.onAdClose {

            function.invoke()

            activity.preloadAd(placementId)

            activity.unregisterAdReceiver()
        }
    }
}
