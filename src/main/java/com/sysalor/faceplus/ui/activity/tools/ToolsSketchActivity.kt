/*
 * Decodes the image named by the launching intent's data URI, runs the sketch effect on it through
 * sketchEffectApi, shows each result in a QuickArtView and exports the saved result. onCreate
 * disables the controls, shows a loading dialog and starts the first sketch pass. When a result
 * arrives, the effect callback waits delayMillis, sets processStatus to 1 and calls
 * resetLoadingUi, which re-enables the controls and dismisses the dialogs. The companion helpers
 * take the activity as a parameter and read and write its private fields, including loadingDialog,
 * cancelTipsDialog, resultUri and freePlanViewModel. onDestroy cancels the effect's scope before
 * recycling the bitmaps.
 */
package com.sysalor.faceplus.ui.activity.tools

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.common.BaseContext
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.decodeBitmap
import com.sysalor.common.util.saveBitmap
import com.sysalor.common.view.AnimationView
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.api.SketchEffectApi
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.ui.dialog.TutorialDialog
import com.sysalor.faceplus.ui.dialog.tools.AiFuncLoadingDialog
import com.sysalor.faceplus.view.tools.QuickArtView
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.faceplus.viewmodels.tools.TutorialViewModel
import app.navigation.result.VipLauncher
import app.tools.listeners.SketchClickListener
import app.tools.listeners.SketchFreePlanObserver
import app.tools.listeners.SketchSeekBarListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ToolsSketchActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Stores the URI as the intent data and position as an extra. onCreate force-unwraps the
         * bitmap decoded from that URI, so a null URI makes onCreate throw.
         */
        fun start(context: Context, uri: Uri, position: Int) {
            val intent = Intent(context, ToolsSketchActivity::class.java)

            intent.putExtra("intent_click_position", position)
            intent.data = uri

            context.startActivity(intent)
        }

        /**
         * Shows the full-screen loading overlay, writes resultBitmap to storage on the IO
         * dispatcher and keeps the returned URI in resultUri. ExportActivity opens with 10020 only
         * when a URI came back. Free-plan info is then cleared and the overlay is hidden.
         */
        private fun save(activity: ToolsSketchActivity) {
            activity.lifecycleScope.launch {

                // Runs as a separate coroutine on the main dispatcher that nothing waits for, so
                // the overlay change is not ordered against the save.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.findViewById<ConstraintLayout>(R.id.view_loading)
                        .visibility = View.VISIBLE
                }
                activity.resultUri = withContext(Dispatchers.IO) {
                    activity.sketchEffectApi.resultBitmap?.let {
                        saveBitmap(activity, it)
                    }
                }
                activity.resultUri?.let {
                    ExportActivity.start(
                        activity,
                        10020,
                        it
                    )
                }
                activity.freePlanViewModel.clearFreePlanInfo()
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    activity.findViewById<ConstraintLayout>(R.id.view_loading)
                        .visibility = View.GONE
                }
            }
        }

        /**
         * Keeps the dialog in cancelTipsDialog so resetLoadingUi can dismiss it if processing
         * finishes while it is open. Its confirm button is handled by SketchClickListener.
         */
        private fun showCancelTips(activity: ToolsSketchActivity) {
            val dialog = TipsDialog.newInstance(
                activity.getString(R.string.p205)
            )
            dialog.onSureClickListener = SketchClickListener(activity)
            activity.cancelTipsDialog = dialog
            dialog.show(activity.supportFragmentManager, "cancelTips")
        }

        /**
         * Undoes the disabling done in onCreate and dismisses both dialogs with state loss
         * allowed, so it can also run from a coroutine after the state is saved. Nulling the
         * fields makes a second call re-enable the views but dismiss nothing.
         */
        @JvmStatic
        fun resetLoadingUi(activity: ToolsSketchActivity) {
            activity.findViewById<AppCompatImageView>(R.id.iv_back).isEnabled = true
            activity.findViewById<AppCompatImageView>(R.id.iv_export).isEnabled = true
            activity.findViewById<GreatSeekBar>(R.id.seek_bar).isEnabled = true
            activity.loadingDialog?.dismissAllowingStateLoss()
            activity.cancelTipsDialog?.dismissAllowingStateLoss()
            activity.loadingDialog = null
            activity.cancelTipsDialog = null
        }
    }

    private var sourceBitmap: Bitmap? = null
    private var resultUri: Uri? = null
    private lateinit var quickView: QuickArtView
    private var loadingDialog: AiFuncLoadingDialog? = null
    private var cancelTipsDialog: TipsDialog? = null
    /**
     * Set to 0 when a fresh loading dialog is shown and to 1 once a result has been shown and
     * delayMillis has passed; the loading dialog's resultListener resets the UI only when this is
     * 1.
     */
    private var processStatus = 0
    private var bannerAdResult: AdResult.SuccessAdResult? = null
    /**
     * Wait after each result before processing counts as finished. With 2000L, a result shown at
     * time t re-enables the controls at t plus 2 s. At 0 the wait is skipped entirely, so the
     * result callback never sets processStatus to 1.
     */
    @JvmField
    var delayMillis = 2000L
    @JvmField
    var sketchEffectApi = SketchEffectApi()
    /**
     * When false, the delayed step only marks processing done and leaves the dialog and controls
     * as they are. It is reset to true whenever a new loading dialog is created.
     */
    private var hideLoadingWhenReady = true
    private val vipLauncher = VipLauncher(this, VipPromotionActivity::class.java)

    /**
     * Used when the VIP screen is opened from the "get more" button, where nothing depends on the
     * result.
     */
    private object NoOpCallback : ActivityResultCallback<Boolean> {
        override fun onActivityResult(result: Boolean) {}
    }

    private val freePlanViewModel by viewModels<FreePlanViewModel>()
    private val tutorialViewModel by viewModels<TutorialViewModel>()

    override fun isScreenshotAllowed(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        // A second click on the same view within 500 ms is ignored.
        if (ClickUtil.isFastDoubleClick(v.id, 500)) {
            return
        }
        when (v.id) {
            R.id.iv_back -> {
                analysis(
                    this,
                    *intArrayOf(
                        R.string.anal_sketch_effects,
                        R.string.anal_processing_result,
                        R.string.anal_exit_confirm_button,
                        R.string.anal_click
                    )
                )
                onBackPressed()
            }
            R.id.iv_export -> {
                analysis(
                    this, *intArrayOf(
                        R.string.anal_sketch_effects,
                        R.string.anal_processing_result,
                        R.string.anal_export_click
                    )
                )
                // Looks up free-plan info off the main thread. If the plan is available, the
                // result is saved now; otherwise the VIP screen opens with the plan title and the
                // save happens only if the callback reports isVip true. Null info does nothing.
                lifecycleScope.launch(Dispatchers.IO) {
                    freePlanViewModel.getFreePlanInfoData()?.let {
                        if (it.availableStatus()) {
                            save(this@ToolsSketchActivity)
                        } else {
                            vipLauncher.launch(
                                Intent().putExtras(bundleOf("extra_title" to it.freePlanTitle, "intent_click_position" to 10020)), object :
                                    ActivityResultCallback<Boolean> {
                                    override fun onActivityResult(isVip: Boolean) {
                                        if (isVip) {
                                            save(this@ToolsSketchActivity)
                                        }
                                    }
                                })
                        }
                    }
                }
            }
            R.id.cl_get_more -> {
                // Waits until the activity is at least created. When free-plan info exists, the
                // VIP screen opens with that plan's title.
                lifecycleScope.launchWhenCreated {
                    freePlanViewModel.getFreePlanInfoData()?.let {
                        vipLauncher.launch(
                            Intent().putExtras(bundleOf(
                                "extra_title" to it.freePlanTitle,
                                "intent_click_position" to 10020
                            )), NoOpCallback
                        )
                    } ?: let {
                        // No free plan info yet: show the retry animation and refresh the configs
                        findViewById<AppCompatTextView>(R.id.tv_get_more).visibility = View.GONE
                        findViewById<AppCompatImageView>(R.id.iv_get_more_right).visibility =
                            View.GONE
                        findViewById<AnimationView>(R.id.lav_retry_anim).visibility = View.VISIBLE
                        findViewById<AnimationView>(R.id.lav_retry_anim).playAnimation()

                        // The remote lists and config are refetched before the view model is asked
                        // to update its free-plan config.
                        AppRemoteConfig.getInstance().fetchRemoteList()
                        RemoteConfig.getInstance().fetchConfig()
                        freePlanViewModel.updateFreePlanInfoConfig()
                    }
                }
            }
            R.id.iv_tutorial -> {
                analysis(
                    this, *intArrayOf(
                        R.string.anal_sketch_effects,
                        R.string.anal_tutorial_icon,
                        R.string.anal_click
                    )
                )
                // Shows the sketch tutorial content under the tag "total_count_sketch".
                val newInstance =
                    TutorialDialog.newInstance(tutorialViewModel.getTutorialFunctionSketch())
                newInstance.show(supportFragmentManager, "total_count_sketch")
            }
        }
    }
    override fun onCreate(extras: Bundle?) {
        super.onCreate(extras)

        setContentView(R.layout.activity_tools_sketch)

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_export).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_get_more).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_tutorial).setOnClickListener(this)

        // Safe call because the included bottom bar is only looked up, and it is hidden for VIP
        // users.
        findViewById<View>(R.id.include_tools_bottom)?.let {
            it.isVisible = !App.getInstance().isVip
        }

        val uri = intent.data
        sourceBitmap = uri?.let { decodeBitmap(this, it) }

        quickView = QuickArtView(this, sourceBitmap!!)
        findViewById<FrameLayout>(R.id.fl_container).addView(
            quickView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lifecycle.addObserver(quickView)
        quickView.observeLongPress(this, findViewById<AppCompatTextView>(R.id.tv_original))

        // The effect API gets the same source bitmap object plus a result bitmap created from it,
        // which the first results replace or fill.
        sketchEffectApi.apply {
            this.sourceBitmap = this@ToolsSketchActivity.sourceBitmap
            this@ToolsSketchActivity.sourceBitmap?.let {
                resultBitmap = BitmapUtil.createBitmap(it)
            }
        }

        analysis(
            this,
            *intArrayOf(R.string.anal_sketch_effects, R.string.anal_processing_result_open)
        )

        // Called with each effect result. The view is updated at once, and the delay runs on the
        // IO dispatcher so the main thread is not held. When processing finishes, the UI is reset
        // only if hideLoadingWhenReady still holds.
        sketchEffectApi.resultListener = {
            quickView.setBitmap(it)

            if (delayMillis != 0L) {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        delay(delayMillis)
                    }
                    processStatus = 1
                    if (hideLoadingWhenReady) {
                        resetLoadingUi(this@ToolsSketchActivity)
                    }
                }
            }
        }

        // These stay disabled until resetLoadingUi runs.
        findViewById<GreatSeekBar>(R.id.seek_bar).isEnabled = false
        findViewById<AppCompatImageView>(R.id.iv_back).isEnabled = false
        findViewById<AppCompatImageView>(R.id.iv_export).isEnabled = false

        // A visible dialog with this tag, for example one restored after recreation, is kept as
        // is. Otherwise any stale one is dismissed, the state flags are reset and a new dialog is
        // shown.
        val loadingFragment =
            supportFragmentManager.findFragmentByTag("AiFuncLoadingDialog") as? DialogFragment
        if (loadingFragment == null || loadingFragment.isVisible.not()) {
            loadingFragment?.dismissAllowingStateLoss()
            processStatus = 0
            hideLoadingWhenReady = true
            val dialog = AiFuncLoadingDialog.newInstance(R.drawable.tools_sketch).apply {
                // Closing the loading dialog asks for confirmation instead of closing at once.
                closeListener = {
                    showCancelTips(this@ToolsSketchActivity)
                }
                // Covers the case where processing finished before the dialog reported its result;
                // if it has not finished, the delayed step in the effect callback does the reset.
                resultListener = {
                    if (processStatus == 1) {
                        resetLoadingUi(this@ToolsSketchActivity)
                    }
                }
            }
            loadingDialog = dialog
            dialog.show(supportFragmentManager, "AiFuncLoadingDialog")
        }

        // The first sketch pass uses the seek bar's starting progress as an Int; later changes go
        // through SketchSeekBarListener.
        sketchEffectApi.sketch(findViewById<GreatSeekBar>(R.id.seek_bar).progress.toInt())

        findViewById<GreatSeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(
            SketchSeekBarListener(this)
        )

        // Free-plan updates, including those triggered by the retry path in onClick, reach
        // SketchFreePlanObserver.
        freePlanViewModel.getFreePlanInfoLiveData()
            .observe(this, SketchFreePlanObserver(this))


        // The banner is requested only when the placement has ad config. Each successful result is
        // kept for pause, resume and destroy, and its view is added to ll_ad_content.
        if (AdLoad.hasAdConfig("Main_interface_banner")) {
            val id = "Main_interface_banner"
            lifecycleScope.launchWhenResumed {
                AdLoad.loadAd(placement = id).collect { adResult ->
                    if (adResult is AdResult.SuccessAdResult) {
                        bannerAdResult = adResult
                        val adView = AdLoad.getAdView(adResult, AdContentView())
                        AdLoad.addAdView(findViewById<LinearLayout>(R.id.ll_ad_content), adView)
                    }
                }
            }
        }
    }

    /**
     * The effect scope is cancelled first so no pending result reaches the view or bitmaps after
     * they are recycled. The activity's sourceBitmap is the same object given to the API.
     */
    override fun onDestroy() {
        sketchEffectApi.scope.cancel()
        sketchEffectApi.sourceBitmap?.recycle()
        sketchEffectApi.resultBitmap?.recycle()
        sourceBitmap?.recycle()
        sourceBitmap = null
        bannerAdResult?.let { AdLoad.destroy(it) }
        findViewById<LinearLayout>(R.id.ll_ad_content).removeAllViews()
        loadingDialog = null
        cancelTipsDialog = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the banner ad along with the activity.
        bannerAdResult?.let { AdLoad.pause(it) }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, so a user who became VIP while away, for example on the
        // promotion screen, loses the ad and the bottom bar.
        if (BaseContext.isVip()) {
            AdLoad.removeAdView(findViewById<LinearLayout>(R.id.ll_ad_content))
            findViewById<View>(R.id.include_tools_bottom).visibility = View.GONE
        }
        // Resumes the banner ad if one was loaded.
        bannerAdResult?.let { AdLoad.resume(it) }
    }
}
