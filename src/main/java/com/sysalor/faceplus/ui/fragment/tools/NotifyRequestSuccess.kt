/*
 * Applies a finished service result: stores the path on the selected list item, splits it into
 * audio and video files, then updates playback, title, selection and analytics before closing the
 * dialogs.
 */
package com.sysalor.faceplus.ui.fragment.tools

import VideoHandle.EpEditor
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.sysalor.common.analytics.analysis
import com.hilyfux.gles.R

internal suspend fun DynamicFaceFragment.requestSuccess() {
    adapter?.let {
        val selBean = it.data[currentPosition]
        selBean.resultPath = resultPath
    }

    audioPath = demuxer(resultPath, EpEditor.Format.MP3)
    videoPath = demuxer(resultPath, EpEditor.Format.MP4)
    // Playback starts only while the fragment is at least STARTED; audioPath and videoPath are
    // assigned regardless.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        playVideo(videoPath)
        playMusic(audioPath)
    }
    playState = -1
    binding?.titleText?.text = getString(R.string.p505)
    binding?.pauseIcon?.isVisible = false
    adapter?.select(currentPosition, binding?.thumbList)
    selectedTemplateId = adapter?.data?.get(currentPosition)?.templateId
    if (isListReady) {
        context?.analysis(R.string.anal_dynamic, R.string.anal_processing_result_open)
    }
    dismissDialogs()
}
