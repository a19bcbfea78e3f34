// Stand-in for the ad SDK's image hook for native ads (com.sysalor.ad, not on Maven).
package com.sysalor.ad.adbase

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
    abstract fun displayImage(context: Context, source: Any, imageView: ImageView)
}
