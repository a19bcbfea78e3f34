/*
 * Abstract base for purchase screens. pay() starts a Google Play purchase through
 * GooglePayManager, with this activity as the DownloadCallback that receives the result. onStatus
 * then maps the result code to one of three abstract hooks, logging a subscription-success
 * analytics event first. Subclasses supply the analytics id, and onDestroy clears the manager.
 */
package com.sysalor.faceplus.ui.base

import androidx.activity.viewModels
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.viewmodels.vip.SubscriptionVipViewModel
import com.hilyfux.gles.R
import app.download.listener.DownloadCallback

abstract class BaseVipActivity : BaseActivity(), DownloadCallback {

    private val viewModel by viewModels<SubscriptionVipViewModel>()

    abstract fun getAnalysisId(): Int

    abstract fun onPayPending()

    abstract fun onPayFailed()

    abstract fun onPaySucceeded()

    fun pay(skuId: String, skuType: String) {
        // Runs on lifecycleScope, so the purchase call is cancelled if the activity is destroyed
        // first.
        launchWithLifecycle {
            GooglePayManager.getInstance().pay(this@BaseVipActivity, skuId, skuType, this@BaseVipActivity)
        }
    }

    // status: 0 = success, 1 = pending, anything else = failed
    override fun onStatus(status: Int, message: String?, detail: String?) {
        when (status) {
            0 -> {
                // With no action mapped to clickPosition, for example the default 0, the event
                // uses resource ids and the subclass analytics id; otherwise it uses resolved
                // strings with that action as the middle field.
                if (AnalyticsUtil.getFromAction(clickPosition).isEmpty()) {
                    analysis(
                        R.string.anal_vip,
                        getAnalysisId(),
                        R.string.anal_sub_success
                    )
                } else {
                    analysis(
                        R.string.anal_vip.resToString(),
                        AnalyticsUtil.getFromAction(clickPosition),
                        R.string.anal_sub_success.resToString()
                    )
                }
                onPaySucceeded()
            }
            1 -> {
                onPayPending()
            }
            -1 -> {
                onPayFailed()
            }
            else -> {
                onPayFailed()
            }
        }
    }

    override fun onDestroy() {
        // The pay manager is cleared before the base class disposes its own resources.
        GooglePayManager.getInstance().clear()
        super.onDestroy()
    }
}
