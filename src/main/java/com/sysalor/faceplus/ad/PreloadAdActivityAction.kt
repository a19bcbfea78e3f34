/*
 * Wraps a preload request as a callable object. Invoking it launches a coroutine in the activity's
 * lifecycle scope that asks AdManager to preload the given placements. preloadAd builds the action
 * and invokes it at once.
 */
package com.sysalor.faceplus.ad

import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdManager
import com.sysalor.faceplus.ui.base.BaseActivity
import kotlinx.coroutines.launch

class PreloadAdActivityAction(private val activity:BaseActivity, private vararg val placementId:String) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            AdManager.getInstance().preload(*placementId)
        }
    }
}

fun BaseActivity.preloadAd(vararg placementId: String) = PreloadAdActivityAction(this, *placementId)()
