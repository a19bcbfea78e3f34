/*
 * Decides where the app goes after launch and hands the launch intent on to that screen. onCreate
 * registers an ad broadcast receiver whose close and time-over events both lead to goHome, reads
 * the "only_show" flag, and starts initPrivacy on a GlobalScope IO coroutine. initPrivacy reads
 * VIP status and the stored privacy consent, then opens PrivacyTipsActivity, the VIP promotion
 * screen, the app-open ad via showSplash, or home. goHome copies the launch intent's data, extras
 * and type into a HomeActivity intent, unless onlyShow is set, in which case it just finishes.
 */
package com.sysalor.faceplus.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.AdResult
import com.sysalor.common.util.SPUtil
import app.util.retouch.ThreadPools
import com.sysalor.common.util.ToastUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.ui.activity.router.RouterJumpUtil
import com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.faceplus.viewmodels.splash.SplashViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.video.reface.app.faceplay.deepface.photo.R
import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal
import common.modules.ad.base.listener.AdListener
import app.listener.ReferrerCompleteListener
import app.navigation.result.VipIntLauncher
import app.share.IntentHolder
import app.share.UuidPoller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference

class SplashActivity : BaseActivity() {

    /**
     * Set from the "only_show" extra in onCreate; when true, analytics reporting is skipped and
     * goHome finishes without opening HomeActivity.
     */
    var onlyShow = false

    /**
     * Registered in onCreate under the "splash" tag and unregistered in onDestroy; its close and
     * time-over callbacks are what move the screen on after the ad step.
     */
    var adReceiver: AdBroadcastReceiver? = null

    private val splashViewModel by viewModels<SplashViewModel>()
    private val freePlanViewModel by viewModels<FreePlanViewModel>()

    /**
     * Its callback is assigned in initPrivacy right before the launcher is fired, so the
     * post-promotion branch uses that run's isVip.
     */
    private val vipLauncher = VipIntLauncher(this, VipPropagandaActivity::class.java)

