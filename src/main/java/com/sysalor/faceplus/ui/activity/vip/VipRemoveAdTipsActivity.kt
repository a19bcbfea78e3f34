/*
 * Shows a full-window offer to remove ads through a subscription whose SKU id comes from the VIP
 * strategy's try_free_vip_id. Loaded SKU details fill the start button and its description line,
 * and tapping the button starts a "subs" payment with that SKU. An arrow icon slides back and
 * forth and is paused and resumed with the activity. The close button and a successful payment
 * both leave through onBackPressed, which adds a fade-out exit.
 */
package com.sysalor.faceplus.ui.activity.vip

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.faceplus.R
import androidx.core.view.isVisible
import com.jaeger.library.StatusBarUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

class VipRemoveAdTipsActivity : BaseVipActivity() {

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.anim_alpha_out)
    }

    override fun getPageType() = R.string.anal_remove_ad

    override fun onPaySuccess() {
        launchWithLifecycle {
            // A short pause comes before closing after a successful payment. RESULT_OK is set
            // before onBackPressed so the caller receives it.
            delay(200)
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
    }

    override fun onPayFailed() {
    }

    override fun onPayCancelled() {
    }

    var iconAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_remove_ad_tips)
        StatusBarUtil.setTransparent(this)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        launchWithLifecycle {
            viewModel.run {
                skuDetailFlow.collect {
                    // Null values are skipped, so the views keep their layout text until non-null
                    // details are collected.
                    if (it != null) {
                        val priceAndTrialText = getPriceAndTrialText(it)
                        // With a trial, the button shows the first part of the price and trial
                        // pair; otherwise it shows the fixed get_it label. The second part always
                        // goes to the description line, which is then made visible.
                        if (it.showTrial){
                            findViewById<TextView>(R.id.tv_start)?.run {
                                text = priceAndTrialText.first
                            }
                        }else{
                            findViewById<TextView>(R.id.tv_start)?.run {
                                text = getString(R.string.get_it)
                            }
                        }
                        findViewById<TextView>(R.id.tv_start_desc)?.run {
                            text = priceAndTrialText.second
                        }
                        findViewById<AppCompatTextView>(R.id.tv_start_desc)?.run {
                            isVisible = true
                        }
                    }
                }
            }

        }

        // Moves the icon from its starting offset to x10 further right and back, 350 ms each way.
        // It repeats without end until onPause pauses it.
        val initX = findViewById<AppCompatImageView>(R.id.iv_right_icon).translationX
        val addSize = resources.getDimension(R.dimen.x10)
        iconAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_right_icon),
            "translationX",
            initX,
            initX + addSize
        ).apply {

            duration = 350
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
        launchWithLifecycle {
            // If there is no strategy or its try_free_vip_id is null, this coroutine ends without
            // requesting any SKU details.
            val tryFreeVipId = viewModel.getVipStrategy()?.try_free_vip_id ?: return@launchWithLifecycle
            viewModel.skuDetailState.value = viewModel.getSkuDetails(tryFreeVipId)
        }
        findViewById<ConstraintLayout>(R.id.cl_start).setOnClickListener {

            launchWithLifecycle {
                // Reads the current value at tap time, so a tap before any details have loaded
                // starts no payment.
                viewModel.skuDetailFlow.value?.run {
                    pay(sku, "subs")
                }
            }

        }
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { onBackPressed() }
    }

    override fun onPause() {
        super.onPause()
        iconAnimator?.let {
            it.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        iconAnimator?.let {
            // Resume is only attempted when the animator reports that it is running.
            if (it.isRunning){
                it.resume()
            }
        }
    }
}
