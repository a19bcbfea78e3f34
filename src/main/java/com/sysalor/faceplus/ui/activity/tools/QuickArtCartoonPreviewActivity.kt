/*
 * Shows a cartoon result image for preview and export. onCreate decodes the image from the path in
 * the intent on a background thread, then wires the click handlers, builds the QuickArtView editor
 * and starts a banner ad; any failure in that sequence closes the screen. Export depends on the
 * free-plan info from FreePlanViewModel: when that info allows it, the bitmap is saved and handed
 * to ExportActivity; otherwise the VIP screen is launched and the export runs only if that screen
 * reports success. The result bitmap is locked both while it is saved and while it is recycled in
 * onDestroy, so those two steps never run at the same time.
 */
package com.sysalor.faceplus.ui.activity.tools

import android.graphics.Bitmap
import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.common.BaseContext
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.extentions.isUseful
import com.sysalor.common.util.saveBitmap
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.TutorialDialog
import com.sysalor.faceplus.view.tools.QuickArtView
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.faceplus.viewmodels.tools.TutorialViewModel
import app.bitmap.BitmapCache
import app.navigation.result.VipLauncher
import app.tools.listeners.QuickArtFreePlanObserver
import kotlinx.android.synthetic.main.activity_cartoon_paint_preview.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuickArtCartoonPreviewActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from BitmapCache during onCreate; in this class it is only used again when it is
     * recycled in onDestroy.
     */
    private var defaultBitmap: Bitmap? = null
    /**
     * Decoded from the cartoonImagePath extra. It feeds the editor view and the export, and it
     * also serves as the lock object for both saving and recycling.
     */
    private var cartoonBitmap: Bitmap? = null
    /**
     * Created in setupEditorView and registered as a lifecycle observer, so it receives this
     * activity's lifecycle events.
     */
    private var quickArtView: QuickArtView? = null

    /**
     * The last banner ad that loaded successfully, kept so that pause, resume and destroy can be
     * forwarded to the ad library.
     */
    private var adResult: AdResult.SuccessAdResult? = null

    /**
     * The export path reads its callback's Boolean as whether the export may go ahead.
     */
    private val vipLauncher = VipLauncher(this, VipPromotionActivity::class.java)
    private val freePlanViewModel by viewModels<FreePlanViewModel>()
    private val tutorialViewModel by viewModels<TutorialViewModel>()

    /**
     * Must run after cartoonBitmap is decoded. An unusable bitmap throws here, and the try block
     * in onCreate turns that into finish().
     */
    private fun setupEditorView() {
        if (!isUseful(cartoonBitmap)) {
            throw Throwable("bitmap 无效!!!")
        }
        quickArtView = QuickArtView(this, cartoonBitmap!!)
        // The editor fills the whole fl_editor frame.
        fl_editor.addView(quickArtView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        quickArtView?.let {
            lifecycle.addObserver(it)
        }

        cl_bottom_bar?.let {
            it.isVisible = true
        }

        analysis(R.string.anal_cartoon, R.string.anal_processing_result_open)
    }


    private fun initViews() {
        iv_back?.setOnClickListener(this)
        iv_export?.setOnClickListener(this)
        cl_get_more?.setOnClickListener(this)
        iv_tutorial?.setOnClickListener(this)
        // The bottom tools start hidden for VIP users; onResume hides them again if VIP status
        // turns on later.
        include_tools_bottom.isVisible = !App.get().vip
    }

    override fun onClick(v: View) {
        // Drops a click that arrives too soon after the previous one, so a double tap cannot start
        // two launches or two exports.
        if (ClickUtil.isFastDoubleClick()) {
            return
        }

        when (v.id) {
            R.id.iv_back -> {
                analysis(R.string.anal_cartoon, R.string.anal_processing_result, R.string.anal_exit_confirm_button, R.string.anal_click)
                onBackPressed()
            }
            R.id.cl_get_more -> {
                lifecycleScope.launchWhenCreated {
                    // When free-plan data is present, this opens the VIP screen with the plan
                    // title and click position 10022; the result of that screen is ignored.
                    val data = freePlanViewModel.getFreePlanInfoData()
                    data?.let {
                        vipLauncher.launch(
                            Intent().putExtras(bundleOf(
                                "extra_title" to data.freePlanTitle,
                                "intent_click_position" to 10022
                            ))
                        ) {}
                    } ?: kotlin.run {
                        // When there is no free-plan data yet, the label is swapped for a retry
                        // animation and both remote configs are fetched again before the view
                        // model is asked to update the plan info.
                        tv_get_more.isVisible = false
                        iv_get_more_right.isVisible = false
                        lav_retry_anim.isVisible = true
                        lav_retry_anim.playAnimation()
                        AppRemoteConfig.instance.fetchRemoteList()
                        RemoteConfig.instance.fetchConfig()
                        freePlanViewModel.updateFreePlanInfoConfig()
                    }
                }
            }
            R.id.iv_export -> {
                analysis(R.string.anal_cartoon, R.string.anal_processing_result, R.string.anal_export_in, R.string.anal_click)
                // Reads the plan info off the main thread. A null result does nothing, so the tap
                // is ignored.
                lifecycleScope.launch(Dispatchers.Default) {
                    freePlanViewModel.getFreePlanInfoData()?.let { freePlanInfoBean ->
                        if (freePlanInfoBean.availableStatus()) {
                            // If the plan allows export, the outer launch uses lifecycleScope's
                            // main dispatcher, the save switches to Default, and the loading
                            // overlay is toggled by separate main-thread launches.
                            lifecycleScope.launch {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    view_loading.isVisible = true
                                }
                                val uri = withContext(Dispatchers.Default) {
                                    // Holding the bitmap's lock stops onDestroy from recycling it
                                    // during the save. If cartoonBitmap is null, the uri is null
                                    // and ExportActivity is not started.
                                    cartoonBitmap?.let { synchronized(it) { saveBitmap(this@QuickArtCartoonPreviewActivity, it) } }
                                }
                                uri?.let {
                                    ExportActivity.start(
                                        this@QuickArtCartoonPreviewActivity,
                                        10022,
                                        uri
                                    )
                                }
                                // Clears the plan info after every save attempt, even when no uri
                                // came back.
                                freePlanViewModel.clearFreePlanInfo()

                                lifecycleScope.launch(Dispatchers.Main) {
                                    view_loading.isVisible = false
                                }
                            }
                        } else {
                            // If the plan does not allow export, the export runs only after the
                            // VIP screen passes true to this callback; false leaves the screen as
                            // it was.
                            vipLauncher.launch(
                                Intent().putExtras(bundleOf(
                                    "extra_title" to freePlanInfoBean.freePlanTitle,
                                    "intent_click_position" to 10022
                                ))
                            ) {
                                if (it) {
                                    lifecycleScope.launch {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            view_loading.isVisible = true
                                        }
                                        // These are the same save-and-export steps as in the
                                        // branch where the plan allows export.
                                        val uri = withContext(Dispatchers.Default) {
                                            cartoonBitmap?.let { synchronized(it) { saveBitmap(this@QuickArtCartoonPreviewActivity, it) } }
                                        }
                                        uri?.let {
                                            ExportActivity.start(
                                                this@QuickArtCartoonPreviewActivity,
                                                10022,
                                                uri
                                            )
                                        }
                                        freePlanViewModel.clearFreePlanInfo()

                                        lifecycleScope.launch(Dispatchers.Main) {
                                            view_loading.isVisible = false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            R.id.iv_tutorial -> {
                analysis(R.string.anal_cartoon, R.string.anal_tutorial_icon, R.string.anal_click)

                // Shows the tutorial content held by TutorialViewModel under a fixed fragment tag.
                TutorialDialog.newInstance(
                    tutorialViewModel.tutorialBean
                ).show(supportFragmentManager, "total_count_cartoon0")
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cartoon_paint_preview)
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        intent.getIntExtra("cartoonTemplateId", 0)

        launchWithLifecycle {
            try {
                // Both bitmaps are fetched on Default so that file decoding stays off the main
                // thread; the view setup below depends on the result.
                withContext(Dispatchers.Default) {
                    defaultBitmap = BitmapCache.bitmap
                    cartoonBitmap = BitmapUtil.decodeFile(
                        this@QuickArtCartoonPreviewActivity,
                        intent.getStringExtra("cartoonImagePath")
                    )
                }

                initViews()
                setupEditorView()
                // Changes to the free-plan LiveData go to QuickArtFreePlanObserver while this
                // activity's lifecycle is active.
                freePlanViewModel.getFreePlanInfoLiveData().observe(
                    this@QuickArtCartoonPreviewActivity,
                    QuickArtFreePlanObserver(
                        this@QuickArtCartoonPreviewActivity,
                    )
                )
                // The banner is requested only when an ad config exists for this placement, and
                // collection starts once the activity is resumed.
                if (AdLoad.hasAdConfig("Main_interface_banner")) {
                    lifecycleScope.launchWhenResumed {
                        AdLoad.loadAd(placement = "Main_interface_banner")
                            .collect {
                                // Each successful result replaces adResult and adds its view to
                                // ll_ad_content; other results are ignored.
                                if (it is AdResult.SuccessAdResult) {
                                    adResult = it
                                    val adView = AdLoad.getAdView(it, AdContentView())
                                    AdLoad.addAdView(this@QuickArtCartoonPreviewActivity.ll_ad_content, adView)
                                }
                            }
                    }
                }
            } catch (e: Throwable) {
                // Any error above, including the invalid-bitmap throw, ends the screen.
                e.printStackTrace()
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Every bitmap this screen used is recycled here, including the shared cache entry that
        // defaultBitmap was read from. None may be drawn after this point. The result waits for
        // an export that is still writing it.
        BitmapCache.bitmap?.recycle()
        defaultBitmap?.recycle()
        cartoonBitmap?.let { synchronized(it) { it.recycle() } }
        quickArtView?.clear()
        // Frees the banner's resources before its view is removed from the container.
        adResult?.let { AdLoad.destroy(it) }
        ll_ad_content.removeAllViews()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Pauses the banner while the screen is not in front.
        adResult?.let {
            AdLoad.pause(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is checked again on every resume, so a VIP purchase made on another screen removes
        // the banner and the bottom tools when the user returns.
        if (BaseContext.isVip()) {
            AdLoad.removeAdView(ll_ad_content)
            include_tools_bottom.isVisible = false
        }
        adResult?.let {
            AdLoad.resume(it)
        }
    }
}
