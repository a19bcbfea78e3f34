// Stand-in for the ad SDK's placement config (com.sysalor.ad, not on Maven): it keeps the placement list
// the app loads into it and the ads switch; a VIP has no placement.
package com.sysalor.ad

import com.sysalor.ad.config.AdVipConfig
import org.json.JSONObject

class AdConfig private constructor() {
    private var adsDisabled = false
    private var placements = JSONObject()

    fun setAdsDisabled(disabled: Boolean) {
        adsDisabled = disabled
    }

    fun loadConfig(json: String) {
        placements = runCatching { JSONObject(json) }.getOrDefault(JSONObject())
    }

    fun isConfigured(placement: String) =
        !adsDisabled && !AdVipConfig.getInstance().isVip() && placements.has(placement)

    companion object {
        private val instance = AdConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
