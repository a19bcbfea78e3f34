/*
 * Hosts the home screen: onCreate builds the view binding by hand and launches coroutines for
 * config, material previews, face status, the tutorial and app reporting. It may also show a
 * rating dialog based on a per-day launch count kept in SPUtil. showMaterialPreview layers a
 * MaterialPreviewFragment into fl_preview, and hideMaterialPreview removes it, possibly after an
 * interstitial ad whose receiver stays in adReceiver until unregisterAdReceiver or onDestroy.
 * onBackPressed chooses between cancelling a running face swap, closing the preview and confirming
 * exit. onResume refreshes remote config and VIP state off the main thread and preloads ad
 * placements, including the ones the back and preview paths check.
 */
package com.sysalor.faceplus.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.show.config.FullScreenConfig
import com.sysalor.common.analytics.analysis
import com.sysalor.common.exception.manager.ExceptionManager
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StringUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.App
import com.sysalor.faceplus.ad.preloadAd
import com.sysalor.faceplus.adapter.home.HomeMenuAdapter
import app.binding.FaceListBinding
import app.listener.HomeAccountHoldObserver
import app.listener.HomeExitClickListener
import app.listener.HomeSwitchObserver
import app.share.IntentHolder
import app.share.ShareFlags
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.service.vip.wrap.GooglePayAccountHoldWrap
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.ExitAppAdDialog
import com.sysalor.faceplus.ui.dialog.RatingFilterDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.ui.fragment.home.custom.HomeCustomFragment
import com.sysalor.faceplus.ui.fragment.home.raldera.HomeSwapFragment
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewFragment
import com.sysalor.faceplus.ui.fragment.home.tools.HomeToolsFragment
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.faceplus.viewmodels.home.HomeCustomMaterialViewModel
import com.sysalor.faceplus.viewmodels.home.HomeMaterialPreviewViewModel
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.sysalor.faceplus.viewmodels.home.HomeProjectDraftViewModel
import com.sysalor.faceplus.viewmodels.home.HomeViewModel
import com.sysalor.faceplus.viewmodels.video.VideoRaldeRaViewModel
import com.video.reface.app.faceplay.deepface.photo.R
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.sysalor.faceswap.R as FaceSwapR
import com.hilyfux.gles.R as GlesR

/**
 * Home portal page
 */
class HomeActivity : BaseActivity() {

