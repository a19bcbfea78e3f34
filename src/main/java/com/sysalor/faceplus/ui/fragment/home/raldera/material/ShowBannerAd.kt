/*
 * Loads a banner ad for the given placement. For each successful result the flow emits, it stores
 * the result in the fragment's successAdResult and adds the ad's view to the ad container.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.widget.LinearLayout
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.faceplus.R
import kotlinx.coroutines.flow.collect

suspend fun MaterialPreviewFragment.loadBannerAd(id: String) {
    AdLoad.loadAd(placement = id).collect {
        if (it is AdResult.SuccessAdResult) {
            successAdResult = it
            val adView = AdLoad.getAdView(it, AdContentView())
            AdLoad.addAdView(view?.findViewById<LinearLayout>(R.id.ll_ad_content), adView)
        }
    }
}
