/*
 * Shows an exported photo or video from the intent's data URI, with share buttons, a home button,
 * rating prompts and ads. onCreate reads the URI's MIME type through the content resolver and uses
 * it to choose between a looping video player and a Glide-loaded image. The home button goes
 * through showAdThen: with a cached "back_home" interstitial, the ad is shown and the broadcast
 * receiver registered in onCreate does the navigation when it closes; otherwise the next step runs
 * at once. initRating may open a two-step rating dialog, and ratingShown then stops the share ad
 * from also appearing. onDestroy releases the player and drops the listeners, the receiver and the
 * ad views.
 */
package com.sysalor.faceplus.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.common.analytics.analysis
import com.sysalor.common.exception.manager.ExceptionManager
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.DimenUtil
import com.sysalor.common.util.GotoUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ad.showShareAd
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.RatingFilterDialog
import com.sysalor.faceplus.ui.dialog.RatingSecondaryFilterDialog
import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal

import common.modules.ad.base.listener.AdListener
import app.ads.view.InterstitialAdBinder
import app.navigation.result.VipIntLauncher
import app.listener.ExportBackClickListener
import app.listener.ExportPlayStateListener
import app.listener.VideoClickHandler
import app.share.SharePrompt

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.activity_export.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.ExportActivityClickListener
import unnamed.PreviewExportClickListener

class ExportActivity : BaseActivity() {

    companion object {
        /**
         * The media URI travels as the intent data and the click position as the
         * "intent_click_position" extra.
         */
        fun start(context: Context, clickPosition: Int, mediaUri: Uri) {
            val starter = Intent(context, ExportActivity::class.java)
                .setData(mediaUri)
                .putExtra("intent_click_position", clickPosition)
            context.startActivity(starter)
        }

        /**
         * next runs only when no usable "back_home" ad is cached. When the ad is shown, next is
         * skipped, and the receiver's onAdClose in onCreate opens the home screen instead.
         */
        private fun ExportActivity.showAdThen(next: () -> Unit) {
            if (AdManager.getInstance().hasAdCache("back_home")) { // 本次可以展示广告
                val result = AdManager.getInstance().getAdCache("back_home")
                if (result != null) {
                    AdLoad.showInterstitialAd(adResult = result, adListener = AdListener("back_home"))
                } else {
                    next()
                }
            } else {
                next()
            }
        }
    }

    /**
     * Taken from intent.data in onCreate and queried again for its MIME type in every onResume.
     */
    var mediaUri: Uri? = null
    var mimeType = "image/*"

    /**
     * Started from adCloseCallback, which reports back whether the subscription succeeded.
     */
    private val vipLauncher = VipIntLauncher(this, VipMainSubscriptionActivity::class.java)

    /**
     * Kept so onDestroy can unregister it.
     */
    private var adReceiver: com.sysalor.ad.adbase.AdBroadcastReceiver? = null

    /**
     * Reacts only to tv_like and ignores every other id. auditEnabled is read when the user taps,
     * not when the dialog opens, so it picks the string set and flag that are current at that
     * moment.
     */
    private var filterClickListener: ((v: Int) -> Unit)? = { v ->
        if (v == R.id.tv_like) {
            if (auditEnabled) {
                RatingSecondaryFilterDialog.newInstance(
                    R.string.a270, R.string.a271, R.string.a272, true, null
                ).apply {
                    callback = ratingClickListener
                }.show(supportFragmentManager, "RatingSecondaryFilterDialog")
            } else {
                RatingSecondaryFilterDialog.newInstance(
                    R.string.a278, R.string.a271, R.string.a279, false, null
                ).apply {
                    callback = ratingClickListener
                }.show(supportFragmentManager, "RatingSecondaryFilterDialog")
            }
        }
    }
    /**
     * Reacts only to tv_rating and always opens this package's store page. It stores "five_stars"
     * only when auditEnabled is true, and initRating later reads that flag.
     */
    private var ratingClickListener: ((v: Int) -> Unit)? = { v ->
        if (v == R.id.tv_rating) {
            if (auditEnabled) {
                SPUtil.setSP("five_stars", true)
            }
            GotoUtil.gotoGooglePlay(App.holder.get(), App.holder.get().packageName, R.string.no_activity_found)
        }
    }
    /**
     * Stays false until the remote config read in initRating sets it.
     */
    private var auditEnabled = false
    /**
     * onResume reruns initRating only while this is false, then sets it back to true. Each reset
     * made elsewhere therefore gives exactly one rerun.
     */
    var ratingPending: Boolean = true
    /**
     * Set when the rating dialog is shown, so that onCreate skips showShareAd.
     */
    private var ratingShown: Boolean = false

