// Stand-in for the ad SDK's full-screen show config (com.sysalor.ad, not on Maven): it carries the tag
// that the show events go to.
package com.sysalor.ad.show.config

import common.modules.ad.base.listener.AdListener

class FullScreenConfig(tag: String) : AdListener(tag)
