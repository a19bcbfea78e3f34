// Stand-in for the ad SDK's event receiver (com.sysalor.ad, not on Maven): registered under a tag, it
// hands each ad event broadcast for that tag (tag + event name) to the listeners added to it.
package com.sysalor.ad.adbase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.adlib.core.base.listener.AdListener

class AdBroadcastReceiver private constructor(private val tag: String) : BroadcastReceiver() {
    private val listeners = mutableListOf<AdListener>()

    fun addAdListener(block: AdListener.() -> Unit) = apply { listeners += AdListener().apply(block) }

    override fun onReceive(context: Context, intent: Intent) {
        val event = intent.action?.removePrefix(tag) ?: return
        listeners.forEach { it.events[event]?.invoke() }
    }

    companion object {
        internal var context: Context? = null

        @JvmStatic
        fun register(context: Context, tag: String): AdBroadcastReceiver {
            this.context = context.applicationContext
            val receiver = AdBroadcastReceiver(tag)
            val filter = IntentFilter()
            AdListener.EVENTS.forEach { filter.addAction(tag + it) }
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
            return receiver
        }
    }
}
