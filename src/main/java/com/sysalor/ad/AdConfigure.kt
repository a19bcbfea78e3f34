package com.sysalor.ad

import android.content.Context
import ads.sdk.core.base.config.AdDisplayer
import ads.sdk.core.base.config.AdStateListener
import ads.sdk.core.base.config.ConfigUpdater

/**
 * Advertising module configuration class
 */
class AdConfigure {

    companion object {
        /**
         * The default lazy mode is synchronized, so all threads share one instance.
         */
        private val instance: Lazy<AdConfigure> = lazy { AdConfigure() }

        /**
         * Reading this before context is assigned throws UninitializedPropertyAccessException.
         */
        val context: Context
            get() = getInstance().context

        fun getInstance(): AdConfigure {
            return instance.value
        }
    }

    lateinit var context: Context
    var debugEnabled = false
    var adLoader: ConfigUpdater? = null
    var adDisplayer: AdDisplayer? = null
    var adStateListener: AdStateListener? = null
    var paused = false
    var adsEnabled = true

    /**
     * Only adLoader is released. When it is null this does nothing.
     */
    fun release() {
        adLoader?.release()
    }

}
