/*
 * Preloads the given placements through AdManager in a coroutine tied to the fragment's own
 * lifecycle scope, not its view lifecycle. The preloadAd extension builds the action and runs it
 * immediately.
 */
package com.sysalor.faceplus.ad

import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdManager
import com.sysalor.faceplus.ui.base.BaseFragment
import kotlinx.coroutines.launch

class PreloadAdFragmentAction(private val fragment:BaseFragment, private vararg val placementId:String) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            AdManager.getInstance().preload(*placementId)
        }
    }
}

fun BaseFragment.preloadAd(vararg placementId: String) = PreloadAdFragmentAction(this, *placementId)()
