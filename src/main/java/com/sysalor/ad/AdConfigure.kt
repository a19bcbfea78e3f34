/*
 * Keeps advertising settings in one lazily created shared instance. Callers assign the context,
 * flags and optional collaborators on it, and release passes on to adLoader.
 */
package com.sysalor.ad

import android.content.Context
import com.sysalor.ad.config.AdDisplayer
import com.sysalor.ad.config.AdStateListener
import com.sysalor.ad.config.AdStrategy
import com.sysalor.ad.config.ConfigUpdater

/**
 * Advertising module configuration class
 */
class AdConfigure {

    companion object {
        /**
         * The JVM getter is named instance(), so Java callers see it beside getInstance().
         */
        @get:JvmName("instance")
        val instance by lazy { AdConfigure() }

        /**
         * Reading this before the instance's context is assigned throws
         * UninitializedPropertyAccessException.
         */
        val context: Context
            get() = getInstance().context

        fun getInstance(): AdConfigure {
            return instance
        }
    }

    lateinit var context: Context
    var debugEnabled = false
    var adLoader: ConfigUpdater? = null
    var adResource: ConfigUpdater? = null
    var strategy: AdStrategy? = null
    var adControlEnabled = true
    var showAd = true
    var adDisplayer: AdDisplayer? = null
    var adStateListener: AdStateListener? = null
    var paused = false
    var adsEnabled = true

    fun release() {
        // Does nothing when adLoader is null.
        adLoader?.release()
    }

}
