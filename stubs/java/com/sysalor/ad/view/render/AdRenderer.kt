// Stand-in for the ad SDK's native-ad renderer (com.sysalor.ad, not on Maven): a subclass maps its
// layout's views onto adContentView. No ad is ever loaded here, so nothing renders.
package com.sysalor.ad.view.render

import android.content.Context
import android.view.View
import com.sysalor.ad.adbase.AdContentView

abstract class AdRenderer(context: Context, layoutId: Int) {
    @JvmField
    val adContentView = AdContentView()

    abstract fun bindView(holder: AdViewHolder)
}

class AdViewHolder(@JvmField val itemView: View) {
    fun getView(id: Int): View = itemView.findViewById(id)
}
