// Stand-ins for the ad SDK's configuration hooks (com.sysalor.ad, not on Maven): the app sets them, and
// an SDK that loads no ad has nothing to call on them.
package com.sysalor.ad.config

import com.sysalor.ad.adbase.bean.AdBean
import org.json.JSONObject

interface AdStrategy {
    fun canLoad(adPlacementId: String): Boolean

    fun canShow(adPlacementId: String): Boolean
}

interface ConfigUpdater {
    fun apply() {}

    fun release() {}
}

interface AdDisplayer

interface AdStateListener

class AdCallbacks : AdStateListener {
    var onAdShow: ((AdBean) -> Unit)? = null
}

class AdConfigStore private constructor() {
    var adConfig: JSONObject? = null

    companion object {
        private val instance = AdConfigStore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class AdVipConfig private constructor() {
    private var vip = false

    fun setVip(vip: Boolean) {
        this.vip = vip
    }

    fun isVip() = vip

    companion object {
        private val instance = AdVipConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
