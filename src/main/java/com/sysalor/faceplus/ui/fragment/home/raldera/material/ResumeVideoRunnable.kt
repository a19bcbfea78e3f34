/*
 * Resumes the current preview video after a short pause. run() launches on the fragment's
 * lifecycle scope and waits 300 ms. It then finds the banner in the fragment's view and asks the
 * preview adapter to play the item at the banner's current index.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.R
import com.youth.banner.Banner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resumes playback of the current preview item after a short delay.
 */
class ResumeVideoRunnable(private val fragment: MaterialPreviewFragment) : Runnable {

    override fun run() {
        with(fragment) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    delay(300)
                }

                val banner = view?.findViewById<Banner<*, *>>(R.id.vp_preview)
                val currentIndex: Int? = banner?.currentItem
                // If the fragment's view or the banner is gone, nothing is played.
                if (currentIndex == null) {
                    return@launch
                }
                previewAdapter?.playVideoAt(currentIndex, banner.viewPager2)
            }
        }
    }

}
