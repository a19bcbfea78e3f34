/*
 * Shows a full-screen free-trial subscription offer whose texts are filled from sku details loaded
 * through the shared viewModel. onCreate starts three independent coroutines: one starts a looping
 * icon animation after 500 ms, one collects sku details into the texts, and one fetches the trial
 * product's details. The start button pays for whatever details are loaded at tap time. The
 * animator follows the activity's pause, resume and destroy.
 */
package com.sysalor.faceplus.ui.activity.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.sysalor.common.util.ClickUtil
import com.sysalor.faceplus.R
import com.sysalor.faceplus.pay.google.GooglePayManager
import kotlinx.android.synthetic.main.activity_vip_free_trial.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

class VipFreeTrialActivity : BaseVipActivity() {

    private var animator: ObjectAnimator? = null

    override fun getPageType() = R.string.anal_free_trial

    override fun onPaySuccess() {
        // The 500 ms delay comes before closing, and the close goes through onBackPressed, so it
        // uses the same fade-out.
        launchWithLifecycle {
            delay(500)
            onBackPressed()
        }
    }

    override fun onPayFailed() {
    }

    override fun onPayCancelled() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.anim_alpha_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_free_trial)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lifecycle.addObserver(GooglePayManager.getInstance())

        launchWithLifecycle {
            delay(500)
            animateRightIcon()
        }

        launchWithLifecycle {
            // The flow is collected only if it is not null, and null emissions are skipped, so the
            // texts keep their layout values until details arrive.
            viewModel.skuDetailFlow?.collect {
                if (it != null) {
                    val priceAndTrialText = viewModel.getPriceAndTrialText(it)
                    tv_free_trial_info.text = priceAndTrialText.first
                    tv_free_trial_info.isVisible = it.hasPath()

                    tv_start_desc.text = priceAndTrialText.second
                    tv_start_desc?.let { textView -> textView.isVisible = true }
                }
            }
        }

        launchWithLifecycle {
            val vipStrategy = viewModel.getVipStrategy()
            // If there is no strategy or no trial id, the coroutine ends here and no details are
            // loaded.
            val skuDetails = viewModel.getSkuDetails(vipStrategy?.try_free_vip_id ?: return@launchWithLifecycle)
            viewModel.skuDetailState.value = skuDetails
        }

        iv_close.setOnClickListener {
            // Taps on the same view id within 800 ms of each other are ignored.
            if (ClickUtil.isFastDoubleClick(it.id, 800L)) {
                return@setOnClickListener
            }

            onBackPressed()
        }

        cl_start.setOnClickListener {
            if (ClickUtil.isFastDoubleClick(it.id, 800L)) {
                return@setOnClickListener
            }

            launchWithLifecycle {
                // This reads only the current value, so a tap before the details load does
                // nothing; "subs" is the Play Billing product type for subscriptions.
                viewModel.skuDetailFlow?.value?.let {
                    pay(it.sku, "subs")
                }
            }
        }

        val freeStr = getString(R.string.free)
        val text = getString(R.string.z104, freeStr)
        val spannableString = SpannableStringBuilder(text)
        // For example, if freeStr has 4 characters and appears at index 10, the spans cover 10 to
        // 14.
        var startIndex = text.indexOf(freeStr, 0, ignoreCase = false)
        var endIndex = startIndex + freeStr.length

        val mColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_3973ff))
        val relativeSizeSpan = AbsoluteSizeSpan(20, true)
        // indexOf returns -1 when the formatted text lacks the word, and this leaves the spans
        // empty at the start of the text.
        if (startIndex < 0) {
            startIndex = 0
            endIndex = 0
        }
        spannableString.setSpan(mColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(relativeSizeSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        if (endIndex > startIndex) spannableString.replace(startIndex, endIndex, getString(R.string.free))
        tv_desc.text = spannableString
    }

    private fun animateRightIcon() {
        val translationX = iv_right_icon.translationX
        // The distance is in pixels, so the icon moves from its current offset by that amount and
        // back, with each leg lasting 350 ms.
        val distance = resources?.getDimension(R.dimen.x33) ?: return
        val floatArray = floatArrayOf(translationX, translationX + distance)
        // 创建一个向右移动的动画
        animator = ObjectAnimator.ofFloat(iv_right_icon, "translationX", *floatArray).apply {
            duration = 350  // 动画持续时间，单位毫秒
            repeatMode = ValueAnimator.REVERSE  // 设置重复模式为反向
            repeatCount = ValueAnimator.INFINITE  // 设置重复次数为无限次
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The repeat count is infinite, so the animator must be cancelled here or it would keep
        // running.
        animator?.cancel()
        animator = null
    }

    override fun onPause() {
        super.onPause()
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The animator exists only after the delayed animateRightIcon call, so a resume before
        // then does nothing.
        if (animator?.isRunning == true) {
            animator?.resume()
        }
    }
}
