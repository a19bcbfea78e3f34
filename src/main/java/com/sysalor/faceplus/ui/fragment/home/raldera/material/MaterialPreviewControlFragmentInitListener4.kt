/*
 * Mirrors the view model's video progress onto the fragment's progress bar: for each value it
 * toggles the bar, then sets the bar's progress.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.support.v4.media.session.MediaSessionCompat
import android.widget.ProgressBar
import com.sysalor.faceplus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class MaterialPreviewControlFragmentInitListener4(private val fragment: MaterialPreviewControlFragment) {

    suspend fun invokeSuspend(it: CoroutineScope) {
        fragment.viewModel.videoProgress.collect { progress ->
            // Bar is shown only while there is progress
            fragment.view?.findViewById<ProgressBar>(R.id.video_progress)?.let { bar ->
                MediaSessionCompat.N0(bar, progress != 0)
            }
            // The view is looked up again for each value; if the fragment has no view at that
            // moment, both updates are skipped.
            fragment.view?.findViewById<ProgressBar>(R.id.video_progress)?.progress = progress
        }
    }

}
