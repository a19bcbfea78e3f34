/*
 * Plays the preview video at a fixed page position once a 300 ms delay has passed. The coroutine
 * runs in the fragment's lifecycle scope, so it is cancelled if the fragment is destroyed first.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.R
import com.youth.banner.Banner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PageSelectItemRunnable(
    private val fragment: MaterialPreviewFragment,
    private val position: Int
): Runnable {
    override fun run() {
        fragment.lifecycleScope.launch {
            // Wait briefly off the main thread before starting playback on the selected page
            withContext(Dispatchers.IO) {
                delay(300)
            }

            // If the fragment's view is gone by the time the delay ends, nothing plays.
            val banner = fragment.view?.findViewById<Banner<*, *>>(R.id.vp_preview) ?: return@launch
            fragment.previewAdapter?.playVideoAt(
                position,
                banner.viewPager2
            )
        }
    }
}
