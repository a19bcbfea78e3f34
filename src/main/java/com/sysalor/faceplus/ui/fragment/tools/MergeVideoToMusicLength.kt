package com.sysalor.faceplus.ui.fragment.tools

import VideoHandle.EpEditor
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.util.Log
import com.sysalor.common.util.FileUtil
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.delay

/**
 * Repeats the video so that it covers the music length.
 * Returns the merged file, or the original video if nothing was merged.
 */
internal suspend fun DynamicFaceFragment.mergeVideo(video: String, music: String): String {
    // A blank or missing video cannot be merged, so it is returned unchanged.
    if (video.isNullOrEmpty() || !FileUtil.isFileExist(video)) {
        return video
    }

    var mergeResult: Boolean? = null

    // A clip shorter than a second counts as one second, so the copies below stay countable.
    val videoDuration = TimeUnit.MILLISECONDS.toSeconds(getDuration(video)).coerceAtLeast(1)
    // With no music, the target length is 10 seconds.
    val musicDuration = if (music.isNullOrEmpty()) {
        10L
    } else {
        TimeUnit.MILLISECONDS.toSeconds(getDuration(music))
    }
    Log.d("wzp", "videoSeconds = $videoDuration")
    Log.d("wzp", "musicSeconds = $musicDuration")

    var retPath = video
    // Without music, ceil makes the output reach at least 10 s: a 4 s video gives ceil(10/4) = 3
    // copies (12 s). With music, floor keeps it within the track: floor(10/4) = 2 copies (8 s).
    var repeatTime = (if (music.isEmpty()) {
        ceil(Math.max(videoDuration, musicDuration) / videoDuration.toDouble())
    } else {
        floor(Math.max(videoDuration, musicDuration) / videoDuration.toDouble())
    }).toInt()
    if(repeatTime > 1){
        val videoInfo = ArrayList<EpVideo>()
        for (i in 1..repeatTime) {
            videoInfo.add(EpVideo(video))
        }
        // The timestamp keeps file names from successive runs distinct.
        retPath = cacheDir + "merge_facejoy_" + System.currentTimeMillis() + ".mp4"

        val outputOption = EpEditor.OutputOption(retPath)
        EpEditor.mergeByLc(requireContext(), videoInfo, outputOption, object : OnEditorListener {
            override fun onSuccess() {
                mergeResult = true
            }

            override fun onFailure() {
                mergeResult = false
            }

            override fun onProgress(progress: Float) {
            }
        })
    }

    // wait at most 3 seconds for the editor callback
    val startTime = System.currentTimeMillis()
    while (mergeResult == null) {
        if (System.currentTimeMillis() - startTime < 3000) {
            delay(10)
        } else {
            break
        }
    }
    // On a failure or a 3-second timeout, the original video is used instead.
    return if (mergeResult == true) {
        retPath
    } else {
        video
    }
}
