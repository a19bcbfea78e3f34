/*
 * Handles the close button of the dynamic face screen: it logs a quit-midway event locally and
 * uploads the same three labels on the IO dispatcher, then either finishes the host activity or
 * cancels the service job and restores playback.
 */
package com.sysalor.faceplus.ui.fragment.tools

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.resToString
import com.sysalor.component.service.selfanalysis.AnalysisWrap
import com.hilyfux.gles.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DynamicFaceCloseClickListener(private val fragment: DynamicFaceFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.context?.analysis(
            R.string.anal_dynamic,
            R.string.anal_success_rate,
            R.string.anal_quit_midway
        )
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            AnalysisWrap.uploadAiToolsAnalysis(
                arrayOf(
                    R.string.anal_dynamic.resToString(),
                    R.string.anal_success_rate.resToString(),
                    R.string.anal_quit_midway.resToString()
                )
            )
        }
        // Reads as (loadState == 1 && isListReady) || inputPath empty, so an empty input path
        // always exits, whatever the load state.
        if (fragment.loadState == 1 && fragment.isListReady || fragment.inputPath.isEmpty()) {
            fragment.activity?.finish()
        } else {
            fragment.serviceJob?.cancel()
            // A playState of -1 replays only the input video; any other value replays the result
            // video with its separate audio track.
            if (fragment.playState == -1) {
                fragment.playVideo(fragment.inputPath)
            } else {
                fragment.playVideo(fragment.videoPath)
                fragment.playMusic(fragment.audioPath)
            }
            fragment.dismissDialogs()
        }
    }
}
