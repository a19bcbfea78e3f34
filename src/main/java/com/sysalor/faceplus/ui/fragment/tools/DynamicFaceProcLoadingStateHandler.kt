/*
 * Loading-state callback that acts on the stored service request result once loading ends.
 */
package com.sysalor.faceplus.ui.fragment.tools

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DynamicFaceProcLoadingStateHandler(private val fragment: DynamicFaceFragment) : (Boolean) -> Unit {
    override fun invoke(isFirstLoading: Boolean) {
        // The flag is the inverse of the argument, so invoke(false) marks loading finished and
        // enters the branch.
        fragment.isFirstLoad = !isFirstLoading
        if (fragment.isFirstLoad) {
            // 1 runs requestSuccess in the lifecycle scope, -1 restores playback and shows the
            // exit dialog, and any other value does nothing.
            when (fragment.isServiceRequestSuccess) {
                1 -> fragment.lifecycleScope.launch { fragment.requestSuccess() }
                -1 -> {
                    fragment.dismissDialogs()
                    fragment.playVideo(fragment.videoPath)
                    fragment.playMusic(fragment.audioPath)
                    fragment.showExitDialog()
                }
            }
        }
    }
}
