// Stand-in for the ad SDK's native-ad view slots (com.sysalor.ad, not on Maven).
package com.sysalor.ad.adbase

import android.view.View
import android.view.ViewGroup

class AdContentView {
    var contentView: View? = null
    var titleView: View? = null
    var titleDescView: View? = null
    var iconView: View? = null
    var callActionView: View? = null
    var mediaViewContent: ViewGroup? = null
    var imageLoader: ImageLoader? = null
}
