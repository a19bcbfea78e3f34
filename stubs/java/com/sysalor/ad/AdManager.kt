// Stand-in for the ad SDK's cache of loaded ads (com.sysalor.ad, not on Maven). Nothing is ever loaded,
// so the cache stays empty; a placement counts as configured when the ad config lists it.
package com.sysalor.ad

import com.sysalor.ad.adbase.AdResult

class AdManager private constructor() {
    var adLoader = 0

    fun isConfigured(placement: String) = AdConfig.getInstance().isConfigured(placement)

    fun hasAdCache(placement: String) = false

    fun getAdCache(placement: String): AdResult.SuccessAdResult? = null

    suspend fun preload(vararg placements: String) {}

    suspend fun loadAd(placement: String): AdResult = AdResult.FailAdResult("no ad for $placement")

    fun release() {}

    fun destroy() {}

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
