/*
 * Base for paywall screens: it logs page-open, page-close, pay-click and purchase-success
 * analytics, starts a Google Play purchase, and turns the purchase status code into one of three
 * abstract hooks that subclasses implement. Every analytics call tags its source with
 * clickPosition, which is read from the launch intent in onCreate, so onCreate runs before pay or
 * onDestroy rely on it. The activity passes itself to GooglePayManager as the DownloadCallback, so
 * results come back through onStatus, and onStop calls clear on that manager.
 */
package com.sysalor.faceplus.ui.activity.vip

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import app.download.listener.DownloadCallback
import app.navigation.result.VipIntLauncher
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.App
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.viewmodels.vip.SubscriptionVipViewModel
import com.hilyfux.gles.R
import com.video.reface.app.faceplay.deepface.photo.R as AppR

abstract class BaseVipActivity : BaseActivity(), DownloadCallback {
    /**
     * Built as a field initializer, so it exists before onCreate runs.
     */
    val vipFreeTrialJumper = VipIntLauncher<VipFreeTrialActivity>(
        this,
        VipFreeTrialActivity::class.java
    )

    /**
     * The ViewModel is created lazily on first access, scoped to this activity, and kept across
     * configuration changes.
     */
    val viewModel by viewModels<SubscriptionVipViewModel>()

    /**
     * Also passed to resToString in onCreate, so it must be a string resource id.
     */
    abstract fun getPageType(): Int
    abstract fun onPaySuccess()
    abstract fun onPayFailed()
    abstract fun onPayCancelled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before the analytics below, which all take their source from clickPosition; it is
        // 0 when the extra is missing.
        clickPosition = intent.getIntExtra("intent_click_position", 0)

        // Each event is sent in three shapes: by page type, by source, and by source plus page
        // name.
        analysis(R.string.anal_vip, getPageType(), R.string.anal_page_start)
        analysis(
            resToString(R.string.anal_vip),
            AnalyticsUtil.getFromAction(clickPosition),
            resToString(R.string.anal_page_start)
        )
        analysis(
            AnalyticsUtil.getFromAction(clickPosition),
            resToString(R.string.anal_vip),
            resToString(getPageType()),
            resToString(R.string.anal_page_start)
        )
    }

    override fun onDestroy() {
        // Close events are sent only while the holder's vip flag is false, so a user who has
        // subscribed produces none.
        if (!App.getHolder().vip) {
            analysis(R.string.anal_vip, getPageType(), R.string.anal_page_close)
            analysis(
                resToString(R.string.anal_vip),
                AnalyticsUtil.getFromAction(clickPosition),
                resToString(R.string.anal_page_close)
            )
            analysis(
                AnalyticsUtil.getFromAction(clickPosition),
                resToString(R.string.anal_vip),
                resToString(AppR.string.anal_buy),
                resToString(R.string.anal_page_close)
            )
        }
        super.onDestroy()
    }

    fun pay(skuId: String, skuType: String) {
        analysis(
            R.string.anal_vip,
            getPageType(),
            AppR.string.anal_pay,
            R.string.anal_click
        )
        analysis(
            resToString(R.string.anal_vip),
            AnalyticsUtil.getFromAction(clickPosition),
            resToString(AppR.string.anal_pay),
            resToString(R.string.anal_click)
        )
        analysis(
            resToString(R.string.anal_vip),
            AnalyticsUtil.getFromAction(clickPosition),
            resToString(R.string.anal_vip_1)
        )
        // The activity is both the host and the callback for the purchase, so its result arrives
        // in onStatus.
        launchWithLifecycle {
            GooglePayManager.getInstance().pay(this@BaseVipActivity, skuId, skuType, this@BaseVipActivity)
        }
    }

    // Result codes: 0 paid, 1 cancelled, -1 or anything else failed
    override fun onStatus(event: Int, msg: String?, data: String?) {
        // Success logs its event before onPaySuccess runs. An unlisted code such as 2 falls to
        // else and is handled as a failure.
        when (event) {
            0 -> {
                analysis(R.string.anal_vip, getPageType(), R.string.anal_sub_success)
                analysis(
                    resToString(R.string.anal_vip),
                    AnalyticsUtil.getFromAction(clickPosition),
                    resToString(R.string.anal_sub_success)
                )
                onPaySuccess()
            }
            -1 -> {
                onPayFailed()
            }
            1 -> {
                onPayCancelled()
            }
            else -> {
                onPayFailed()
            }

        }

    }

    override fun onBackPressed() {
        // RESULT_OK is set on every back press, whatever the purchase outcome was.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onStop() {
        // This runs on every stop, not only on finish, and it runs before the superclass stop.
        GooglePayManager.getInstance().clear()
        super.onStop()
    }
}