    /**
     * The delay applies only on the non-onlyShow path, and every call shown passes zero.
     */
    private fun goHome(onlyShow: Boolean, delayTime: Long) {
        lifecycleScope.launch {
            if (onlyShow) {
                finish()
                return@launch
            } else {
                delay(delayTime)
                val intent = intent
                val uri: Uri? = intent.data
                val goHomeIntent = Intent(this@SplashActivity, HomeActivity::class.java)
                if (uri != null) {
                    goHomeIntent.data = uri
                }
                // Extras and MIME type are forwarded so HomeActivity sees the same payload that
                // started the splash.
                goHomeIntent.putExtras(intent)
                goHomeIntent.type = intent.type
                if (RouterJumpUtil.hasPushMessage(intent)) {
                    goHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                try {
                    // When clipData is present, the first clip item's uri replaces the data set
                    // above; getItemAt(0) throws on an empty ClipData, which the catch absorbs,
                    // leaving the earlier data in place.
                    val data = if (intent.clipData != null) intent.clipData?.getItemAt(0)?.uri else intent.data
                    data?.let { goHomeIntent.data = it }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                startActivity(goHomeIntent)
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                finish()
            }
        }
    }

    private fun setAnalyticsUserId(uuid: String) {
        val analytic = FirebaseAnalytics.getInstance(App.getApp())
        analytic.setUserId(uuid)
        // appInstanceId is an asynchronous task, and its completion is handled by the shared
        // ReferrerCompleteListener instance.
        analytic.appInstanceId.addOnCompleteListener(ReferrerCompleteListener.instance)
    }

    private fun showSplash() {
        // The ad is shown with the activity taken from this weak reference, and a cleared
        // reference is handled like a timeout.
        val weak = try {
            WeakReference(this)
        } catch (e: Throwable) {
            null
        }
        lifecycleScope.launch {
            val adListener = AdListener("splash")
            // Without an "appOpenAD_switch" config, the ad is reported as closed straight away, so
            // the flow moves on without loading anything.
            if (!AdLoad.hasAdConfig("appOpenAD_switch")) {
                adListener.onAdClose()
                return@launch
            }
            // Wait at most six seconds for the app-open ad to load
            val adResult = withTimeoutOrNull(6000L) {
                // Only the first emitted result is used, and if none arrives within 6000 ms the
                // block returns null.
                AdLoad.loadAd(applicationContext, "appOpenAD_switch")
                    .first()
            }
            val context = weak?.get()
            // Both a timeout and a lost activity send the time-over event, which the receiver set
            // up in onCreate maps to goHome.
            if (adResult == null || context == null) {
                // Tell the receiver that loading timed out
                adListener.notifyEvent(".com.sysalor.ad.onTimeOver")
                return@launch
            }
            when (adResult) {
                is AdResult.SuccessAdResult -> {
                    // VIP users skip the ad even when it loaded successfully.
                    if (!App.getApp().isVip) {
                        AdLoad.showSplashAd(context, null, adResult, adListener)
                    } else {
                        adListener.onAdClose()
                    }
                }
                else -> {
                    adListener.onAdClose()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Adding the observer before super.onCreate lets the view model receive this activity's
        // ON_CREATE event.
        lifecycle.addObserver(splashViewModel)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The receiver and its callbacks are set up before the coroutines that can trigger ad
        // events are started.
        adReceiver = AdBroadcastReceiver.register(this, "splash")
        adReceiver?.addAdListener {
            onAdClose { goHome(onlyShow, 0) }
            onTimeOver { goHome(onlyShow, 0) }
            onAdLoaded { }
        }
        onlyShow = intent.getBooleanExtra("only_show", false)
        if (!onlyShow) {
            // The uuid delivered on the background executor is cast to String and used as the
            // Firebase Analytics user id.
            ThreadPools.executor.execute(UuidPoller { uuid ->
                setAnalyticsUserId(uuid as String)
            })
            EnjoyStaInternal.getInstance().eventReportActiveDevice()
            EnjoyStaInternal.getInstance().eventReportNormal("app_open")
        }
        lifecycleScope.launch {
            initNotification()
        }
        GlobalScope.launch(Dispatchers.IO) {
            initPrivacy()
        }
    }

    override fun onDestroy() {
        adReceiver?.let {
            unregisterReceiver(it)
            adReceiver = null
        }
        super.onDestroy()
    }


    private suspend fun initNotification() {
        // When there are no notify users, a long toast is shown and the stored free plan data is
        // cleared.
        val hasNotifyUsers = freePlanViewModel.excitationHasNotifyUsers()
        if (!hasNotifyUsers) {
            ToastUtil.longTop(com.hilyfux.gles.R.string.a254)
            // 清空免费计划相关信息
            freePlanViewModel.clearFreePlanInfo()
        }

    }

    private suspend fun initPrivacy() {
        try {
            val intent = intent
            // The launch extras and data are copied into the shared IntentHolder intent before any
            // navigation happens.
            IntentHolder.sharedIntent.putExtras(intent)
            IntentHolder.sharedIntent.data = intent.data
            splashViewModel.init()
            val isVip = splashViewModel.queryIsVip()
            // VIP status switches ads off globally before the ad configuration is refreshed.
            AdConfigure.getInstance().adsEnabled = !isVip
            FaceJoyApi.updateAdConfig()
            // Without "confirm_privacy" consent, the user goes to PrivacyTipsActivity and the
            // splash finishes.
            if (SPUtil.getSP("confirm_privacy", false)) {
                if (splashViewModel.isShowVipPropaganda(onlyShow)) {
                    val options: ActivityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(
                        this,
                        R.anim.anim_alpha_in,
                        R.anim.anim_alpha_out
                    )
                    // The Boolean result is ignored, and isVip is the value read before the
                    // promotion screen opened, so a purchase made there does not change which
                    // branch runs.
                    vipLauncher.callback = ActivityResultCallback<Boolean> {
                        if (!isVip) {
                            showSplash()
                        } else {
                            goHome(onlyShow, 0L)
                        }
                    }
                    vipLauncher.launcher.launch(0, options)
                } else {
                    if (!isVip) {
                        showSplash()
                    } else {
                        goHome(onlyShow, 0)
                    }
                }
            } else {
                startActivity(Intent(this@SplashActivity, PrivacyTipsActivity::class.java))
                finish()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // On any failure, the ad and promotion steps are skipped and the stored consent alone
            // decides between home and the privacy screen.
            if (SPUtil.getSP("confirm_privacy", false)) {
                goHome(onlyShow, 0)
            } else {
                startActivity(Intent(this@SplashActivity, PrivacyTipsActivity::class.java))
                finish()
            }
        }
    }
}
