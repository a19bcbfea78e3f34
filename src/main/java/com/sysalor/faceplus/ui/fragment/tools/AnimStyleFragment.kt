/*
 * Turns the image passed under "image_uri" into an anime-style result through a remote image
 * engine, shows it, and lets the user export it. On view setup, initMaterial decodes the image off
 * the main thread and hands it to processBitmap, which checks the network, shows a loading dialog
 * and runs the service call in a coroutine. The fields status, resultPath and canRetry are shared
 * by that coroutine and the loading dialog's resultListener, so whichever of the two runs later
 * acts on the outcome. Export needs an available free plan or a VIP purchase through vipLauncher,
 * and the saved file is handed to ExportActivity.
 */
package com.sysalor.faceplus.ui.fragment.tools

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ai.request.energy.CartoonRequest
import app.binding.PlanCardBinding
import app.navigation.result.VipLauncher
import ui.anim.style.AnimStyleBackClickListener
import ui.anim.style.AnimStyleExitClickListener
import ui.anim.style.AnimStyleFreePlanObserver
import unnamed.AnimStyleTutorialClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository
import com.sysalor.common.BaseContext
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.NetWorkUtil
import com.sysalor.common.extentions.isUseful
import com.sysalor.common.util.resToString
import com.sysalor.common.util.saveBitmap
import com.sysalor.component.service.selfanalysis.AnalysisWrap
import com.sysalor.faceplus.App
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.ui.base.launchInScope
import com.sysalor.faceplus.ui.dialog.NotNetWorkDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.ui.dialog.tools.AiFuncLoadingDialog
import com.sysalor.faceplus.view.tools.QuickArtView
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.video.reface.app.faceplay.deepface.photo.R

/**
 * The layout comes from getLayoutId, and initView binds it and wires all the controls.
 */
class AnimStyleFragment : BaseFragment() {

    @JvmField
    var binding: PlanCardBinding? = null

    /**
     * Opens VipPromotionActivity and reports through its callback whether the user is VIP
     * afterwards; the export button only exports when that flag is true.
     */
    private var vipLauncher = VipLauncher(this, VipPromotionActivity::class.java)

    /**
     * Free-plan info is read both by suspend call (getFreePlanInfoData) and as LiveData observed
     * at the end of initView.
     */
    private val viewModel by viewModels<FreePlanViewModel>()
    private var tipsDialog: TipsDialog? = null
    private var imageUri: Uri? = null
    /**
     * Decoded from imageUri, then reused for every retry of processBitmap; it is recycled and
     * nulled in onDestroyView.
     */
    private var originalBitmap: Bitmap? = null
    /**
     * Decoded from resultPath in requestSuccess; export saves this bitmap.
     */
    private var resultBitmap: Bitmap? = null
    private var loadingDialog: AiFuncLoadingDialog? = null
    /**
     * Created only when the decoded image passes isUseful, so later setBitmap calls are skipped
     * while it is null.
     */
    private var quickArtView: QuickArtView? = null
    private var exportUri: Uri? = null


    override fun initData() {}

