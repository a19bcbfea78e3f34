package com.sysalor.faceplus.ui.fragment.tools

import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.VideoPreviewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.VideoUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.bean.dynamic.DynamicFaceInfoBean
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.hilyfux.gles.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicFaceFragment : Fragment() {

    private var binding: VideoPreviewBinding? = null
    private var adapter: BaseQuickAdapter<*, *>? = null
    private var templateId: String? = null
    private var currentPosition = 0
    private var playState = -1
    private var isPausedState: Boolean = false
    private lateinit var sourceVideoPath: String

    private inner class ItemClickListener : OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Taps within 500 ms of the previous one are ignored.
            if (ClickUtil.isFastDoubleClick(500)) return
            // A position with no DynamicFaceInfoBean in the adapter's data ends the click here.
            val item = this@DynamicFaceFragment.adapter?.data?.get(position) as DynamicFaceInfoBean? ?: return
            // Tapping the template that is already selected changes nothing.
            if (item.isSelect) return
            currentPosition = position
            templateId = item.templateId
            selectDynamicFace()
            // The source video is replayed only while playState is -1 and playback is not paused.
            if (playState == -1 && !isPausedState) {
                playVideo(sourceVideoPath)
            }
        }
    }

    // Empties the working directory, or creates it when it does not exist yet.
    private suspend fun clear() = withContext(Dispatchers.IO) {
        val file = File(workDirPath)
        if (file.exists()) FileUtil.deleteDir(file, false) else file.mkdirs()
    }

    private fun export() {
        lifecycleScope.launch {
            try {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding?.topLayout?.let { MediaSessionCompat.N0(it, true) }
                }
                // A playState of -1 exports the source video with an empty audio path, so no
                // separate music step runs.
                val destPath = if (playState == -1) { // 没有声音的时候
                    context?.analysis(R.string.anal_dynamic_music_download_click)
                    mergeVideo(sourceVideoPath, "")
                } else {
                    context?.analysis(R.string.anal_dynamic_music_download_success)
                    // The merged file gets the music in a second pass, and that result is what
                    // gets saved.
                    val newPath = mergeVideo(videoPath, audioPath)
                    val musicPath = music(newPath, audioPath)
                    musicPath
                }

                tip = destPath
                exportUri = withContext(Dispatchers.IO) {
                    VideoUtil.saveVideoToExternalPublicDirectory(requireContext(), videoPath = tip)
                }
                // The export screen opens only when saving returned a URI.
                if (exportUri != null) {
                    ExportActivity.start(requireContext(), 10019, exportUri!!)
                }

                lifecycleScope.launch(Dispatchers.Main) {
                    binding?.topLayout?.let { MediaSessionCompat.N0(it, false) }
                }
                context?.analysis(R.string.anal_dynamic_template_download.resToString(), selectedTemplateId.toString())

                // The free plan info is cleared only after every step above finished without
                // throwing.
                freePlanViewModel.clearFreePlanInfo()
                context?.analysis(R.string.anal_dynamic_download_success)
            } catch (t: Throwable) {
                t.printStackTrace()
                // The same call with false runs on failure, so it is not left at true.
                binding?.topLayout?.let { MediaSessionCompat.N0(it, false) }
            }
        }
    }

    private val freePlanViewModel by viewModels<FreePlanViewModel>()
}
