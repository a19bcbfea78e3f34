// Stand-in for the ad SDK's log hook (com.sysalor.ad, not on Maven); nothing sets it here.
package com.sysalor.ad

object AdConfigManager {
    var adLogListener: Any? = null
}
