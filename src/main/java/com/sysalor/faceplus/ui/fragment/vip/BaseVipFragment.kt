/*
 * Shared base for subscription screens: pay logs a click event and starts a Google Play purchase
 * with the fragment itself as the callback, and onStatus logs a success and routes each outcome to
 * a subclass hook. Analytics labels use the action string stored for the click position when one
 * exists, and otherwise the subclass's getActionStringId. The pay manager is cleared each time the
 * fragment stops.
 */
package com.sysalor.faceplus.ui.fragment.vip

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.R
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.viewmodels.vip.SubscriptionVipViewModel
import kotlinx.coroutines.launch
import app.download.listener.DownloadCallback

abstract class BaseVipFragment: BaseFragment(), DownloadCallback {
    /**
     * Scoped to the activity, so every fragment in the same activity shares this view model
     * instance.
     */
    val viewModel: SubscriptionVipViewModel by activityViewModels()
    protected var clickPosition = 0
    protected abstract fun getActionStringId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both leave the position at 0.
        clickPosition = arguments?.getInt("intent_click_position",0)?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun pay(skuId: String, skuType: String) {
        val oldString = AnalyticsUtil.getFromAction(clickPosition)
        // With no stored action string the resource ids are logged directly; otherwise every id is
        // converted to a string so the stored string can sit in the same array.
        if (oldString.isNullOrEmpty()){
            context?.analysis(
                R.string.anal_vip,
                getActionStringId(),
                R.string.anal_pay,
                R.string.anal_click
            )
        }else{
            context?.analysis(*arrayOf(R.string.anal_vip.resToString(),
                AnalyticsUtil.getFromAction(clickPosition),
                R.string.anal_pay.resToString(),
                R.string.anal_click.resToString()))
        }

        lifecycleScope.launch {
            GooglePayManager.getInstance()
                    .pay(requireActivity(), skuId, skuType, this@BaseVipFragment)
        }
    }

    // Purchase status: 0 succeeded, 1 cancelled, anything else failed
    override fun onStatus(status: Int, msg: String?, result: String?) {
        // Both -1 and any unknown status go to onPayFailed, so only 0 and 1 reach the other hooks.
        when (status) {
            0 -> {
                val oldString = AnalyticsUtil.getFromAction(clickPosition)
                if (oldString.isNullOrEmpty()){
                    context?.analysis(
                        R.string.anal_vip,
                        getActionStringId(),
                        R.string.anal_sub_success
                    )
                }else{
                    context?.analysis(*arrayOf(R.string.anal_vip.resToString(),
                        AnalyticsUtil.getFromAction(clickPosition),
                        R.string.anal_sub_success.resToString()))
                }

                onSubscribed()
            }
            1 -> {
                onPayCancelled()
            }
            -1 -> {
                onPayFailed()
            }
            else -> {
                onPayFailed()
            }
        }
    }

    protected abstract fun onSubscribed()

    protected abstract fun onPayCancelled()

    protected abstract fun onPayFailed()

    override fun onStop() {
        // Runs before super.onStop on every stop, including when the screen is only hidden and not
        // destroyed.
        GooglePayManager.getInstance().clear()
        super.onStop()
    }
}
