/*
 * Builds an interstitial ad listener. When the ad closes, it runs the caller's navigation,
 * refreshes the ad for the placement, and releases the fragment's receiver.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import ad.sdk.core.callback.listener.AdListenerBuilder
import androidx.lifecycle.lifecycleScope
import app.ads.AdControl
import com.sysalor.ad.adbase.AdResult
import kotlinx.coroutines.launch

class InterstitialAdLambda(
    private var fragment: MaterialPreviewControlFragment,
    private var adTag: String,
    private var adRequest: AdResult.SuccessAdResult,
    private var jumpFun: () -> Unit,
    private val adPlacementId: String
) : (AdListenerBuilder) -> Unit {
    override fun invoke(ad: AdListenerBuilder) {
        ad.onAdClose {
            // Navigation runs first, so the user moves on before the ad refresh starts in the
            // fragment's scope.
            jumpFun()
            fragment.lifecycleScope.launch {
                AdControl.refreshAd(fragment, adPlacementId)
            }
            fragment.releaseReceiver()
        }
    }
}
