/*
 * Wraps a preload request as a callable object. Invoking it launches a coroutine in the dialog
 * fragment's lifecycle scope that asks AdManager to preload the given placements. The preloadAd
 * extension builds the action and runs it immediately.
 */
package com.sysalor.faceplus.ad

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdManager
import kotlinx.coroutines.launch

class PreloadAdDialogFragmentAction(private val fragment: DialogFragment, private vararg val placementId:String) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            AdManager.getInstance().preload(*placementId)
        }
    }
}

fun DialogFragment.preloadAd(vararg placementId: String) = PreloadAdDialogFragmentAction(this, *placementId)()
