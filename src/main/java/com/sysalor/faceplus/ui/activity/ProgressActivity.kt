/*
 * Tracks a background job held in VideoRaldeRaViewModel and shows its icon, status label,
 * percentage and a looping animation until it ends. A non-null result opens ExportActivity, and
 * job state 6 opens a failure dialog. Both paths store their outcome in exportState and mediaPath
 * and then call handleExportState. That call does nothing while canProceed is false, which is the
 * case while a full-screen ad or the VIP screen is open. The ad-close callback and the VIP return
 * callback set canProceed back to true and call handleExportState again, so a result that arrived
 * in the meantime is acted on then.
 */
package com.sysalor.faceplus.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.AdResult
import app.navigation.result.VipLauncher
import com.sysalor.common.util.ClickUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.FaceSwapFailDialog
import com.sysalor.faceplus.view.face.FaceSwapAnimView2
import com.sysalor.faceplus.viewmodels.video.VideoRaldeRaViewModel
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import common.modules.ad.base.listener.AdListener
import timber.log.Timber
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProgressActivity : BaseActivity(), View.OnClickListener {
    /**
     * Supplies every flow collected in onCreate. register() is called on it before any collector
     * starts.
     */
    private val viewModel by viewModels<VideoRaldeRaViewModel>()
    /**
     * Written only by a non-null result emission, just before exportState becomes 1. It is then
     * parsed as the Uri handed to ExportActivity.
     */
    var mediaPath: String = ""
    /**
     * 0 means no outcome yet, 1 means a result path is ready, and 2 means the job reached state 6.
     * handleExportState acts only on 1 and 2.
     */
    var exportState: Int = 0
    var adReceiver: AdBroadcastReceiver? = null
    /**
     * Gate checked first by handleExportState. It is false only between starting an ad or the VIP
     * screen and its callback.
     */
    var canProceed = true
    /**
     * Created only for VIP users in updateSpeedUpViews, so it stays null otherwise and every later
     * use is a safe call.
     */
    var flashAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress)

        // The "speed_up" name must match the AdListener tag passed in onClick, or ad close events
        // never reach this listener and results stay blocked.
        adReceiver = AdBroadcastReceiver.register(this, "speed_up").apply {
            // If a result landed while the ad was showing, exportState already holds it. Calling
            // handleExportState here carries out the step that was skipped earlier.
            addAdListener {
                onAdClose {
                    canProceed = true
                    handleExportState()
                }
                onAdShow {
                    this@ProgressActivity.findViewById<AppCompatTextView>(R.id.tv_ad_speed_up)?.text = this@ProgressActivity.getString(R.string.p481)
                }
            }
        }

        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_home)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ad_speed_up)?.setOnClickListener(this)
        findViewById<ViewGroup>(R.id.cl_vip_speed_up)?.setOnClickListener(this)

        viewModel.register()

        lifecycleScope.launch {
            viewModel.iconFlow.collect {
                Glide.with(this@ProgressActivity)
                    .load(it)
                    .into(findViewById<AppCompatImageView>(R.id.iv_image))
            }
        }
        lifecycleScope.launch {
            // Turns the numeric job state into a label. States 2 and 3 share one string, and any
            // unlisted value clears the label to an empty string.
            viewModel.jobStateFlow.map {
                when (it) {
                    1 -> App.getApp().getString(R.string.p374)
                    2,
                    3 -> App.getApp().getString(R.string.p375)

                    4 -> App.getApp().getString(R.string.p376)
                    5 -> App.getApp().getString(R.string.p383)
                    6 -> App.getApp().getString(R.string.p204)
                    else -> ""
                }
            }.collect {
                findViewById<AppCompatTextView>(R.id.tv_state)?.text = it
            }
        }

        // A separate collector on the same flow that only reacts to state 6. It records the
        // failure and tries to show the dialog.
        lifecycleScope.launch {
            viewModel.jobStateFlow.collect {
                if (it == 6) {
                    exportState = 2
                    handleExportState()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.progressFlow.collect {
                findViewById<AppCompatTextView>(R.id.tv_progress)?.text = "$it%"
            }
        }

        lifecycleScope.launch {
            viewModel.resultUriFlow.collect {
                val bottomLottieView = findViewById<FaceSwapAnimView2>(R.id.face_anime)
                // Runs on every emission, null included, and only while the Lottie view is still
                // playing. At state 0 it starts the success animation. At state 1 it moves to
                // state 2 and plays at double speed.
                if (bottomLottieView.lottieView?.isAnimating == true) {
                    Timber.tag("Lottie").d("设置动画即将 结束。。。")
                    when (bottomLottieView.state) {
                        0 -> {
                            bottomLottieView.showSuccessAnimator()
                        }

                        1 -> {
                            bottomLottieView.state = 2
                            bottomLottieView.lottieView?.setSpeed(2.0f)
                        }
                    }
                }
                // Only a non-null path moves the screen on. Records are cleared before exportState
                // is set so that navigation follows immediately.
                if (it != null) {
                    NotificationManagerCompat.from(this@ProgressActivity).cancel(9877)
                    viewModel.clearRecords()
                    exportState = 1
                    mediaPath = it
                    handleExportState()
                }
            }
        }

        findViewById<FaceSwapAnimView2>(R.id.face_anime).playLoadingAnimation()

        updateSpeedUpViews()
    }

    /**
     * VIP users see the tips block and the sweeping flash. Other users see the VIP button, and the
     * ad button appears only if the ad placement is configured. This is called again after
     * returning from the VIP screen, because the user may have become VIP.
     */
    fun updateSpeedUpViews() {
        val isVip = App.getApp().isVip
        findViewById<ConstraintLayout?>(R.id.cl_vip_speed_up_tips)?.visibility =
            if (isVip) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout?>(R.id.cl_vip_speed_up)?.visibility =
            if (isVip) View.GONE else View.VISIBLE
        findViewById<AppCompatTextView?>(R.id.tv_ad_speed_up)?.visibility =
            if (isVip) View.GONE else View.VISIBLE

        if (!isVip) {
            val res = AdManager.getInstance().isConfigured("asynch_increase_speed")
            findViewById<AppCompatTextView?>(R.id.tv_ad_speed_up)?.isVisible =
                res
        } else {
            val iv = findViewById<AppCompatImageView>(R.id.iv_flash)
            val value = iv.translationX
            // The flash slides from its current translationX to the sum of the two dimensions over
            // 2000 ms. It jumps back and repeats without end.
            val value2 = resources.getDimension(R.dimen.x1080) +
                    resources.getDimension(R.dimen.x270)
            flashAnimator = ObjectAnimator.ofFloat(
                findViewById<AppCompatImageView>(R.id.iv_flash),
                "translationX",
                value, value2
            ).apply {
                duration = 2000
                interpolator = FastOutSlowInInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    fun handleExportState() {
        // With exportState still 0 nothing happens, so calling this early, for example when no ad
        // is cached, is harmless.
        if (!canProceed) return
        when (exportState) {
            1 -> {
                val intent = Intent(this, ExportActivity::class.java)
                intent.data = Uri.parse(mediaPath)
                intent.putExtra("intent_click_position", 10016)
                startActivity(intent)
                // Leaves this screen through back handling once the export screen has been
                // started.
                onBackPressed()
            }

            2 -> {
                // The dialog cannot be cancelled, so its dismiss listener is the only way out.
                // That listener clears the records and then goes back.
                FaceSwapFailDialog().apply {
                    isCancelable = false
                    dismissListener = {
                        this@ProgressActivity.lifecycleScope.launch {
                            viewModel.clearRecords()
                            this@ProgressActivity.onBackPressed()
                        }
                    }
                }.show(supportFragmentManager, "failDialog")
            }
        }
    }

    override fun onClick(v: View) {
        // A second click on the same view within 500 ms is ignored.
        if (ClickUtil.isFastDoubleClick(v.id, 500)) {
            return
        }
        when (v.id) {
            R.id.cl_vip_speed_up -> {
                // Blocks results while the VIP screen is open. The callback restores the gate,
                // refreshes the speed-up views and replays any pending outcome.
                canProceed = false
                vipLauncher.launch(Intent().putExtra("intent_click_position", 10017)) {
                    canProceed = true
                    updateSpeedUpViews()
                    this@ProgressActivity.handleExportState()
                }
            }

            R.id.iv_close -> onBackPressed()

            R.id.iv_home -> {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("from_export", true)
                startActivity(intent)
                finish()
            }

            R.id.tv_ad_speed_up -> {
                val adResult = AdManager.getInstance().getAdCache("asynch_increase_speed")
                // The ad is shown only when a cached successful result exists. Otherwise the
                // screen proceeds at once, which does nothing if the job has not finished.
                if (adResult is AdResult.SuccessAdResult) {
                    canProceed = false
                    AdLoad.showFullScreenAd(adResult = adResult, adListener = AdListener("speed_up"))
                } else {
                    handleExportState()
                }
            }
        }
    }

    /**
     * Built as a property initializer, so it exists from construction, before onCreate runs.
     */
    val vipLauncher =
        VipLauncher<VipMainSubscriptionActivity>(this, VipMainSubscriptionActivity::class.java)


    override fun onPause() {
        super.onPause()
        flashAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when an animator exists and reports itself running. Non-VIP screens never
        // have one.
        if (flashAnimator?.isRunning == true) {
            flashAnimator?.resume()
        }
    }


    override fun onDestroy() {
        // Any throw while unregistering is swallowed, and the reference is still dropped.
        try {
            adReceiver?.let {
                unregisterReceiver(it)
                adReceiver = null
            }
        } catch (_: Throwable) {
            adReceiver = null
        }
        // The face animation and the flash animator are released before super.onDestroy. All
        // listeners are removed before the cancel.
        findViewById<FaceSwapAnimView2?>(R.id.face_anime)?.releaseAnimator()
        flashAnimator?.removeAllListeners()
        flashAnimator?.removeAllUpdateListeners()
        flashAnimator?.cancel()
        flashAnimator = null
        super.onDestroy()
    }

}
