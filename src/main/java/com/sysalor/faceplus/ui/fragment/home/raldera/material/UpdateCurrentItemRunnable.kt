/*
 * Starts preview video playback on whichever banner page is current once a 300 ms delay has
 * passed, using the fragment's preview adapter.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.BaseMaterial
import com.youth.banner.Banner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateCurrentItemRunnable(private val fragment: MaterialPreviewFragment , material: BaseMaterial) : Runnable {
    override fun run() {
        fragment.lifecycleScope.launch {
            // Wait briefly off the main thread before starting playback on the current page
            withContext(Dispatchers.IO) {
                delay(300)
            }
            // The position is read after the delay, so a swipe made during the wait is honoured.
            // If there is no view, no banner or no adapter, playback is skipped.
            fragment.view?.findViewById<Banner<*, *>>(R.id.vp_preview)?.currentItem?.let { position ->
                fragment.previewAdapter?.playVideoAt(
                    position,
                    fragment.view?.findViewById<Banner<*, *>>(R.id.vp_preview)!!.viewPager2
                )
            }
        }
    }
}
