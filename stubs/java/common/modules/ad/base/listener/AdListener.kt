// Stand-in for the ad SDK's tag listener (not on Maven): each event goes out as a broadcast to the
// receivers registered under the same tag.
package common.modules.ad.base.listener

import android.content.Intent
import com.sysalor.ad.adbase.AdBroadcastReceiver

open class AdListener(val tag: String) {
    fun onAdClose() = notifyEvent(com.adlib.core.base.listener.AdListener.ON_AD_CLOSE)

    fun notifyEvent(event: String) {
        val context = AdBroadcastReceiver.context ?: return
        context.sendBroadcast(Intent(tag + event).setPackage(context.packageName))
    }
}
