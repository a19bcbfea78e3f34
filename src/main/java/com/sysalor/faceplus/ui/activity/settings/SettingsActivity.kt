/*
 * Runs the settings screen, where each row's click goes to one branch of onClick, which opens
 * another screen, an in-app web page, a dialog or a subscription purchase. onCreate attaches the
 * listeners first and then starts separate async jobs: loading the trial SKU into
 * viewModel.skuDetailState, checking the start-with-camera switch against VIP or free-plan status,
 * adding up cache sizes off the main thread, and fetching recommended apps through an RxJava chain
 * held in compositeDisposable. The "sp_start_with_camera" preference is written both by the switch
 * listener and by the startup free-plan check. The flash animator is created about one second
 * after that check, paused and resumed with the activity, and cancelled in onDestroy along with
 * the handler's queued work.
 */
package com.sysalor.faceplus.ui.activity.settings

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.material.mapper.PackageListToSingle
import app.material.mapper.RecommendAppParser
import app.navigation.VipActivityIntContract
import app.settings.listeners.NoOpAction
import app.settings.listeners.NoOpErrorConsumer
import app.settings.listeners.SettingsListObserver
import app.share.FileUtil2
import app.share.LongPressTouchListener
import com.sysalor.common.analytics.analysis
import com.sysalor.common.dialog.RecommendAppDialog
import com.sysalor.common.exception.manager.ExceptionManager
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.StringUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.setting.SettingRecommendAppAdapter
import com.sysalor.faceplus.bean.deeplink.RecommendAppBean
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.util.requestPermission
import com.sysalor.faceplus.ui.activity.FestivalWebActivity
import com.sysalor.faceplus.ui.activity.SettingsLanguageActivity
import com.sysalor.faceplus.ui.activity.UploadActivity
import com.sysalor.faceplus.ui.activity.vip.BaseVipActivity
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import com.sysalor.faceplus.ui.activity.works.WorksActivity
import com.sysalor.faceplus.ui.dialog.ClearCacheDialog
import com.sysalor.faceplus.ui.dialog.CopyRightDialog
import com.sysalor.faceplus.ui.dialog.tutorial.LookingForInspirationDialog
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.faceplus.viewmodels.home.HomeFragmentViewModel
import com.sysalor.material.data.service.MaterialServiceData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_settings.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivity : BaseVipActivity(), View.OnClickListener {
    private val maxVersionTaps = 6
    private val VERSION_TAP_WINDOW_MS = 3000L
    /**
     * Holds the most recent tap times with the oldest at index 0 and the newest at the last index;
     * all entries start at zero.
     */
    private var versionTapTimes = LongArray(maxVersionTaps)
    private val freePlanViewModel by viewModels<FreePlanViewModel>()
    private val homeViewModel by viewModels<HomeFragmentViewModel>()
    private var flashAnimator: AnimatorSet? = null
    /**
     * Passed to the long-press listener; onDestroy empties its queue so no posted callback runs
     * after the activity is gone.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * An empty list leaves rv_recommend_app untouched. For a non-empty list the view is shown at
     * once, while the layout manager and adapter are attached inside launchWithLifecycle.
     */
    fun initAdapter(lists: ArrayList<RecommendAppBean>) {
        if (lists.isNotEmpty()) {
            rv_recommend_app.visibility = View.VISIBLE
            launchWithLifecycle {
                val adapter = SettingRecommendAppAdapter(
                        R.layout.rv_item_setting_recommend_app, lists
                )
                rv_recommend_app?.layoutManager = LinearLayoutManager(this@SettingsActivity, RecyclerView.VERTICAL, false)
                rv_recommend_app?.adapter = adapter

                // Taps on the same view id within 500 ms are dropped, so a quick double tap does
                // not open an app or dialog twice.
                adapter.setOnItemClickListener { _, view, position ->
                    if (ClickUtil.isFastDoubleClick(view.id, 500)) {
                        return@setOnItemClickListener
                    }
                    val bean = adapter.data[position]
                    onRecommendAppClicked(bean)
                }
            }
        }
    }

    /**
     * Opens the recommended app if it is installed; otherwise copies a text to the clipboard and
     * may offer a download dialog. A null bean does nothing.
     */
    private fun onRecommendAppClicked(bean: RecommendAppBean?) {
        var jump2Url: String? = ""
        if (bean != null) {
            // Only the first material's themeWebLink is used; with no materials jump2Url stays
            // empty, which skips both the package lookup and the dialog.
            if ((bean.materialBeans?.size ?: 0) > 0) {
                jump2Url = bean.materialBeans?.get(0)?.themeWebLink
            }
            val gpUrl = bean.themePackageDescription
            var pkgName = ""
            // 从链接中 "?id=" 之后的部分取包名
            if (jump2Url?.isNotEmpty() == true) {
                // For example, a link ending in "?id=com.example.app" splits into two parts and
                // pkgName becomes "com.example.app"; a link without "?id=" gives one part, so
                // pkgName stays empty and the install check is skipped.
                val splitStr = jump2Url.split("?id=")
                if (splitStr.size > 1) {
                    pkgName = splitStr[1]
                }
            }
            if (pkgName.isNotEmpty() && AppUtil.checkApkExist(this, pkgName)) {
                AppUtil.openApkByPackageName(App.instance, pkgName)
            } else {
                // Runs whenever the app is not opened, even when the dialog below is not shown.
                StringUtil.clearClipBoard(App.instance)
                val clipText = getString(
                        R.string.recommend_clipboard,
                        "\u8bbe\u7f6e\u754c\u9762"
                )
                StringUtil.copyToClipboard(App.instance, clipText)
                // The dialog needs both the web link and the store description; if either is
                // empty, only the clipboard changes.
                if (jump2Url?.isNotEmpty() == true && gpUrl?.isNotEmpty() == true) {
                    RecommendAppDialog.showSuggestAppDownloadDialog(
                            supportFragmentManager, jump2Url, gpUrl, 0
                    )
                }
            }
        }
    }

    override fun getPageType(): Int {
        return R.string.anal_setting_vip_show
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // The feedback row starts hidden, and the VIP card is shown only to non-VIP users;
        // onPaySuccess and the promotion result update the card later.
        cl_feedback.visibility = View.GONE
        cl_vip_card.visibility = if (App.instance.vip) View.GONE else View.VISIBLE
        cl_vip_try_now.setOnClickListener(this)
        cl_camera.setOnClickListener(this)
        cl_feedback.setOnClickListener(this)
        cl_select_language.setOnClickListener(this)
        cl_clear_cache.setOnClickListener(this)
        cl_tutorial.setOnClickListener(this)
        cl_works.setOnClickListener(this)
        cl_provide_pictures.setOnClickListener(this)
        cl_privacy_policy.setOnClickListener(this)
        cl_facebook.setOnClickListener(this)
        cl_ins.setOnClickListener(this)
        cl_user_agreement.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        cl_version.setOnClickListener(this)

        // Returns early when the strategy or its try_free_vip_id is null, leaving skuDetailState
        // unset, so the try-now button then does nothing.
        lifecycleScope.launch {
            val vipStrategy = viewModel.getVipStrategy()
            val skuDetails = viewModel.getSkuDetails(vipStrategy?.try_free_vip_id ?: return@launch)
            viewModel.skuDetailState.value = skuDetails
        }
        tv_vip_title.text = getString(R.string.z144, AppUtil.getAppName(this))
        tv_version_info.text = AppUtil.getAppVersionName(this)
        // The saved state is read before the listener is attached, so restoring it writes nothing
        // back.
        switch_camera.isChecked = SPUtil.getSP("sp_start_with_camera", false)
        // Unchecking always saves false, and checking as VIP saves true at once. For non-VIP users
        // the free-plan info decides: setting the switch to false re-enters this listener with
        // false, which saves false, and then the promotion screen opens. If the info is null,
        // nothing is saved and the switch stays as the user left it.
        switch_camera.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                SPUtil.setSP("sp_start_with_camera", false)
                return@setOnCheckedChangeListener
            }
            if (!App.instance.vip) {
                launchWithLifecycle {
                    val freePlanInfoData = freePlanViewModel.getFreePlanInfoData()
                    if (freePlanInfoData != null) {
                        if (freePlanInfoData.availableStatus()) {
                            SPUtil.setSP("sp_start_with_camera", isChecked)
                        } else {
                            switch_camera.isChecked = false
                            vipPromotionLauncher.launch(0)
                        }
                    }
                }
            } else SPUtil.setSP("sp_start_with_camera", isChecked)
        }
        // A non-VIP user whose free plan is no longer available gets the preference and the switch
        // forced off. The flash starts one second after the free-plan lookup returns, whatever the
        // result.
        launchWithLifecycle {
            val freePlanInfoData = freePlanViewModel.getFreePlanInfoData()
            if (freePlanInfoData != null) {
                if (!App.instance.vip && !freePlanInfoData.availableStatus()) {
                    SPUtil.setSP("sp_start_with_camera", false)
                    switch_camera.isChecked = false
                }
            }
            delay(1000)
            startFlashAnimation()
        }

        // A long press on the language entry resets the free plan
        cl_select_language.setOnTouchListener(
                LongPressTouchListener(
                        cl_select_language,
                        mainHandler,
                        15000
                ) {
                    // The success event is logged only after resetFreePlan returns without
                    // throwing; the launch is tied to this activity's lifecycleScope.
                    lifecycleScope.launch {
                        FreePlanInfoRepository.getInstance().resetFreePlan()
                        analysis(R.string.anal_reset_free_plan_success)
                    }
                    false
                }
        )

        // The walk runs on the IO dispatcher, and the label is set back on the main thread once
        // withContext returns.
        lifecycleScope.launch {
            val cacheSize = withContext(Dispatchers.IO) {
                var cacheSize = 0L
                val cacheDir = this@SettingsActivity.cacheDir
                // Folders are measured with FileUtil2.getFolderSize and plain files by their
                // length; a null listFiles adds nothing.
                cacheDir.listFiles()?.forEach {
                    cacheSize += if (it.isDirectory) {
                        FileUtil2.getFolderSize(it)
                    } else {
                        it.length()
                    }
                }
                // The external cache counts only while storage is mounted, and its walk goes one
                // level deeper, adding up the children of each top-level folder.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    externalCacheDir?.let { externalCacheDir ->
                        externalCacheDir.listFiles()?.forEach {
                            if (it.isDirectory) {
                                it.listFiles()?.forEach { file ->
                                    cacheSize += if (file.isDirectory) {
                                        FileUtil2.getFolderSize(file)
                                    } else {
                                        file.length()
                                    }
                                }
                            } else {
                                cacheSize += it.length()
                            }
                        }
                    }
                }
                val sCacheSize: String
                // Bytes are first divided down to whole KB, and anything under 10 KB shows
                // "0.00MB". Example: 5,242,880 bytes gives 5120 KB, and 5120 / 1024 = 5.0 gives
                // "5.00MB".
                val size = (cacheSize / 1024).toDouble()
                if (size < 10) {
                    sCacheSize = "0.00MB"
                } else {
                    sCacheSize = String.format("%.2f", size / 1024) + "MB"
                }
                sCacheSize
            }
            tv_cache_size.text = cacheSize
        }
        // The recommendation list is loaded on IO and delivered on the main thread to
        // SettingsListObserver with this activity; errors and completion go to no-op handlers.
        compositeDisposable?.add(
                MaterialServiceData.getInstance()
                        .loadMaterialJson("ProductRecommendationEdit", 1, 10)
                        .map(RecommendAppParser())
                        .flatMap(PackageListToSingle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                SettingsListObserver<Any>(this),
                                NoOpErrorConsumer<Any>(),
                                NoOpAction(),
                                Functions.emptyConsumer()
                        )
        )
    }

    /**
     * Reads the view's measured width, so it runs after layout; it is called from the delayed
     * block in onCreate.
     */
    private fun startFlashAnimation() {
        val startPosition = iv_pay_settings_flash.translationX
        val dimension = resources.getDimension(R.dimen.x972)
        // The slide ends at the x972 dimension minus half the flash view's width.
        val endPosition = dimension - iv_pay_settings_flash.width / 2
        flashAnimator = AnimatorSet()
        val fl = ObjectAnimator.ofFloat(
                iv_pay_settings_flash,
                "translationX",
                startPosition,
                endPosition
        )
        fl.duration = 1500
        fl.interpolator = FastOutSlowInInterpolator()
        fl.repeatMode = ValueAnimator.RESTART
        fl.repeatCount = ValueAnimator.INFINITE
        // Five alpha values spread evenly over 1500 ms: 0 at 0 ms, 1 from 375 ms to 1125 ms, and
        // back to 0 at 1500 ms.
        val fl2 = ObjectAnimator.ofFloat(
                iv_pay_settings_flash,
                "alpha",
                0.0f,
                1f,
                1f,
                1f,
                0.0f
        )
        fl2.duration = 1500
        fl2.repeatMode = ValueAnimator.RESTART
        fl2.repeatCount = ValueAnimator.INFINITE
        // Both animators start together and share the same duration and restart mode, so each fade
        // cycle lines up with one slide.
        flashAnimator?.play(fl)?.with(fl2)
        flashAnimator?.start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            // Flipping the switch fires its change listener, so a row tap goes through the same
            // VIP and free-plan check.
            R.id.cl_camera -> {
                switch_camera.isChecked = !switch_camera.isChecked
            }
            R.id.cl_vip_try_now -> {
                analysis(
                        R.string.anal_setting,
                        R.string.anal_vip_show,
                        R.string.anal_click
                )
                // Nothing happens if skuDetailState is still null when the button is tapped.
                val skuDetails = viewModel.skuDetailState.value
                skuDetails?.let {
                    // Buys the trial SKU with "subs" as the product type.
                    pay(it.sku, "subs")
                }
            }
            R.id.cl_feedback -> {
                FeedbackWebActivity.start(this)
            }
            R.id.cl_select_language -> startActivity(Intent(this, SettingsLanguageActivity::class.java))
            R.id.cl_clear_cache -> {
                analysis(R.string.anal_setting, R.string.anal_clear_cache)
                // Files are deleted only when the dialog calls onClearedListener, while the label
                // is reset to "0.00MB" on any dismissal without measuring again.
                ClearCacheDialog().apply {
                    onClearedListener = {
                        val cacheDir = this@SettingsActivity.cacheDir
                        cacheDir.listFiles()?.forEach { file ->
                            if (file.isDirectory) {
                                FileUtil2.deleteRecursively(file)
                            } else {
                                file.delete()
                            }
                        }
                        cacheDir.delete()
                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                            this@SettingsActivity.externalCacheDir?.let { externalCacheDir ->
                                externalCacheDir.listFiles()?.forEach { file ->
                                    if (file.isDirectory) {
                                        file.listFiles()?.forEach { f ->
                                            if (f.isDirectory) {
                                                FileUtil2.deleteRecursively(f)
                                            } else {
                                                f.delete()
                                            }
                                        }
                                        file.delete()
                                    } else {
                                        file.delete()
                                    }
                                }
                                externalCacheDir.delete()
                            }
                        }
                    }
                    onDismissCallback = {
                        this@SettingsActivity.tv_cache_size.text = "0.00MB"
                    }
                }.show(supportFragmentManager)
            }
            R.id.cl_tutorial -> {
                analysis(R.string.anal_setting, R.string.anal_tutorial_click)
                LookingForInspirationDialog.showDialog(supportFragmentManager, "tutorials_changefaces")
            }
            R.id.cl_works -> {
                // The block that logs the click and opens WorksActivity is handed to
                // requestPermission with the storage permission.
                requestPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        {
                            analysis(R.string.anal_setting, R.string.anal_work_click)
                            startActivity(Intent(this, WorksActivity::class.java))
                        }
                )
            }
            R.id.cl_provide_pictures -> {
                analysis(R.string.anal_setting, R.string.anal_supply_image_click)
                startActivity(Intent(this, UploadActivity::class.java))
            }
            R.id.cl_privacy_policy -> {
                val url = getString(R.string.privacy_url)
                // Tries an outside app through ACTION_VIEW; if startActivity throws, for example
                // when nothing handles the link, the same URL opens in FestivalWebActivity with
                // URL and TITLE extras.
                try {
                    val intent =
                            Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (ex: Exception) {
                    val title = getString(R.string.privacy_policy)
                    val privacyIntent =
                            Intent(this, FestivalWebActivity::class.java)
                    privacyIntent.putExtra("URL", url)
                    privacyIntent.putExtra("TITLE", title)
                    startActivity(privacyIntent)
                }
            }
            R.id.cl_user_agreement -> {
                val url = getString(R.string.terms_of_service_url)
                // Same outside-app-then-in-app fallback as the privacy policy row.
                try {
                    val intent =
                            Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (ex: Exception) {
                    val title = getString(R.string.terms_of_use)
                    val privacyIntent =
                            Intent(this, FestivalWebActivity::class.java)
                    privacyIntent.putExtra("URL", url)
                    privacyIntent.putExtra("TITLE", title)
                    startActivity(privacyIntent)
                }
            }
            R.id.cl_facebook -> {
                val url = getString(R.string.facebook_rul)
                val title = getString(R.string.a106)
                // This row and cl_ins open straight in FestivalWebActivity; no outside app is
                // tried.
                val faceIntent = Intent(this, FestivalWebActivity::class.java)
                faceIntent.putExtra("URL", url)
                faceIntent.putExtra("TITLE", title)
                startActivity(faceIntent)
            }
            R.id.cl_ins -> {
                val url = getString(R.string.ins_url)
                val title = getString(R.string.a107)
                val insIntent = Intent(this, FestivalWebActivity::class.java)
                insIntent.putExtra("URL", url)
                insIntent.putExtra("TITLE", title)
                startActivity(insIntent)
            }
            R.id.cl_version -> {
                // Enough taps on the version within the time window open the copyright dialog
                System.arraycopy(versionTapTimes, 1, versionTapTimes, 0, versionTapTimes.lastIndex)
                versionTapTimes[versionTapTimes.lastIndex] = SystemClock.uptimeMillis()
                if (versionTapTimes[0] >= SystemClock.uptimeMillis() - VERSION_TAP_WINDOW_MS) {
                    CopyRightDialog().apply {
                        // The dialog cannot be closed with back or an outside touch.
                        isCancelable = false
                    }.show(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Waits 400 ms before reading App.instance.vip, then hides the card for VIP users and calls
     * homeViewModel.showVipCard.
     */
    override fun onPaySuccess() {
        lifecycleScope.launch {
            delay(400)
            cl_vip_card?.isVisible = !App.instance.vip
            if (App.instance.vip) {
                homeViewModel.showVipCard()
            }
        }
    }

    /**
     * A failed or cancelled purchase leaves the screen unchanged.
     */
    override fun onPayFailed() {

    }

    override fun onPayCancelled() {

    }

    override fun onDestroy() {
        // The handler and animator are cleared before super.onDestroy, and this activity's
        // ExceptionManager entries are cleared after it.
        mainHandler.removeCallbacksAndMessages(null)
        flashAnimator?.cancel()
        flashAnimator = null
        super.onDestroy()
        ExceptionManager.INSTANCE.clearAny(this)
    }


    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. The result is cast to Boolean: true hides the VIP card
     * and false shows it.
     */
    private val vipPromotionLauncher =
            registerForActivityResult(VipActivityIntContract(VipPromotionActivity::class.java)) {
                cl_vip_card.visibility = if (it as Boolean) View.GONE else View.VISIBLE
            }

    override fun onPause() {
        super.onPause()
        // Pauses the endless flash while the activity is in the background; before the delayed
        // start, flashAnimator is null and nothing happens.
        flashAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the animator exists and reports running; until the delayed start in
        // onCreate it is null and this does nothing.
        if (flashAnimator != null && flashAnimator!!.isRunning) {
            flashAnimator?.resume()
        }
    }

}
