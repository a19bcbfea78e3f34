/*
 * Runs the control panel under a material preview. It watches the selected material, the draft
 * heads and the free-plan state, and turns them into the several-face list, the row of draft heads
 * and the enabled state of the make-now button. Each newly selected material starts a coroutine
 * that decides whether the face-choice list appears. Both the drafts flow and the face adapter's
 * change callback lead to updateMakeNowBtnStatus. Clicks go through onClick, and a swap goes
 * either to the video view model or to the preview view model, with progress drawn on the parent
 * MaterialPreviewFragment.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.Manifest
import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.ad.preloadAd
import app.home.adapter.DraftDiffCallback
import com.sysalor.faceplus.adapter.home.HomeHeaderAdapter
import com.sysalor.faceplus.adapter.home.MaterialTencentMultipleFaceAdapter
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.FaceProgress
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import app.navigation.ProgressContract
import app.navigation.result.VipIntLauncher
import app.navigation.result.VipLauncher
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.ui.dialog.CreatePhotoTipsDialog
import com.sysalor.faceplus.util.requestPermission
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.faceplus.viewmodels.home.HomeMaterialPreviewViewModel
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.sysalor.faceplus.viewmodels.home.HomeProjectDraftViewModel
import com.sysalor.faceplus.viewmodels.video.VideoRaldeRaViewModel
import com.hilyfux.gles.R as GlesR
import com.video.reface.app.faceplay.deepface.photo.R as AppR
import kotlinx.android.synthetic.main.fragment_material_preview.cl_progress
import kotlinx.android.synthetic.main.fragment_material_preview_control.*
import kotlinx.coroutines.Job
import raldera.material.preview.listeners.FreePlanInfoObserver
import raldera.material.preview.listeners.MaterialPreviewItemClickListener
import raldera.material.preview.listeners.ProjectDraftDiffCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class MaterialPreviewControlFragment : BaseFragment(), View.OnClickListener {

    /**
     * These view models are activity-scoped, so the selected material and drafts are the same
     * instances other fragments of the activity see; freePlanViewModel is scoped to this fragment
     * alone.
     */
    val materialViewModel: HomeMaterialViewModel by activityViewModels()
    val freePlanViewModel: FreePlanViewModel by viewModels()

    val projectDraftViewModel: HomeProjectDraftViewModel by activityViewModels()
    val materialPreviewViewModel: HomeMaterialPreviewViewModel by activityViewModels()
    private val videoRaldeRaViewModel: VideoRaldeRaViewModel by activityViewModels()

    /**
     * Holds the draft heads for the top row; it stays null until initHeadRecyclerView runs.
     */
    @JvmField
    var headerAdapter: HomeHeaderAdapter? = null
    /**
     * Holds one PlatformListItem per face of a several-face material; it stays null until initView
     * creates it.
     */
    @JvmField
    var faceAdapter: MaterialTencentMultipleFaceAdapter? = null

    var promotionLauncher = VipLauncher(this, VipPromotionActivity::class.java)
    var subscriptionLauncher = VipIntLauncher(this, VipMainSubscriptionActivity::class.java)

    private val backHomeLauncher = registerForActivityResult(ProgressContract()) { backHome ->
    }

    @JvmField
    var pathKey: String? = ""

    /**
     * Starts as an empty Job so the first cancel in downloadMultipleFaceData has something to
     * cancel; each new material replaces it.
     */
    private var downloadJob: Job = Job()

    /**
     * Cleared by releaseReceiver once unregistered, or once unregistering fails.
     */
    var faceSwapReceiver: AdBroadcastReceiver? = null

    override fun getLayoutId(): Int {
        return AppR.layout.fragment_material_preview_control
    }

    override fun initView(rootView: View) {
        faceAdapter = MaterialTencentMultipleFaceAdapter(null)
        rv_multiple_face.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rv_multiple_face.adapter = faceAdapter

        // Taps on the delete and select icons of a face go to MaterialPreviewItemClickListener,
        // and any change to the face data re-checks the make-now button.
        faceAdapter?.addChildClickViewIds(AppR.id.iv_delete, AppR.id.iv_face_image_select)
        faceAdapter?.setOnItemChildClickListener(MaterialPreviewItemClickListener(this))
        faceAdapter?.dataChangedCallback = {
            updateMakeNowBtnStatus()
        }

        iv_add_head?.setOnClickListener(this)
        cl_make_now?.setOnClickListener(this)
        cl_get_more?.setOnClickListener(this)

        // Only a non-null material starts a download, so clearing the selection leaves the current
        // face list as it is; collection pauses while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            materialViewModel.selectedMaterial.collect { material ->
                if (material != null) {
                    downloadMultipleFaceData(material)
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // The emitted drafts are not read; each emission only re-checks the button.
            projectDraftViewModel.draftProjects.collect {
                updateMakeNowBtnStatus()
            }
        }

        // Each face-swap status is turned into the progress view, the export or the fail dialog.
        lifecycleScope.launchWhenResumed {
            MaterialPreviewControlFragmentInitListener3(this@MaterialPreviewControlFragment).invokeSuspend(this)
        }

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again if initView runs for a new view.
        freePlanViewModel.getFreePlanInfoLiveData().observe(viewLifecycleOwner, FreePlanInfoObserver<Any>(this))

        initHeadRecyclerView()

        // Drafts are loaded once here (the first one selected); later list changes reach the view
        // through ProjectDraftDiffCallback.
        lifecycleScope.launchWhenCreated {
            MaterialPreviewControlFragmentLoadProjectData1(this@MaterialPreviewControlFragment).invokeSuspend(this)
        }

        lifecycleScope.launchWhenStarted {
            observeFreePlan(this@MaterialPreviewControlFragment)
        }

        materialPreviewViewModel.checkWatermarkImage()
    }

    private fun initHeadRecyclerView() {
        headerAdapter = HomeHeaderAdapter(null)
        // The diff callback lets the adapter compare draft lists, and the differ's list listener
        // reports each applied list back to this fragment.
        headerAdapter?.setDiffCallback(DraftDiffCallback())
        recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler_view.adapter = headerAdapter
        headerAdapter?.setEmptyView(AppR.layout.layout_preview_head_empty_view)
        headerAdapter?.getDiffer()?.addListListener(ProjectDraftDiffCallback<Any>(this))
        // Tapping a head makes that draft the selected one in the shared view model.
        headerAdapter?.setOnItemClickListener { _, _, position ->
            headerAdapter?.getItem(position)?.let { projectDraftViewModel.setSelectedDraft(it) }
        }
        // Returning true consumes the long press, so no click follows it.
        headerAdapter?.setOnItemLongClickListener { _, _, _ ->
            true
        }
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // A second click on the same view id within 500 ms is dropped.
        if (ClickUtil.isFastDoubleClick(v?.id!!, 500L)) {
            return
        }
        when (v.id) {
            AppR.id.cl_get_more -> {
                lifecycleScope.launchWhenCreated {
                    // With free-plan info present, the promotion screen opens with its title and
                    // click position 10015; without it, the retry animation plays while both
                    // remote configs are fetched again and the free-plan config is rebuilt.
                    val freePlanInfo = freePlanViewModel.getFreePlanInfoData()
                    if (freePlanInfo != null) {
                        promotionLauncher.launch(
                            Intent().putExtras(bundleOf(
                                "extra_title" to freePlanInfo.freePlanTitle,
                                "intent_click_position" to 10015
                            ))
                        ) {
                        }
                        return@launchWhenCreated
                    }
                    tv_get_more.visibility = View.GONE
                    iv_get_more_right.visibility = View.GONE
                    lav_retry_anim.visibility = View.VISIBLE
                    lav_retry_anim.playAnimation()
                    AppRemoteConfig.instance.fetchRemoteList()
                    RemoteConfig.instance.fetchConfig()
                    freePlanViewModel.updateFreePlanInfoConfig()
                }
            }
            AppR.id.cl_make_now -> {
                // Progress is reset before anything else; with no draft head yet, the click acts
                // as a tap on add-head instead of starting a swap.
                materialPreviewViewModel.updateProgress(FaceProgress.NORMAL)
                if(projectDraftViewModel.draftProjects.value==null){
                    iv_add_head.performClick()
                    return
                }
                activity?.requestPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    MaterialPreviewControlFragmentOnClick2(this)
                )
            }
            AppR.id.iv_add_head -> {
                // Add-head is ignored while make-now is disabled, which happens when the face list
                // has faces but none is selected.
                if(cl_make_now!=null&&!cl_make_now.isEnabled){
                    return
                }
                context?.run {
                    analysis(
                        AnalyticsUtil.getFromAction(getParentPositionValue()),
                        GlesR.string.anal_add_btn_click.resToString()
                    )
                }
                // ClickAddHeaderAction runs in a coroutine and is handed the step that opens the
                // photo tips dialog.
                clickAddHeader {
                    showCreatePhotoTipsDialog()
                }
            }
        }
    }

    private fun clickAddHeader(onNext: () -> Unit) {
        lifecycleScope.launch {
            ClickAddHeaderAction(this@MaterialPreviewControlFragment, onNext)()
        }
    }

    fun showCreatePhotoTipsDialog() {
        // The parent's click position goes to the dialog under "intent_click_position", and the
        // chosen image is handled by CreatePhotoTipsResultHandler.
        val position = getParentPositionValue()
        val dialog = CreatePhotoTipsDialog()
        val bundle = Bundle()
        bundle.putInt("intent_click_position", position)
        dialog.arguments = bundle
        dialog.setOnImageSelected(CreatePhotoTipsResultHandler(this, dialog))
        dialog.show(parentFragmentManager)
    }

    /**
     * Nothing happens if no fragment has the "failDialog" tag or it is not a DialogFragment.
     */
    private fun dismissFailDialog() {
        (parentFragmentManager.findFragmentByTag("failDialog") as? DialogFragment)?.dismiss()
    }

    private fun downloadMultipleFaceData(material: BaseMaterial) {
        // Cancelling the previous job stops a slower result for an earlier material from replacing
        // the list for the newer one.
        downloadJob.cancel()
        downloadJob = lifecycleScope.launch {
            // Only the several-face (Tencent) platform lists faces to choose from.
            val (isTencent, items) =
                materialPreviewViewModel.isTencentPlatformMode(material, material.isCustomMaterial)
            showMultipleFaceViewContent(if (isTencent) items else null)
        }
    }

    fun startFaceSwap(material: BaseMaterial) {
        lifecycleScope.launch {
            dismissFailDialog()
            // A video material is swapped in the background with the selected draft's face.
            if (material.isVideoFaces) {
                // An empty path is passed when there is no draft.
                videoRaldeRaViewModel.raldeRa(material, projectDraftViewModel.draftProjects.value?.getPreImagePath() ?: "")
                return@launch
            }
            val (isTencent, items) =
                materialPreviewViewModel.isTencentPlatformMode(material, material.isCustomMaterial)
            // Several faces take the heads chosen per face; one face takes the selected draft.
            val faces = if (isTencent) faceAdapter?.data ?: items else items.onEach {
                it.userHeadImagePath = projectDraftViewModel.draftProjects.value?.getPreImagePath()
            }
            materialPreviewViewModel.faceSwap(isTencent, faces, true, getParentPositionValue())
        }
    }

    fun makeNow() {
        lifecycleScope.launch {
            makeNowBody()
        }
    }

    fun showMakeNowText() {
        make_now_progress_bar?.visibility = View.GONE
        tv_make_now?.text = getString(GlesR.string.p189)
    }

    /**
     * Passes the current progress value, which may be null.
     */
    fun onExportFinished() = exportFaceProgress(this, materialPreviewViewModel.progress.value)

    /**
     * Does nothing if the parent is not a MaterialPreviewFragment.
     */
    fun hideProgressAnim() {
        (parentFragment as? MaterialPreviewFragment)?.cl_progress?.visibility = View.GONE
    }

    /**
     * Returns early if the parent is not a MaterialPreviewFragment; start plays the loading
     * animation, otherwise the success animation shows.
     */
    fun switchProgressAnim(start: Boolean) {
        val fragment = parentFragment as? MaterialPreviewFragment ?: return
        if (start) {
            fragment.cl_progress.playLoadingAnimation()
        } else {
            fragment.cl_progress.showSuccessAnimator()
        }
    }

    private fun hideMultipleFaceViewContent() {
        lifecycleScope.launch {
            cl_multiple_face?.visibility = View.GONE
            cl_multiple_face_tips?.isVisible = false
        }
    }

    fun updateMakeNowBtnStatus() {
        lifecycleScope.launchWhenResumed {
            val faces = faceAdapter?.data
            // Enabled with no faces or with at least one face selected: an empty list enables it,
            // and three faces with none selected disable it.
            cl_make_now?.isEnabled = faces.isNullOrEmpty() || faces.any { it.isSelect }
        }
    }

    private fun showMultipleFaceViewContent(list: List<PlatformListItem>?, delay: Long = 0L) {
        lifecycleScope.launchWhenResumed {
            Timber.tag("\u7d20\u6750\u9884\u89c8").d("\u663e\u793a\u591a\u4eba\u8138\u5217\u8868")
            // If the selection was cleared while waiting to resume, the list is not shown.
            if (materialViewModel.selectedMaterial.value == null) {
                return@launchWhenResumed
            }
            if (list.isNullOrEmpty()) {
                hideMultipleFaceViewContent()
                return@launchWhenResumed
            }
            // The first face is preselected with the first draft's head, and that draft is also
            // highlighted in the header row by its path.
            val draft = headerAdapter?.data?.firstOrNull()
            val item = list[0]
            item.isSelect = true
            item.userHeadImagePath = draft?.getPreImagePath()
            if (draft != null) {
                headerAdapter?.selectByPath(recycler_view, draft.getPreImagePath() ?: "")
            }
            faceAdapter?.setNewInstance(list.toMutableList())
            // The default delay of 0 shows the list at once; the tips follow 400 ms after it.
            delay(delay)
            make_now_progress_bar.visibility = View.GONE
            tv_make_now.text = getString(GlesR.string.p189)
            cl_multiple_face.visibility = View.VISIBLE
            cl_content.setBackgroundResource(AppR.drawable.bg_material_preview_control_1)
            delay(400L)
            // The multiple face tips are shown for the first three times only
            val showCount = SPUtil.getSP("sp_show_multiple_face_tips", 0)
            val showTips = showCount < 3
            // The counter grows on every showing, so counts 0, 1 and 2 show the tips and 3 and
            // above hide them.
            SPUtil.setSP("sp_show_multiple_face_tips", showCount + 1)
            cl_multiple_face_tips?.isVisible = showTips
        }
    }

    fun releaseReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch still clears the field so no second attempt is made.
        try {
            faceSwapReceiver?.let {
                activity?.unregisterReceiver(it)
                faceSwapReceiver = null
            }
        } catch (e: Throwable) {
            faceSwapReceiver = null
        }
    }

    fun getParentPositionValue(): Int {
        // Falls back to 0 when the parent is not a MaterialPreviewFragment.
        return (parentFragment as? MaterialPreviewFragment)?.clickPosition ?: 0
    }

    override fun onResume() {
        super.onResume()
        // Both ad slots are preloaded on every resume.
        preloadAd("faceswap_save", "freeplan_refresh_ad")
    }

    override fun onDestroyView() {
        // The receiver is released before the view goes away.
        releaseReceiver()
        super.onDestroyView()
    }
}
