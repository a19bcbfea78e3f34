// Stand-in for the ad SDK's tag listener under this name (com.sysalor.ad, not on Maven).
package com.sysalor.ad.adbase.broadcast

import common.modules.ad.base.listener.AdListener

class AdBroadcast(tag: String) : AdListener(tag)