    /**
     * The branches are checked in priority order: a running face swap is confirmed and cancelled
     * first, then an open preview is closed, and only otherwise is app exit offered.
     */
    override fun onBackPressed() {
        when {
            homeMaterialPreviewViewModel.canRaldeRa() -> {
                // The material is read before the dialog is shown, so the analytics event reports
                // the material that was selected when back was pressed.
                val selectedMaterial = materialViewModel.selectedMaterialFlow.value

                val tipsDialog = TipsDialog.newInstance(getString(GlesR.string.p205))
                tipsDialog.onSureClickListener = View.OnClickListener {
                    // The first event id depends on whether the selected material is custom; a
                    // null selection counts as not custom and logs anal_edit.
                    analysis(
                        *intArrayOf(
                            if (selectedMaterial?.isCustomMaterial() == true)
                                GlesR.string.anal_custom_edit
                            else
                                GlesR.string.anal_edit,
                            GlesR.string.anal_make_now,
                            GlesR.string.anal_exit_click
                        )
                    )

                    homeMaterialPreviewViewModel.cancelFaceSwap()
                }
                tipsDialog.show(supportFragmentManager, "FaceSwapCancel")
            }
            materialPreviewFragment?.isVisible == true -> {
                hideMaterialPreview()
            }
            else -> {
                // When the exit native placement is configured, the ad dialog replaces the plain
                // confirmation; otherwise TipsDialog is shown with the app name formatted into its
                // message.
                if (AdManager.getInstance().isConfigured("exitapp_ad_native")) {
                    ExitAppAdDialog().show(supportFragmentManager, "ExitAppAd")
                } else {
                    val tipsDialog = TipsDialog.newInstance(
                        getString(
                            GlesR.string.z100,
                            resToString(FaceSwapR.string.app_name)
                        )
                    )
                    tipsDialog.onSureClickListener = HomeExitClickListener(this)
                    tipsDialog.show(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Assigned once in onCreate and set to null in onDestroy, so code that can run late reads it
     * with a null check.
     */
    @JvmField
    var binding: FaceListBinding? = null

    // HomeActivityMenu adpater
    @JvmField
    var menuAdapter: HomeMenuAdapter? = null

    var animator: ObjectAnimator? = null
    private var alphaAnimation: AlphaAnimation? = null

    //ad listener
    private var adReceiver: AdBroadcastReceiver? = null

    /**
     * Set from the intent_switch_language extra; when true, this launch is neither counted nor
     * used to trigger the rating dialog.
     */
    private var isSwitchLanguage = false

    /**
     * Holds the preview fragment created by showMaterialPreview; hideMaterialPreview does nothing
     * while this is null.
     */
    var materialPreviewFragment: MaterialPreviewFragment? = null
    /**
     * Holds the same HideMaterialPreviewAction that was given to the fragment as its back
     * callback; it is cleared when the preview is removed on an export return and in onDestroy.
     */
    var previewCallback: (() -> Unit)? = null

    private val homeViewModel: HomeViewModel by viewModels()
    private val freePlanViewModel: FreePlanViewModel by viewModels()

    val materialViewModel: HomeMaterialViewModel by viewModels()

    val homeMaterialPreviewViewModel: HomeMaterialPreviewViewModel by viewModels()
    val videoRaldeRaViewModel: VideoRaldeRaViewModel by viewModels()

    val projectDraftViewModel: HomeProjectDraftViewModel by viewModels()
    val homeCustomViewModel: HomeCustomMaterialViewModel by viewModels()

    var isFirstRun = true

    val tabSwapIndex = 2
    val tabEditIndex = 3
    @JvmField
    val swapFragment = HomeSwapFragment()
    @JvmField
    val customFragment = HomeCustomFragment()
    @JvmField
    val toolsFragment = HomeToolsFragment()

    /**
     * Registration with AdLoad and the homeViewModel lifecycle observer happen before any view is
     * built; registration is repeated in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdLoad.register(this)
        lifecycle.addObserver(homeViewModel)

        // Bind the required views of the layout; a missing one is reported by its resource name
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        // missingId always holds the id of the view about to be looked up, so when a lookup
        // returns null and the run block yields null, the exception names that exact view.
        var missingId = R.id.cl_bottom
        binding = run bind@{
            val clBottom = view.findViewById<ConstraintLayout>(R.id.cl_bottom) ?: return@bind null
            missingId = R.id.cl_tips_content
            val clTipsContent = view.findViewById<ConstraintLayout>(R.id.cl_tips_content) ?: return@bind null
            missingId = R.id.cl_tips_content_info
            val clTipsContentInfo =
                view.findViewById<ConstraintLayout>(R.id.cl_tips_content_info) ?: return@bind null
            missingId = R.id.fl_home
            val flHome = view.findViewById<FrameLayout>(R.id.fl_home) ?: return@bind null
            missingId = R.id.fl_preview
            val flPreview = view.findViewById<FrameLayout>(R.id.fl_preview) ?: return@bind null
            missingId = R.id.iv_down
            val ivDown = view.findViewById<AppCompatImageView>(R.id.iv_down) ?: return@bind null
            missingId = R.id.iv_icon
            val ivIcon = view.findViewById<AppCompatImageView>(R.id.iv_icon) ?: return@bind null
            missingId = R.id.rv_menu
            val rvMenu = view.findViewById<RecyclerView>(R.id.rv_menu) ?: return@bind null
            missingId = R.id.tv_add_custom_bg_desc
            val tvAddCustomBgDesc =
                view.findViewById<AppCompatTextView>(R.id.tv_add_custom_bg_desc) ?: return@bind null
            missingId = R.id.tv_info_1
            val tvInfo1 = view.findViewById<AppCompatTextView>(R.id.tv_info_1) ?: return@bind null
            FaceListBinding(
                view as ConstraintLayout,
                clBottom,
                clTipsContent,
                clTipsContentInfo,
                flHome,
                flPreview,
                ivDown,
                ivIcon,
                rvMenu,
                tvAddCustomBgDesc,
                tvInfo1
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // binding cannot be null here, because a failed lookup has already thrown above.
        setContentView(binding!!.rootLayout)

        lifecycleScope.launch {
            initConfig()
        }

        lifecycleScope.launch {
            collectMaterialPreviews()
        }

        ShareFlags.enabledFlag.observe(this, HomeSwitchObserver(this))

        GooglePayAccountHoldWrap.service?.accountHoldState()?.observe(
            this,
            HomeAccountHoldObserver(this)
        )

        lifecycleScope.launch {
            initFaceStatus()
        }

        // The deep link is read from IntentHolder.sharedIntent rather than from this activity's
        // intent, both here and in onNewIntent.
        handleDeepLink(IntentHolder.sharedIntent)
        lifecycleScope.launch(Dispatchers.IO) { initTutorial() }
        lifecycleScope.launch(Dispatchers.IO) {
            reportRecommendApp()
        }

        isSwitchLanguage = intent.getBooleanExtra("intent_switch_language", false)

        var isRating = false
        // Launch counting runs only until five_stars is set. Example: the first launch of a day
        // stores today's date and count 1; a second launch that day stores 2 and sets isRating; a
        // third stores 3 and shows nothing.
        if (!SPUtil.getSP("five_stars", false)) {
            val lastTime = SPUtil.getSP("last_enter_app_time", "") ?: ""
            val appEnterNum = SPUtil.getSP("show_enter_app_count", 0)

            if (!isSwitchLanguage) {
                if (DateUtil.isToday(lastTime)) {
                    val newAppEnterNum = appEnterNum + 1
                    SPUtil.setSP("show_enter_app_count", newAppEnterNum)
                    if (newAppEnterNum == 2) {
                        isRating = true
                    }
                } else {
                    SPUtil.setSP("last_enter_app_time", DateUtil.dateFormat(Date()))
                    SPUtil.setSP("show_enter_app_count", 1)
                }
            }
        }
        // The isSwitchLanguage check repeats the guard above, because isRating can only become
        // true when counting ran.
        if (isRating && !isSwitchLanguage) {
            RatingFilterDialog().let {
                it.arguments = bundleOf(Pair("from", "首页"))
                it.callback = RatingFilterLikeAction(this)
                it.show(supportFragmentManager, "RatingFilterDialog")
            }
        }
    }

    /**
     * Ad teardown comes first: the shared AdLoad registration, then any interstitial receiver,
     * then the AdManager instance. After that, animations are stopped and references to views,
     * callbacks and the preview fragment are dropped before super.onDestroy.
     */
    override fun onDestroy() {
        Log.e("HomeActivity", "abc onDestroy")

        AdLoad.unregister()
        unregisterAdReceiver()
        AdManager.getInstance().destroy()
        cancelAnimator()
        cancelAlphaAnimation()
        binding = null
        previewCallback = null
        materialPreviewFragment = null
        super.onDestroy()
        // Called after super.onDestroy, so ExceptionManager is cleared for this activity only once
        // the base teardown has run.
        ExceptionManager.INSTANCE.clearAny(this)
    }

    override fun onNewIntent(intent: Intent?) {

        super.onNewIntent(intent)
        // Returning from export removes the preview by the same "MaterialPreview" tag used in
        // showMaterialPreview. previewCallback is dropped first, and nothing happens if the
        // fragment is not currently added.
        if (intent?.getBooleanExtra("from_export", false) == true) {
            supportFragmentManager.findFragmentByTag("MaterialPreview")?.let { fragment ->
                if (fragment.isAdded) {
                    previewCallback = null
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }
        }
        handleDeepLink(IntentHolder.sharedIntent)
    }

    override fun onPause() {
        cancelAnimator()
        cancelAlphaAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AdLoad.register(this)
        // On an IO coroutine, the VIP flag is written to App before updateFreePlanInfoConfig runs,
        // so the free plan update sees the fresh value.
        lifecycleScope.launch(Dispatchers.IO) {

            AppRemoteConfig.instance.fetchRemoteList()

            val isVip = GooglePayManager.getInstance().queryIsVip()
            App.instance.setVip(isVip)
            freePlanViewModel.updateFreePlanInfoConfig()
        }

        // exitapp_ad_native and detail_back_home in this list are the same keys checked by
        // onBackPressed and hideMaterialPreview.
        val builder = arrayOf(
            "asynch_increase_speed",
            "exitapp_ad_native",
            "Mainfunction_ad",
            "back_home",
            "faceswap_save",
            "detail_back_home",
            "freeplan_refresh_ad",
        )

        preloadAd(*builder)
    }

    /**
     * Lets other handlers, such as exit listeners, run the default back behavior while skipping
     * this class's override.
     */
    fun callSuperOnBackPressed() = super.onBackPressed()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        Log.d("HomeActivity", "abc stop")
    }

    fun handleInstallSource(source: String?) {
        if (!source.isNullOrEmpty() && source.startsWith("aiqienjoy://") && !source.contains("facejoy")) {
            val strings = source.split("=")
            if (strings.size == 3) {
                StringUtil.clearClipBoard(App.instance)
                analysis("安装来源_" + strings[1].replace("&medium", "") + "_" + strings[2])
            }
        }
    }

    /**
     * With reload, the fragment replaces whatever sits in fl_preview; without it, the fragment is
     * added on top. The slide-in enter animation plays only for video, while the slide-out
     * pop-exit animation is always set.
     */
    fun showMaterialPreview(
        reload: Boolean,
        materialId: Int,
        isVideo: Boolean
    ) {
        val fragment = MaterialPreviewFragment()
        fragment.arguments = bundleOf(
            "intent_click_position" to materialId
        )
        materialPreviewFragment = fragment
        // One callback object serves both the fragment's back button and previewCallback, so
        // either route hides the preview in the same way.
        val hideMaterialPreviewCallback = HideMaterialPreviewAction(this, isVideo, reload)
        fragment.backCallback = hideMaterialPreviewCallback
        previewCallback = hideMaterialPreviewCallback

        supportFragmentManager.beginTransaction().apply {

            setCustomAnimations(
                if (isVideo) {
                    R.anim.material_slide_in
                } else {
                    0
                },
                0,
                0,
                R.anim.material_slide_out
            )

            if (reload) {
                replace(R.id.fl_preview, fragment, "MaterialPreview")
            } else {
                add(R.id.fl_preview, fragment, "MaterialPreview")
            }
        }.commit()
    }

    /**
     * The interstitial is shown only when detail_back_home is configured and has a cached ad. In
     * that case, the hide callback goes to the ad listener instead of running here. A missing
     * cache or placement hides the preview at once.
     */
    fun hideMaterialPreview() {
        materialPreviewFragment?.let { fragment ->
            val callback = HideMaterialPreviewLambda(fragment, this)
            if (AdManager.getInstance().isConfigured("detail_back_home")) {
                AdManager.getInstance().getAdCache("detail_back_home")?.let {
                    val showInterstitialAdListener =
                        InterstitialAdAction(this, callback, "detail_back_home")
                    // The receiver is stored in adReceiver so that unregisterAdReceiver or
                    // onDestroy can release it later.
                    adReceiver = AdBroadcastReceiver.register(this, "detail_back_home")
                    adReceiver?.addAdListener(showInterstitialAdListener)
                    AdLoad.showFullScreenAd(
                        null,
                        it,
                        FullScreenConfig("detail_back_home")
                    )
                } ?: callback()
            } else {
                callback()
            }
        }
    }

    /**
     * The field is cleared even when unregisterReceiver throws, so a receiver that failed to
     * unregister is not retried.
     */
    fun unregisterAdReceiver() {
        try {
            adReceiver?.let {
                unregisterReceiver(it)
                adReceiver = null
            }
        } catch (e: Throwable) {
            adReceiver = null
            e.printStackTrace()
        }
    }

    /**
     * Listeners are removed before cancel(), so the cancel and end callbacks that ObjectAnimator
     * would fire on cancel do not reach them. The footer is hidden as well, because it is not kept
     * visible once its animation stops.
     */
    private fun cancelAnimator() {
        binding?.run {
            footerLayout.isVisible = false
        }
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private fun cancelAlphaAnimation() {
        binding?.run {
            footerLayout.isVisible = false
        }
        alphaAnimation?.cancel()
        alphaAnimation = null
    }

    /**
     * Every call increments the stored count, so the result is true only on the first call ever
     * (count 0) and false from then on.
     */
    fun shouldShowTutorial(): Boolean {
        val showTutorialsCount = SPUtil.getSP("show_tutorials_count", 0)
        return (showTutorialsCount < 1).also {
            SPUtil.setSP("show_tutorials_count", showTutorialsCount + 1)
        }
    }

    /**
     * The try/catch covers only the launching of the coroutine; withDeepLinkData itself runs
     * later, inside lifecycleScope.
     */
    private fun handleDeepLink(intent: Intent) {
        try {
            lifecycleScope.launch {
                withDeepLinkData(intent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