    private fun initRating() {
        // The read is asynchronous, so the dialog below can open before auditEnabled changes.
        launchWithLifecycle {
            //review or not
            val remoteConfig = AppRemoteConfig.getInstance()
            auditEnabled = remoteConfig.getBoolean("Audit_switch", false)
        }
        // The visit is recorded before needShowPrompt is asked, so the current visit counts.
        SharePrompt.INSTANCE.recordShow()
        if (SharePrompt.INSTANCE.needShowPrompt()) {
            RatingFilterDialog()
                .apply {
                    callback = filterClickListener
                }
                .show(supportFragmentManager, "RatingFilterDialog")
            ratingShown = true
        } else if (SPUtil.getSP("five_stars", false) && SharePrompt.INSTANCE.isPromptDue() && !App.holder.get().vip) {
            startActivity(android.content.Intent(this@ExportActivity, com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity::class.java))
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export)

        analysis(
            AnalyticsUtil.getFromAction(clickPosition),
            R.string.anal_export_in.resToString(),
            R.string.anal_page_start.resToString()
        )

        //退出到首页
        adReceiver = com.sysalor.ad.adbase.AdBroadcastReceiver.register(this, "back_home").also { receiver ->
            receiver.addAdListener {
                onAdClose {
                    startActivity(
                        android.content.Intent(
                            this@ExportActivity,
                            com.sysalor.faceplus.ui.activity.HomeActivity::class.java
                        ).apply {
                            putExtra("from_export", true)
                        }
                    )
                    onBackPressed()
                }
            }
        }

        // Runs before the URI check, so it also runs when the activity then finishes for lack of a
        // URI.
        initRating()

        mediaUri = intent.data
        // Without a URI there is nothing to show, so the rest of setup is skipped.
        if (mediaUri == null) {
            finish()
            return
        }

        // A null cursor or an empty result gives "", which takes the image branch below.
        val mimeType = contentResolver.query(
            mediaUri!!,
            arrayOf(MediaStore.Files.FileColumns.MIME_TYPE),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
            } else {
                ""
            }
        } ?: ""
        // A type such as "video/mp4" matches. Any other type, including "", is treated as an
        // image.
        if (mimeType.contains("video")) {
            this.mimeType = "video/*"
            iv_image.visibility = GONE
            gsy_video_player.visibility = VISIBLE
            iv_zoom_video.visibility = VISIBLE

            val url = mediaUri
            val gsyVideoOption = com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder()
            gsyVideoOption
                .setAutoFullWithSize(true)
                .setUrl(url.toString())
                .setCacheWithPlay(true)
                .setLooping(true)
                .setPlayTag("works_video")
                .setThumbPlay(true)
                .setVideoAllCallBack(VideoClickHandler())
                .setGSYStateUiListener(
                    ExportPlayStateListener(
                        this@ExportActivity,
                        url
                    )
                )
            com.shuyu.gsyvideoplayer.utils.GSYVideoType.setShowType(4)

            // The URL is bound and the options are applied to the view before startPlayLogic
            // starts playback.
            gsy_video_player.bindUrl(url.toString())
            gsyVideoOption.build(gsy_video_player)

            gsy_video_player.seekOnStart = 1L
            gsy_video_player.startPlayLogic()

            // Preview index 0 means video. The image branch uses 1.
            if (mediaUri != null) {
                iv_zoom_video.setOnClickListener(
                    PreviewExportClickListener(
                        0,
                        this@ExportActivity
                    )
                )
            }
        } else {
            this.mimeType = "image/*"
            iv_image.visibility = VISIBLE
            gsy_video_player.visibility = GONE
            iv_zoom_video.visibility = GONE

            val result = mediaUri

            val with = Glide.with(this@ExportActivity)
                .load(result)
            // The same dimension is used for width and height, so the image is resized into a
            // square, then given 16dp rounded corners with no margin.
            val widthHeight = resources.getDimension(R.dimen.x810).toInt()
            with
                .override(widthHeight, widthHeight)
                .transform(RoundedCornersTransformation(DimenUtil.dp2px(this, 16), 0))
                .into(iv_image)
            if (mediaUri != null) {
                iv_image.setOnClickListener(
                    PreviewExportClickListener(
                        1,
                        this@ExportActivity
                    )
                )
            }
        }
        // The watermark-removal control is always hidden here.
        tv_remove_mark.visibility = GONE
        lav_loading.setAnimation(R.raw.home_material_header_loading)
        iv_close.setOnClickListener(
            ExportBackClickListener(
                this@ExportActivity
            )
        )

