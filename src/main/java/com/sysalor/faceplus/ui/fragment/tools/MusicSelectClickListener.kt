/*
 * Opens the music picker dialog with the current selection index and applies the user's pick
 * through the dialog callback. The callback always updates the title and the pause icon. For a new
 * path, it stores the path and index on the fragment, then restarts the source video if one
 * exists. It then either plays the music or, for index -1, stops the player and plays the result
 * video.
 */
package com.sysalor.faceplus.ui.fragment.tools

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.sysalor.common.analytics.analysis
import com.sysalor.faceplus.ui.dialog.MusicSelectDialog
import com.hilyfux.gles.R

class MusicSelectClickListener(private val fragment: DynamicFaceFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.context?.let {
            analysis(it,R.string.anal_dynamic_select_music)
        }
        // playState serves as the selected list position, and the dialog receives it as
        // "select_pos".
        val selectPos = fragment.playState
        val musicSelectDialog = MusicSelectDialog()
        val bundle = Bundle()
        bundle.putInt("select_pos", selectPos)
        musicSelectDialog.arguments = bundle
        musicSelectDialog.callback = callback@{ receivePath: String, p: Int, message: String ->
            fragment.binding?.titleText?.text = message
            // The pause icon is hidden only when the title equals string p505.
            fragment.binding?.pauseIcon?.isVisible =
                fragment.binding?.titleText?.text != fragment.getString(R.string.p505)
            // The title and icon are set before this check, so they change even when the same
            // track is picked again.
            if (receivePath == fragment.audioPath) { //点击的相同音乐则不做处理
                return@callback
            }
            fragment.audioPath = receivePath
            fragment.playState = p

            if (fragment.videoPath.isNotEmpty()) { //视频播放
                fragment.playVideo(fragment.videoPath)
            }
            // A non-empty path with an index other than -1 plays the music; an empty path with
            // such an index leaves playback as set above.
            if (fragment.audioPath.isNotEmpty() && fragment.playState != -1) {
                fragment.playMusic(fragment.audioPath)
            } else if (fragment.playState == -1) { //静音
                fragment.mediaPlayer?.stop()
                fragment.playVideo(fragment.resultPath)
            }
        }
        fragment.context?.let {
            analysis(it,R.string.anal_dynamic_music_open)
        }
        musicSelectDialog.show(fragment.parentFragmentManager, "musicSelectDialog")
    }
}
