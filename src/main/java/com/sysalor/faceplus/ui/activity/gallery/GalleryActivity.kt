/*
 * Lets the user pick a picture, either from gallery folders loaded off the main thread or from the
 * camera, and returns it to the caller as the result URI. onCreate reads the GalleryOptions extra,
 * starts the folder load on the IO scheduler and hands the results to GalleryTabsLoader on the
 * main thread, then may load a banner ad. The camera callback and TabUriCallback both exit through
 * finishWithUri. It sets resultReceived, so onDestroy skips the page-close analytics event.
 */
package com.sysalor.faceplus.ui.activity.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.common.analytics.analysis
import com.sysalor.common.exception.manager.ExceptionManager
import com.sysalor.common.extentions.runOnIdleMainThread
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.gallery.GalleryFolder
import com.sysalor.faceplus.bean.gallery.GalleryOptions
import com.sysalor.faceplus.ui.activity.vip.VipRemoveAdTipsActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import app.gallery.GalleryFolderLoader
import app.gallery.ImageQuery
import app.gallery.tabs.ActivityFinisher
import app.gallery.tabs.ErrorLogger
import app.gallery.tabs.GalleryTabsLoader
import gallery.data.GalleryImageViewModel
import app.navigation.CameraContract
import app.navigation.result.VipIntLauncher
import com.sysalor.faceplus.util.requestPermission
import app.share.ShareFlags
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive

class GalleryActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set only by finishWithUri. onDestroy reads it to decide whether to log the close event.
     */
    private var resultReceived = false
    @JvmField var folders: List<GalleryFolder> = mutableListOf()

    private val galleryImageViewModel: GalleryImageViewModel by viewModels()
    /**
     * Replaced in onCreate when the intent carries extra_gallery_options. Otherwise the defaults
     * stay.
     */
    @JvmField var options: GalleryOptions = GalleryOptions()

    private val vipIntLauncher = VipIntLauncher(this, VipRemoveAdTipsActivity::class.java)

    /**
     * Registered at construction, before the activity starts, as the Activity Result API requires.
     * The launch input is clickPosition. A null URI, such as a cancelled capture, leaves the
     * activity open.
     */
    private val imagePickerLauncher: ActivityResultLauncher<Int> = registerForActivityResult(CameraContract()) { uri: Uri? ->
        if (uri != null) {
            finishWithUri(this,uri)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                analysis(this@GalleryActivity,
                    AnalyticsUtil.getFromAction(clickPosition),
                    R.string.anal_album_2.resToString()
                )
                onBackPressed()
            }
            R.id.iv_camera -> {
                // The camera opens only once the permission is granted. A denial does nothing
                // here.
                requestPermission(Manifest.permission.CAMERA, granted = {
                    imagePickerLauncher.launch(clickPosition)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)

        (intent.getSerializableExtra("extra_gallery_options") as GalleryOptions?)?.apply {
            // A missing or null extra leaves both options and clickPosition unchanged.
            options = this
            clickPosition = this.clickPos
        }

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        analysis(this@GalleryActivity, AnalyticsUtil.getFromAction(clickPosition), R.string.anal_select_picture.resToString(), R.string.anal_page_start.resToString())
        findViewById<NoCrashImageView>(R.id.iv_back).setOnClickListener(this@GalleryActivity)
        findViewById<NoCrashImageView>(R.id.iv_camera).setOnClickListener(this@GalleryActivity)

        // The view model's folder query, run on the gallery repository
        val folderObservable = galleryImageViewModel.run {
            Observable.create(GalleryFolderLoader<Any>(ImageQuery.getInstance()))
        }
        // The subscribe call sits inside the safe call, so it runs only when compositeDisposable
        // is non-null. Tracking it there lets the subscription be disposed along with the others.
        compositeDisposable?.add(folderObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GalleryTabsLoader<Any>(this), ErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        // The observer is bound to this activity as lifecycle owner. ActivityFinisher receives
        // each emitted flag value.
        ShareFlags.disabledFlag.observe(this,
            ActivityFinisher<Any>(this)
        )

        val adBanner = findViewById<LinearLayout>(R.id.ll_ad_content)
        // A banner is requested only when the container is not already showing content, a
        // placement config exists, and the user is not VIP.
        if (adBanner.visibility != View.VISIBLE || adBanner.childCount <= 0) {
            if (AdLoad.hasAdConfig("gallery_ad_banner")) {
                if (!App.getApp().isVip) {
                    runOnIdleMainThread {
                        lifecycleScope.launchWhenResumed {
                            // The config is checked again because this block runs later, after the
                            // main thread is idle and the activity is resumed.
                            if (!AdLoad.hasAdConfig("gallery_ad_banner")) {
                                return@launchWhenResumed
                            }
                            AdLoad.loadAd(placement = "gallery_ad_banner").collect {
                                // Drops results that arrive after the coroutine has been
                                // cancelled, such as on destroy.
                                if (!kotlin.coroutines.coroutineContext.isActive) return@collect
                                // Only a success adds a view. Any other result leaves the
                                // container as it is.
                                when (it) {
                                    is AdResult.SuccessAdResult -> {
                                        val instanceBanner = AdContentView()
                                        val ad: View? = AdLoad.getAdView(it, instanceBanner)
                                        AdLoad.addAdView(findViewById(R.id.ll_ad_content), ad)
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Logs the close event only when the activity ends without a picture, for example via the
        // back button.
        if(!resultReceived) {
            analysis(this,
                AnalyticsUtil.getFromAction(clickPosition),
                R.string.anal_gallery.resToString(),
                R.string.anal_main.resToString(),
                R.string.anal_page_close.resToString()
            )
        }
        // The ad view is detached before the superclass tears the activity down.
        AdLoad.removeAdView(findViewById(R.id.ll_ad_content))
        super.onDestroy()
        ExceptionManager.INSTANCE.clearAny(this)
    }

    companion object {
        /**
         * The shared exit for every picked picture. For example, a camera URI sets resultReceived,
         * logs the select-picture event, sets RESULT_OK with the URI as intent data and then
         * finishes. onDestroy then skips the close event.
         */
        fun finishWithUri(activity: GalleryActivity, uri: Uri) {
            activity.resultReceived = true
            analysis(
                activity,
                AnalyticsUtil.getFromAction(activity.clickPosition),
                R.string.anal_gallery.resToString(),
                R.string.anal_main.resToString(),
                R.string.anal_select_picture.resToString()
            )
            val intent = Intent()
            intent.data = uri
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
