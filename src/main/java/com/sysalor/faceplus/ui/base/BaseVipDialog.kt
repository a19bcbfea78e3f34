/*
 * Dialog counterpart of BaseVipActivity. pay() starts a Google Play purchase for the host
 * activity, and onStatus maps result codes to the three abstract hooks, logging success first. The
 * dialog also logs a page-start event on create. On destroy it logs a page-close event only if the
 * app is not VIP, and onDestroyView clears GooglePayManager before the view is torn down.
 */
package com.sysalor.faceplus.ui.base

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.analytics.analysis
import com.sysalor.faceplus.App
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.hilyfux.gles.R
import app.download.listener.DownloadCallback
import kotlinx.coroutines.launch

abstract class BaseVipDialog : BaseDialogFragment(), DownloadCallback {

    abstract fun getAnalysisId(): Int

    abstract fun onPayPending()

    abstract fun onPayFailed()

    abstract fun onPaySucceeded()

    fun pay(skuId: String, skuType: String) {
        lifecycleScope.launch {
            // requireActivity throws if the dialog is no longer attached when the coroutine runs.
            GooglePayManager.getInstance().pay(requireActivity(), skuId, skuType, this@BaseVipDialog)
        }
    }

    // status: 0 = success, 1 = pending, anything else = failed
    override fun onStatus(status: Int, message: String?, detail: String?) {
        when (status) {
            0 -> {
                // The safe call skips the analytics event when the dialog has no context, but
                // onPaySucceeded still runs.
                context?.analysis(
                    R.string.anal_vip,
                    getAnalysisId(),
                    R.string.anal_sub_success
                )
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.analysis(
            R.string.anal_vip,
            getAnalysisId(),
            R.string.anal_page_start
        )
    }

    override fun onDestroy() {
        // VIP status is read at destroy time, so a purchase that has already set it suppresses the
        // close event.
        if (!App.getApp().vip) {
            context?.analysis(
                R.string.anal_vip,
                getAnalysisId(),
                R.string.anal_page_close
            )
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // This runs in onDestroyView, before onDestroy, so the manager is cleared as soon as the
        // dialog's view goes away.
        GooglePayManager.getInstance().clear()
        super.onDestroyView()
    }
}