    override fun initView(rootView: View) {
        binding = PlanCardBinding.bind(rootView)
        // initMaterial suspends, so the view and listener setup below runs in a coroutine after
        // decoding has finished and processing has already been started.
        lifecycleScope.launch {
            initMaterial()
            if (isUseful(originalBitmap)) {
                originalBitmap?.let {
                    quickArtView = QuickArtView(requireContext(), it)
                }
                // Passing -1 for width and height gives MATCH_PARENT, so the view fills
                // frameContainer.
                binding?.frameContainer?.addView(quickArtView, -1, -1)
                // Registered as an observer so the view receives the fragment's lifecycle events.
                quickArtView?.let { lifecycle.addObserver(it) }
            }

            // Both icons use the same listener class, told apart only by the index 0 or 1.
            binding?.topIcon?.setOnClickListener(
                AnimStyleTutorialClickListener(
                    0, this@AnimStyleFragment
                )
            )
            binding?.badgeIcon?.setOnClickListener(
                AnimStyleTutorialClickListener(
                    1, this@AnimStyleFragment
                )
            )
            binding?.lowerIcon?.setOnClickListener {
                // Rapid repeated taps are dropped before any analytics or export work starts.
                if (ClickUtil.isFastDoubleClick()) {
                    return@setOnClickListener
                }

                context?.let {
                    analysis(
                        it,
                        R.string.anal_anim_style,
                        R.string.anal_processing_result,
                        R.string.anal_export,
                        R.string.anal_click
                    )
                }
                // Runs on IO. A null plan-info result ends the click with no action; an available
                // plan exports at once, and otherwise the VIP screen opens with the plan title.
                lifecycleScope.launch(Dispatchers.IO) {
                    val bean = viewModel.getFreePlanInfoData() ?: return@launch
                    if (bean.availableStatus()) {
                        export()
                        return@launch
                    }
                    vipLauncher.launch(
                        Intent().putExtras(bundleOf(
                            "extra_title" to bean.freePlanTitle, "intent_click_position" to 10021
                        ))
                    ) { isVip ->
                        if (isVip) {
                            export()
                        }
                    }
                }
            }
            // When plan info exists, this opens the VIP screen with its title; when it is null, it
            // shows the retry animation and refetches the configuration instead.
            binding?.getMoreBinding?.getMoreLayout?.setOnClickListener {
                lifecycleScope.launchWhenCreated {
                    viewModel.getFreePlanInfoData()?.let {
                        vipLauncher.launch(
                            Intent().putExtras(bundleOf(
                                "extra_title" to it.freePlanTitle, "intent_click_position" to 10021
                            ))
                        ) {}

                        return@launchWhenCreated
                    }
                    binding?.getMoreBinding?.getMoreText?.isVisible = false
                    binding?.getMoreBinding?.rightArrow?.isVisible = false
                    binding?.getMoreBinding?.retryAnimation?.isVisible = true
                    binding?.getMoreBinding?.retryAnimation?.playAnimation()

                    // Both remote fetches are awaited in this order before
                    // updateFreePlanInfoConfig rebuilds the plan info.
                    AppRemoteConfig.getInstance().fetchRemoteList()
                    RemoteConfig.getInstance().fetchConfig()
                    viewModel.updateFreePlanInfoConfig()
                }
            }

        }

        // Each plan-info change reaches AnimStyleFreePlanObserver, which is given the fragment
        // itself.
        viewModel.getFreePlanInfoLiveData().observe(
            this, AnimStyleFreePlanObserver(this)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_anim_style
    }

    /**
     * Going back finishes the host activity instead of popping the fragment.
     */
    override fun goBack() {
        activity?.finish()
    }

    /**
     * dismissAllowingStateLoss still works after state has been saved; nulling the fields lets
     * processBitmap create a fresh loading dialog next time.
     */
    private fun dismissDialogs() {
        loadingDialog?.dismissAllowingStateLoss()
        tipsDialog?.dismissAllowingStateLoss()
        loadingDialog = null
        tipsDialog = null
    }

    suspend fun initMaterial() {
        // A missing Uri or a failed decode finishes the activity, and then no processing starts.
        val imageUri = arguments?.getParcelable<Uri>("image_uri")
        this.imageUri = imageUri
        if (this.imageUri == null) {
            activity?.finish()
            return
        }
        // Decoding runs on IO, and any Throwable is treated as a null bitmap.
        originalBitmap = try {
            withContext(Dispatchers.IO) {
                BitmapUtil.decodeBitmap(requireContext(), this@AnimStyleFragment.imageUri)
            }
        } catch (e: Throwable) {
            null
        }
        if (this.originalBitmap == null) {
            activity?.finish()
            return
        }
        originalBitmap?.let { processBitmap(it) }

    }

    // 0 while processing, 1 after success, -1 after failure
    private var status = 0

    /**
     * Set from the service result on success and cleared after the failure dialog; requestSuccess
     * decodes the file at this path.
     */
    private var resultPath = ""

    /**
     * Becomes false once the loading dialog reports cancellation, so a service call that finishes
     * later neither shows a result nor opens the error dialog.
     */
    private var canRetry = true

    /**
     * Reached either straight from the service coroutine or from the dialog's resultListener when
     * status is 1; it decodes resultPath on IO before closing the dialogs.
     */
    private suspend fun requestSuccess() {
        resultBitmap = withContext(Dispatchers.IO) {
            BitmapUtil.decodeFile(requireContext(), resultPath)
        }
        dismissDialogs()
        // When decoding fails, the dialogs are still closed but the card layout stays hidden.
        if (resultBitmap != null && isUseful(resultBitmap)) {
            resultBitmap?.let {
                quickArtView?.setBitmap(it)
                withContext(Dispatchers.Main) {
                    binding?.cardLayout?.isVisible = true
                }
            }
        }
    }

    /**
     * Shows the progress overlay, saves resultBitmap on IO, opens ExportActivity only if saving
     * returned a Uri, then clears the plan info and hides the overlay.
     */
    private fun export() {
        lifecycleScope.launch {
            launch(Dispatchers.Main) {
                binding?.progressBinding?.rootLayout?.isVisible = true
            }
            exportUri = withContext(Dispatchers.IO) {
                resultBitmap?.let { saveBitmap(requireActivity(), it) }
            }
            exportUri?.run {
                ExportActivity.start(requireContext(), 10021, this)
            }
            viewModel.clearFreePlanInfo()
            lifecycleScope.launch(Dispatchers.Main) {
                binding?.progressBinding?.rootLayout?.isVisible = false
            }
        }
    }

    @JvmField
    var serviceJob: Job? = null
    /**
     * Starts one cartoon request for the given bitmap and reports the outcome through the shared
     * status and canRetry fields.
     */
    private fun processBitmap(bitmap: Bitmap) {
        // Without a network, no request starts; retry reruns this method on originalBitmap, and
        // close finishes the activity.
        if (!NetWorkUtil.isNetWorkAvailable(App.getInstance())) {
            val noNetWorkDialog = NotNetWorkDialog()
            noNetWorkDialog.retryListener = {
                originalBitmap?.let { processBitmap(it) }
            }
            noNetWorkDialog.closeListener = { activity?.finish() }
            noNetWorkDialog.show(parentFragmentManager)
            return
        }

        // A retry reuses a loading dialog that is still visible, so status and canRetry are reset
        // only when a new dialog is built.
        if (loadingDialog == null || loadingDialog?.isVisible == false) {
            val dialog = AiFuncLoadingDialog()
            dialog.arguments = Bundle().apply {
                putInt("extra_tools_function", R.drawable.tools_anim)
            }
            loadingDialog = dialog
            // Closing the loading dialog asks for confirmation, and the confirm button is handled
            // by AnimStyleExitClickListener.
            dialog.closeListener = {
                tipsDialog = TipsDialog.newInstance(getString(R.string.p205))
                tipsDialog?.run {
                    onSureClickListener = AnimStyleExitClickListener(this@AnimStyleFragment)
                    show(this@AnimStyleFragment.parentFragmentManager, "cancelTips")
                }
            }
            // Example: if the dialog reports "not canceled" while status is still 0, nothing
            // happens here and the coroutine shows the result itself; if status is already 1, the
            // result is shown from here; if it is -1, processing restarts.
            loadingDialog?.resultListener = { isCanceled ->
                canRetry = !isCanceled
                if (canRetry) {
                    when (status) {
                        0 -> Unit
                        1 -> lifecycleScope.launch { requestSuccess() }
                        -1 -> originalBitmap?.let { processBitmap(it) }
                    }
                }
            }
            // Reset before showing so flags left from an earlier round cannot affect this one.
            status = 0
            canRetry = true
            loadingDialog?.show(parentFragmentManager, "AiFuncLoadingDialog")
        }
        // The same options object goes to startService and into CartoonRequest.
        serviceJob = lifecycleScope.launch {
            val options = AiServiceOptions(
                false,
                "\u5361\u901a\u5934\u50cf_\u6210\u529f\u7387_\u56fe\u7247\u4e0a\u4f20",
                "\u5361\u901a\u5934\u50cf_\u6210\u529f\u7387_\u56fe\u7247\u4e0a\u4f20\u6210\u529f",
                "\u5361\u901a\u5934\u50cf_\u6210\u529f\u7387_\u670d\u52a1\u5668\u5b8c\u6210",
                "\u5361\u901a\u5934\u50cf_\u6210\u529f\u7387_\u6210\u529f",
                "\u5361\u901a\u5934\u50cf_\u6210\u529f\u7387_\u8d85\u65f6\u9000\u51fa",
                getString(R.string.anal_cartoon),
                timeout = 60000L
            )
            val aiServiceResult =
                ImageEngineRepository.getInstance()
                    .startService("v1/animeAvatar", options, CartoonRequest(bitmap, 5, options))

            // Success needs errorCode 0 and a non-empty contentPath; anything else takes the
            // failure branch.
            if (aiServiceResult.errorCode == 0 && aiServiceResult.contentPath.isNotEmpty()) {
                context?.let {
                    analysis(
                        it,
                        R.string.anal_anim_style,
                        R.string.anal_processing_result_open
                    )
                }
                // status is set even when canceled, so a later resultListener call can still act
                // on it.
                status = 1
                resultPath = aiServiceResult.contentPath
                if (canRetry) {
                    requestSuccess()
                }
            } else {
                status = -1
                activity?.let { activity ->
                    analysis(
                        activity,
                        R.string.anal_cartoon,
                        R.string.anal_success_rate,
                        R.string.anal_fail
                    )
                }
                // Failure analytics are uploaded on IO, and only while the fragment still has a
                // context.
                lifecycleScope.launch(Dispatchers.IO) {
                    if (context != null) {
                        AnalysisWrap.uploadAiToolsAnalysis(
                            resToString(R.string.anal_cartoon),
                            resToString(R.string.anal_success_rate),
                            resToString(R.string.anal_fail)
                        )
                    }
                }

                // Shown only when not canceled: retry reruns processBitmap through launchInScope,
                // and cancel goes to AnimStyleBackClickListener.
                if (canRetry) {
                    TipsDialog.newInstanceWithButtons(
                        getString(R.string.p204),
                        getString(R.string.vip_lib_retry),
                        "",
                        getString(R.string.app_cancel)
                    ).apply {
                        onSureClickListener = View.OnClickListener {
                            this@AnimStyleFragment.launchInScope {
                                originalBitmap?.let { processBitmap(it) }
                            }
                        }
                        onCancelClickListener = AnimStyleBackClickListener(this@AnimStyleFragment)
                        show(this@AnimStyleFragment.parentFragmentManager, "errorDialog")
                    }
                    dismissDialogs()
                    resultPath = ""
                }
            }
        }
    }

    /**
     * Nulling originalBitmap after recycling makes any pending retry lambda do nothing, since each
     * one reads it through a safe call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissDialogs()
        originalBitmap?.recycle()
        originalBitmap = null
    }

    /**
     * When BaseContext reports VIP, the get-more content is shown only if App's own isVip flag is
     * false.
     */
    override fun onResume() {
        super.onResume()
        if (BaseContext.isVip()) {
            binding?.getMoreBinding?.contentLayout?.isVisible = !App.getInstance().isVip
        }
    }
}
