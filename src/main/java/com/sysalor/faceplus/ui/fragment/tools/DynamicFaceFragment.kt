/*
 * Shows a horizontal list of dynamic face templates for the image passed in the arguments, plays
 * the selected template's result, and exports it to public storage. initView binds the views and
 * then runs one coroutine that wipes the cache folder, reads the arguments, builds the list and
 * selects the starting template. selectDynamicFace either starts serviceDynamicFace as serviceJob
 * when the item has no result path, or splits the result into separate audio and video files in
 * cacheDir and plays them through the GSY player and mediaPlayer. State such as currentPosition,
 * resultPath, audioPath, videoPath, playState and serviceJob is shared between selection, export
 * and the lifecycle callbacks, which pause, resume and release both players.
 */
package com.sysalor.faceplus.ui.fragment.tools

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.BaseContext
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.resToString
import com.sysalor.common.util.VideoUtil
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.BitmapUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.adapter.dynamic.DynamicFaceAdapter
import app.binding.GetMoreBinding
import app.binding.VideoPreviewBinding
import app.navigation.result.VipLauncher
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import ui.anim.style.DynamicFaceFreePlanObserver
import unnamed.DynamicFaceClickListener
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.ui.dialog.tools.AiFuncLoadingDialog
import com.sysalor.faceplus.view.video.EmptyControlVideo
import com.sysalor.faceplus.viewmodels.dynamic.DynamicFaceViewModel
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.video.reface.app.faceplay.deepface.photo.R
import fr.castorflex.android.circularprogressbar.CircularProgressBar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DynamicFaceFragment : BaseFragment() {

    /**
     * Set to true only at the end of initDynamicFaceList, after the adapter is bound and the first
     * selection has been made.
     */
    var isListReady = false
    /**
     * Dismissed and reset to null by dismissDialogs.
     */
    var loadingDialog: AiFuncLoadingDialog? = null
    /**
     * Holds the dialog from showCloseDialog so that dismissDialogs can close it along with the
     * loading dialog.
     */
    private var cancelDialog: TipsDialog? = null
    var isFirstLoad = true
    var serviceCount = 0
    // 1 after the service returned a result, -1 after it failed
    var isServiceRequestSuccess = 0
    private var loadingProgress = 0
    private var exportState = 0
    /**
     * Uri of the saved export; the export screen opens only when this is non-null.
     */
    private var exportUri: Uri? = null
    /**
     * Path of the exported file, which is handed to VideoUtil for saving.
     */
    private var pendingTip = ""
    @JvmField
    var binding: VideoPreviewBinding? = null
    var adapter: DynamicFaceAdapter? = null
    /**
     * Tracks the serviceDynamicFace coroutine so the back action and showCloseDialog can tell
     * whether it is running and cancel it.
     */
    var serviceJob: Job? = null
    var selectedTemplateId: String? = null

    /**
     * List index matched from templateId in initDynamicFaceList; stays 0 when no item matches.
     */
    private var selectedIndex = 0
    /**
     * Index into the adapter data that selectDynamicFace reads; item clicks change it only when a
     * different position is tapped.
     */
    var currentPosition = 0
    /**
     * Replaced on each playVideo call; its listener is released in onDestroyView.
     */
    private var orientationUtils: OrientationUtils? = null
    var imageUri: Uri? = null
    var sourceBitmap: Bitmap? = null
    /**
     * Remote-config flag read in initMaterial; it decides whether bottomLayout is shown.
     */
    private var animateMusicEnabled = false
    /**
     * When true, onResume leaves playback stopped; dismissDialogs resets it to false.
     */
    var isPausedState = false
    var resultPath = ""  //工作结果保存路径

    private val dynamicFaceViewModel by viewModels<DynamicFaceViewModel>()
    val freePlanViewModel by viewModels<FreePlanViewModel>()
    var templateId = ""
    // -1: the result plays as a whole; otherwise the separated music and video tracks play
    @JvmField
    var playState = -1
    @JvmField
    var mediaPlayer: MediaPlayer? = MediaPlayer()

    /**
     * The trailing slash matters because demuxer appends file names directly to this path; clear()
     * deletes and recreates the folder.
     */
    val cacheDir = App.getApp().filesDir.absolutePath + "/dynamic/"
    @JvmField
    var audioPath = ""
    @JvmField
    var videoPath = ""

    val vipLauncher = VipLauncher(this, VipPromotionActivity::class.java)

    override fun getLayoutId() = R.layout.fragment_dynamic_face

    override fun initData() {
    }

    override fun initView(rootView: View) {
        // Turns a missing view into an exception that names the layout resource, which is easier
        // to trace than a bare null.
        fun missingView(id: Int): Nothing {
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val cl_bottom_bar = rootView.findViewById<ConstraintLayout>(R.id.cl_bottom_bar)
            ?: missingView(R.id.cl_bottom_bar)
        val cl_content = rootView.findViewById<ConstraintLayout>(R.id.cl_content)
            ?: missingView(R.id.cl_content)
        val cl_free_plan = GetMoreBinding.bind(
            rootView.findViewById<View>(R.id.cl_free_plan) ?: missingView(R.id.cl_free_plan)
        )
        val cl_loading = rootView.findViewById<ConstraintLayout>(R.id.cl_loading)
            ?: missingView(R.id.cl_loading)
        // The root itself is the ConstraintLayout; it fills two slots of the binding below.
        val cl_root = rootView as ConstraintLayout
        val cl_select_music = rootView.findViewById<ConstraintLayout>(R.id.cl_select_music)
            ?: missingView(R.id.cl_select_music)
        val cl_top_bar = rootView.findViewById<ConstraintLayout>(R.id.cl_top_bar)
            ?: missingView(R.id.cl_top_bar)
        val iv_back = rootView.findViewById<AppCompatImageView>(R.id.iv_back)
            ?: missingView(R.id.iv_back)
        val iv_delete_music = rootView.findViewById<AppCompatImageView>(R.id.iv_delete_music)
            ?: missingView(R.id.iv_delete_music)
        val iv_export = rootView.findViewById<AppCompatImageView>(R.id.iv_export)
            ?: missingView(R.id.iv_export)
        val iv_select_music = rootView.findViewById<AppCompatImageView>(R.id.iv_select_music)
            ?: missingView(R.id.iv_select_music)
        val iv_tutorial = rootView.findViewById<AppCompatImageView>(R.id.iv_tutorial)
            ?: missingView(R.id.iv_tutorial)
        val progress_bar = rootView.findViewById<CircularProgressBar>(R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        val rv_dynamic_face_list = rootView.findViewById<RecyclerView>(R.id.rv_dynamic_face_list)
            ?: missingView(R.id.rv_dynamic_face_list)
        val tv_select_music = rootView.findViewById<AppCompatTextView>(R.id.tv_select_music)
            ?: missingView(R.id.tv_select_music)
        val tv_title_1 = rootView.findViewById<AppCompatTextView>(R.id.tv_title_1)
            ?: missingView(R.id.tv_title_1)
        val tv_title_2 = rootView.findViewById<AppCompatTextView>(R.id.tv_title_2)
            ?: missingView(R.id.tv_title_2)
        val video_player = rootView.findViewById<EmptyControlVideo>(R.id.video_player)
            ?: missingView(R.id.video_player)
        binding = VideoPreviewBinding(
            cl_root,
            cl_bottom_bar,
            cl_content,
            cl_free_plan,
            cl_loading,
            cl_root,
            cl_select_music,
            cl_top_bar,
            iv_back,
            iv_delete_music,
            iv_export,
            iv_select_music,
            iv_tutorial,
            progress_bar,
            rv_dynamic_face_list,
            tv_select_music,
            tv_title_1,
            tv_title_2,
            video_player
        )

        // The order is significant: the cache folder is wiped and the arguments are loaded before
        // the listeners are attached and the list is built. initDynamicFaceList reads templateId,
        // which initMaterial sets.
        lifecycleScope.launch {
            clear()
            initMaterial()
            binding?.playIcon?.setOnClickListener {
                // While the template service is still running, leaving asks for confirmation
                // first, because confirming cancels the job.
                if (serviceJob?.isActive == true) {
                    showCloseDialog()
                } else {
                    goBack()
                }
            }
            binding?.backIcon?.setOnClickListener(DynamicFaceClickListener(1, this@DynamicFaceFragment))
            binding?.bottomLayout?.setOnClickListener(MusicSelectClickListener(this@DynamicFaceFragment))
            binding?.pauseIcon?.setOnClickListener(DynamicFaceClickListener(2, this@DynamicFaceFragment))
            binding?.closeIcon?.setOnClickListener(ExportClickListener(this@DynamicFaceFragment))
            binding?.getMoreBinding?.getMoreLayout?.setOnClickListener(FreePlanClickListener(this@DynamicFaceFragment))
            initDynamicFaceList()
        }

        // The free-plan observer is tied to the fragment's lifecycle, not to the coroutine above.
        freePlanViewModel.getFreePlanInfoLiveData().observe(this, DynamicFaceFreePlanObserver(this))
    }

    /**
     * Runs on IO. Deleting and recreating the folder drops every demuxed file from earlier visits,
     * so any paths held in audioPath or videoPath become stale.
     */
    private suspend fun clear() = withContext(Dispatchers.IO) {
        val dirFile = File(cacheDir)
        dirFile.deleteRecursively()
        dirFile.mkdirs()
    }

    /**
     * Builds the file to export and hands it to the export screen. When playState is -1,
     * resultPath goes through mergeVideo alone; otherwise the separate video and audio files go
     * through mergeVideo and then music. The resulting path is saved to public storage on IO,
     * ExportActivity starts with request code 10019 if a Uri came back, and the free-plan info is
     * cleared. Any failure hides topLayout again, and a toast appears unless the coroutine was
     * cancelled.
     */
    fun export() {
        lifecycleScope.launch {
            try {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding?.topLayout?.isVisible = true
                }
                val destPath = if (playState == -1) { // 没有声音的时候
                    context?.analysis(R.string.anal_dynamic_music_download_click)
                    mergeVideo(resultPath, "")
                } else {
                    context?.analysis(R.string.anal_dynamic_music_download_success)
                    val newPath = mergeVideo(videoPath, audioPath)
                    val musicPath = music(newPath, audioPath)
                    musicPath
                }

                pendingTip = destPath
                exportUri = withContext(Dispatchers.IO) {
                    VideoUtil.saveVideoToExternalPublicDirectory(requireContext(), sourcePath = pendingTip)
                }
                if (exportUri != null) {
                    ExportActivity.start(requireContext(), 10019, exportUri!!)
                }

                lifecycleScope.launch(Dispatchers.Main) {
                    binding?.topLayout?.isVisible = false
                }
                context?.analysis(R.string.anal_dynamic_template_download.resToString(), selectedTemplateId.toString())

                freePlanViewModel.clearFreePlanInfo()
                context?.analysis(R.string.anal_dynamic_download_success)
            } catch (t: Throwable) {
                t.printStackTrace()
                binding?.topLayout?.isVisible = false
                if (t !is CancellationException) {
                    context?.let { Toast.makeText(it, "Export failed", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Returns the duration from the file's metadata in milliseconds, so a value of "4200" gives
     * 4200. It falls back to 1 when the path is null, the key is missing, or any error is
     * swallowed. The retriever is released on every path because errors are caught before release.
     */
    fun getDuration(path: String?): Long {
        val retriever = MediaMetadataRetriever()
        var duration = 1L
        try {
            if (path != null) {
                retriever.setDataSource(path)
            }
            val durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (durationText != null) {
                duration = durationText.toLong()
            }
        } catch (e: Throwable) {
        }
        retriever.release()
        return duration
    }

    override fun goBack() {
        activity?.finish()
    }

    /**
     * Splits one track out of a media file into cacheDir. MP3 writes facejoy_music_<millis>.mp3,
     * and any other format writes facejoy_video_<millis>.mp4. The callback result is polled every
     * 10 ms for up to 3000 ms. The output path is returned only on success; a failure, or no
     * callback within 3 s, returns an empty string, even if the file appears later.
     */
    suspend fun demuxer(media: String, format: EpEditor.Format): String {
        return withContext(Dispatchers.IO) {
            val outputPath = if (format == EpEditor.Format.MP3)
                cacheDir + "facejoy_music_" + System.currentTimeMillis() + ".mp3"
            else
                cacheDir + "facejoy_video_" + System.currentTimeMillis() + ".mp4"
            var isResult: Boolean? = null
            EpEditor.demuxer(media, outputPath, format, object : OnEditorListener {
                override fun onSuccess() {
                    isResult = true
                }
                override fun onFailure() {
                    isResult = false
                }
                override fun onProgress(progress: Float) {
                }
            })
            val currentTime = System.currentTimeMillis()
            while (isResult == null && System.currentTimeMillis() - currentTime < 3000) {
                delay(10)
            }
            if (isResult == true) {
                outputPath
            } else {
                ""
            }
        }
    }

    /**
     * Releases the orientation listener, every GSY video, the player view and mediaPlayer, then
     * the dialogs. If any step throws, the remaining steps are skipped, but mediaPlayer is still
     * cleared before super is called.
     */
    override fun onDestroyView() {
        try {
            orientationUtils?.releaseListener()
            GSYVideoManager.releaseAllVideos()
            binding?.videoPlayer?.release()
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
            dismissDialogs()
        } catch (e: Throwable) {
            mediaPlayer = null
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
        GSYVideoManager.onPause()
    }

    /**
     * Restarts playback only when no dialog has paused it. With playState -1, only the video
     * restarts, from resultPath, and the music player stays paused. With any other playState, the
     * music and video tracks restart separately. A VIP user also loses the get-more panel here.
     */
    override fun onResume() {
        super.onResume()
        // A null mediaPlayer makes isPlaying null rather than false, so nothing is restarted in
        // that case.
        if (!isPausedState) {
            GSYVideoManager.onResume(false)
            if (mediaPlayer?.isPlaying == false) {
                if (playState == -1) {
                    playVideo(resultPath)
                } else {
                    playMusic(audioPath)
                    playVideo(videoPath)
                }
            }
        }
        if (BaseContext.isVip()) {
            binding?.getMoreBinding?.rootLayout?.isVisible = false
        }
    }

    /**
     * Offers a retry and a cancel. The sure button runs selectDynamicFace again on the unchanged
     * currentPosition, and the cancel button finishes the activity.
     */
    fun showExitDialog() {
        val dialog = TipsDialog.newInstanceWithButtons(
            getString(R.string.p204),
            getString(R.string.vip_lib_retry),
            "",
            getString(R.string.app_cancel)
        )
        dialog.onSureClickListener = View.OnClickListener {
            selectDynamicFace()
        }
        dialog.onCancelClickListener = View.OnClickListener {
            goBack()
        }
        dialog.show(parentFragmentManager, "exitDialog")
    }

    /**
     * Also lets the preview play again, by clearing isPausedState and resuming the player view,
     * and then drops both dialog references.
     */
    fun dismissDialogs() {
        isPausedState = false
        binding?.videoPlayer?.onVideoResume()
        loadingDialog?.dismissAllowingStateLoss()
        cancelDialog?.dismissAllowingStateLoss()
        loadingDialog = null
        cancelDialog = null
    }

    fun showCloseDialog() {
        val dialog = TipsDialog.newInstance(getString(R.string.p205))
        cancelDialog = dialog
        dialog.onSureClickListener = View.OnClickListener {
            // dismissDialogs already sets cancelDialog to null, so the dismissal right after it
            // acts on null. The activity finishes whether or not the job was active.
            dismissDialogs()
            cancelDialog?.dismissAllowingStateLoss()
            serviceJob?.cancel()
            requireActivity().finish()
            cancelDialog = null
        }
        cancelDialog?.show(parentFragmentManager, "cancelTips")
    }

    /**
     * Loads the materials and binds them to a horizontal list. It then picks the starting item by
     * treating each bean's orderId as a list index. For example, if templateId "7" is held by the
     * bean with orderId 3, data[3] is marked selected and currentPosition becomes 3. If several
     * beans match, the last one wins. An empty list makes data[selectedIndex] throw, which ends
     * the initView coroutine.
     */
    private suspend fun initDynamicFaceList() {
        val dynamicList = dynamicFaceViewModel.dynamicFaceRepository.getDynamicFaceMaterial().toMutableList()
        adapter = DynamicFaceAdapter(dynamicList)
        binding?.thumbList?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding?.thumbList?.adapter = adapter
        adapter?.setOnItemClickListener { _, _, position ->
            if (position != currentPosition) {
                currentPosition = position
                selectDynamicFace()
            }
        }
        adapter?.data?.let { data ->
            for (bean in data.asSequence()) {
                if (bean.templateId == templateId) {
                    selectedIndex = bean.orderId.toInt()
                }
            }
            // When no item matches, index 0 is used but left unselected, because the comparison
            // fails.
            data[selectedIndex].isSelect = templateId == data[selectedIndex].templateId
            currentPosition = data[selectedIndex].orderId.toInt()
            resultPath = data[currentPosition].resultPath
            adapter?.notifyItemChanged(currentPosition)
            isListReady = true
            selectDynamicFace()
        }
    }

    /**
     * On IO, reads the arguments, decodes the image within 1500 by 1500, and reads the music flag
     * from remote config. Returning from withContext leaves only this block; the view updates
     * below and the rest of the initView coroutine still run after finish has been requested.
     */
    private suspend fun initMaterial() {
        withContext(Dispatchers.IO) {
            // The elvis binds before trim. Missing arguments give "1", while arguments without the
            // key give "".
            templateId = arguments?.getString("template_id", "") ?: "1".trim()
            imageUri = arguments?.getParcelable("image_uri")

            if (imageUri == null) {
                activity?.finish()
                return@withContext
            }

            sourceBitmap = try {
                BitmapUtil.decodeUri(requireContext(), imageUri, 1500, 1500)
            } catch (e: Exception) {
                null
            }

            if (sourceBitmap == null) {
                activity?.finish()
                return@withContext
            }

            RemoteConfig.getInstance()
            animateMusicEnabled = AppRemoteConfig.instance.getBoolean("animate_music_switch", false)
        }
        binding?.bottomLayout?.isVisible = animateMusicEnabled
        binding?.getMoreBinding?.rootLayout?.isVisible = !App.getApp().vip

        binding?.hintText?.text = getString(
            R.string.z167,
            AppUtil.getAppName(context).toString()
        )
    }

    /**
     * Reset comes first so the same player can be reloaded with a new file; prepare is synchronous
     * here. The track loops until it is paused or stopped, and any failure is only printed.
     */
    fun playMusic(path: String) {
        try {
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(path)
            mediaPlayer?.prepare()
            mediaPlayer?.isLooping = true
            mediaPlayer?.start()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Skipped when the fragment is detached, because requireActivity would throw. Each call builds
     * a new looping, cache-while-playing configuration on the same player view and restarts it.
     * The orientation helper is created but disabled.
     */
    fun playVideo(path: String?) {
        if (isAdded) {
            orientationUtils = OrientationUtils(requireActivity(), binding?.videoPlayer)
            orientationUtils?.isEnable = false
            GSYVideoOptionBuilder()
                .setAutoFullWithSize(true)
                .setUrl(path)
                .setCacheWithPlay(true)
                .setLooping(true)
                .build(binding?.videoPlayer)
            binding?.videoPlayer?.startPlayLogic()
        }
    }

    /**
     * 选中当前的动图
     */
    fun selectDynamicFace() {
        // A null or empty result path sends this item to the service coroutine, which is stored so
        // it can be cancelled. An index past the end of the data throws here.
        if (adapter?.data?.get(currentPosition)?.resultPath.isNullOrEmpty()) {
            mediaPlayer?.stop()
            // Music from the previous item is stopped first so it does not play over the service
            // run.
            serviceJob = lifecycleScope.launch { serviceDynamicFace() }
        } else {
            lifecycleScope.launch {
                try {
                    val localPath = adapter?.data?.get(currentPosition)?.resultPath ?: ""
                    selectedTemplateId = adapter?.data?.get(currentPosition)?.templateId
                    if (localPath.isNotEmpty()) {
                        resultPath = localPath
                        playState = -1
                        binding?.titleText?.text = getString(R.string.p505)
                        binding?.pauseIcon?.isVisible = false
                        adapter?.select(currentPosition, binding?.thumbList)
                        // The result is split into audio and video one after the other, each
                        // waiting up to 3 s. playState stays -1 even though the two tracks then
                        // play separately.
                        audioPath = demuxer(localPath, EpEditor.Format.MP3)
                        videoPath = demuxer(localPath, EpEditor.Format.MP4)
                        playVideo(videoPath)
                        playMusic(audioPath)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