        iv_home.setOnClickListener {
            // Repeated taps on the same view within 1000 ms are ignored.
            if (ClickUtil.isFastDoubleClick(it.id, 1000L)) {
                return@setOnClickListener
            }
            analysis(
                AnalyticsUtil.getFromAction(clickPosition),
                R.string.anal_export_page.resToString(),
                R.string.anal_back_home_click.resToString()
            )

            // Runs only when no ad is shown: it unregisters AdLoad, opens home with "from_export"
            // and finishes this screen.
            showAdThen {
                AdLoad.unregister()
                startActivity(
                    android.content.Intent(
                        this@ExportActivity,
                        com.sysalor.faceplus.ui.activity.HomeActivity::class.java
                    ).apply {
                        putExtra("from_export", true)
                    }
                )
                finish()
            }
        }
        if (mediaUri != null) {
            // Share indexes are 0 for ll_facebook, 1 for ll_ins and 2 for ll_more.
            ll_facebook.setOnClickListener(
                ExportActivityClickListener(
                    0,
                    this@ExportActivity
                )
            )
            ll_ins.setOnClickListener(
                ExportActivityClickListener(
                    1,
                    this@ExportActivity
                )
            )
            ll_more.setOnClickListener(
                ExportActivityClickListener(
                    2,
                    this@ExportActivity
                )
            )
        }

        // Each emitted result is checked. Only a success that arrives while the coroutine is still
        // active adds a native ad view to ll_ad_content, and closing that ad routes to
        // adCloseCallback.
        if (AdLoad.hasAdConfig("share_ad_banner")) {
            lifecycleScope.launch {
                AdLoad.loadAd(placement = "share_ad_banner").collect { result ->
                    if (isActive && result is com.sysalor.ad.adbase.AdResult.SuccessAdResult) {
                        val bind =
                            InterstitialAdBinder(this@ExportActivity, R.layout.layout_ad_export_native).apply {
                                onCloseListener = adCloseCallback
                            }
                        val adContentView = bind.adContentView
                        val adView = AdLoad.getAdView(result, adContentView)
                        AdLoad.addAdView(ll_ad_content, adView)
                    }
                }
            }
        }
        EnjoyStaInternal.getInstance().eventReportNormal("app_image_share")

        // The share ad is shown only if the rating dialog did not open during this onCreate.
        if (!ratingShown) {
            showShareAd()
        }
    }

    /**
     * Closing the native ad opens the VIP subscription. On success the callback clears itself and
     * removes the ad views; on failure the ad stays in place.
     */
    private var adCloseCallback: (() -> Unit)? = {
        vipLauncher.launch(0) { success ->
            if (success) {
                adCloseCallback = null
                ll_ad_content.removeAllViews()
            }
        }
    }

    override fun onDestroy() {
        gsy_video_player?.removeAllViews()
        gsy_video_player?.release()

        // Clearing these lambdas drops their references to the activity.
        filterClickListener = null
        ratingClickListener = null

        // Any throwable from unregistering is caught, and the field is cleared whether or not
        // unregistering succeeds.
        try {
            adReceiver?.let {
                unregisterReceiver(it)
                adReceiver = null
            }
        } catch (throwable: Throwable) {
            adReceiver = null
        }
        adCloseCallback = null
        ll_ad_content.removeAllViews()

        super.onDestroy()

        ExceptionManager.INSTANCE.clearAny(this)
    }

    public override fun onPause() {
        super.onPause()
        // Video playback pauses together with the activity.
        gsy_video_player.onVideoPause()
    }

    public override fun onResume() {
        super.onResume()
        // Skipped while ratingPending is true, which is its starting value.
        if (!ratingPending) {
            initRating()
            ratingPending = !ratingPending
        }

        gsy_video_player.onVideoResume(false)

        // The MIME type is queried again on every resume. For video, the play-state icon is hidden
        // while playing and shown otherwise; for images it is left as it is.
        val mimeType = contentResolver.query(
            mediaUri!!,
            arrayOf(MediaStore.Files.FileColumns.MIME_TYPE),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
            } else {
                ""
            }
        } ?: ""

        if (mimeType.contains("video")) {
            iv_play_state.visibility = if (gsy_video_player.isInPlayingState) {
                GONE
            } else {
                VISIBLE
            }
        }
    }
}
