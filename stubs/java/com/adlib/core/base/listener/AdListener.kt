// Stand-in for the ad SDK's listener builder (not on Maven): the blocks a screen sets per ad event.
package com.adlib.core.base.listener

class AdListener {
    internal val events = HashMap<String, () -> Unit>()

    fun onAdClose(block: () -> Unit) { events[ON_AD_CLOSE] = block }

    fun onTimeOver(block: () -> Unit) { events[EVENTS[1]] = block }

    fun onAdLoaded(block: () -> Unit) { events[EVENTS[2]] = block }

    fun onAdLoadedFail(block: () -> Unit) { events[EVENTS[3]] = block }

    fun onAdShow(block: () -> Unit) { events[EVENTS[4]] = block }

    fun onAdReward(block: () -> Unit) { events[EVENTS[5]] = block }

    companion object {
        const val ON_AD_CLOSE = ".com.sysalor.ad.onAdClose"
        internal val EVENTS = listOf(
            ON_AD_CLOSE, ".com.sysalor.ad.onTimeOver", ".com.sysalor.ad.onAdLoaded",
            ".com.sysalor.ad.onAdLoadedFail", ".com.sysalor.ad.onAdShow", ".com.sysalor.ad.onAdReward"
        )
    }
}
