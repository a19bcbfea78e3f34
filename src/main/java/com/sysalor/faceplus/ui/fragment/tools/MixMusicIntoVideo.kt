/*
 * Mixes the music into the video with EpEditor into a timestamped file under cacheDir, then polls
 * the flag the editor callback sets until it answers or the wait runs out.
 */
package com.sysalor.faceplus.ui.fragment.tools

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import kotlinx.coroutines.delay

internal suspend fun DynamicFaceFragment.music(videoPath: String, musicPath: String): String {
    val dstPath = cacheDir + "facejoy_output_" + System.currentTimeMillis() + ".mp4"

    var res: Boolean? = null
    EpEditor.music(videoPath, musicPath, dstPath, 0f, 1f,object :OnEditorListener{
        override fun onSuccess() {
            res = true
        }

        override fun onFailure() {
            res = false
        }

        override fun onProgress(progress: Float) {
        }

    })

    // wait at most 3 seconds for the editor callback
    val startTime = System.currentTimeMillis()
    while (res == null) {
        if (System.currentTimeMillis() - startTime < 3000) {
            delay(10)
        } else {
            break
        }
    }

    // An empty string, not the source video, signals failure, including when no callback came in
    // time.
    return if (res == true) {
        dstPath
    } else {
        ""
    }
}
