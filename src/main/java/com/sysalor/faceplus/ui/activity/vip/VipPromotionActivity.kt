/*
 * Shows a subscription offer with a free trial as a panel pinned to the bottom of the screen.
 * onCreate starts several lifecycle-bound coroutines: one loads the strategy and SKU details into
 * viewModel.skuDetailState, one collects viewModel.skuDetailFlow to show price and trial text, and
 * the pay button reads that flow's latest value to start a "subs" purchase. Every way out,
 * including a successful payment, goes through onBackPressed, which may first show a rewarded-ad
 * dialog. iconAnimator is created by startIconShake and then paused, resumed and cancelled by the
 * lifecycle callbacks.
 */
package com.sysalor.faceplus.ui.activity.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sysalor.ad.AdManager
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.vip.VipPromotionRepository
import com.sysalor.faceplus.ui.dialog.FreePlanRewardDialog
import com.sysalor.faceplus.viewmodels.vip.VipPromotionViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import vip.promotion.click.VipPromotionBackListener

class VipPromotionActivity : BaseVipActivity() {
    private val promotionViewModel by viewModels<VipPromotionViewModel>()

    /**
     * Stays null until startIconShake runs about 500 ms after creation, and is set back to null in
     * onDestroy.
     */
    var iconAnimator: ObjectAnimator? = null
    /**
     * RESULT_OK is set before closing so the caller can see the purchase succeeded; closing uses
     * the overridden onBackPressed, so its VIP and ad checks still apply.
     */
    override fun onPaySuccess() {
        setResult(RESULT_OK)
        onBackPressed()
    }

    override fun onPayFailed() {

    }

    override fun onPayCancelled() {

    }

    override fun getPageType(): Int = R.string.anal_promotion

    /**
     * Users who are not VIP and have the "freeplan_refresh_ad" placement configured see
     * FreePlanRewardDialog first; in every other case the back press is handled normally at once.
     */
    override fun onBackPressed() {
        if (!App.getHolder().vip) {
            if (AdManager.getInstance().isConfigured("freeplan_refresh_ad")) {
                val rewardDialog = FreePlanRewardDialog()
                val args = Bundle()
                args.putString("ad_placement_id", "freeplan_refresh_ad")
                args.putBoolean("IS_ADD_FREE_PLAN_REQUEST", true)
                rewardDialog.arguments = args
                // The real back press waits for this listener, so the activity stays open until
                // the dialog reports a reward result.
                rewardDialog.onRewardResultListener = {
                    super.onBackPressed()
                }
                rewardDialog.show(supportFragmentManager, "freePlanRewarded")
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_promotion)

        // WRAP_CONTENT height with bottom gravity makes the window take only its content's height,
        // docked at the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        val title: String = intent.getStringExtra("extra_title") ?: getString(R.string.p219)
        findViewById<AppCompatTextView>(R.id.tv_title).text = title

        findViewById<NoCrashImageView>(R.id.iv_close).setOnClickListener(VipPromotionBackListener(this))

        // A tap does nothing while the flow value is still null, before the SKU details have
        // loaded.
        findViewById<AppCompatTextView>(R.id.btn_pay).setOnClickListener {
            launchWithLifecycle {
                viewModel.skuDetailFlow.value?.let {
                    pay(it.sku, "subs")
                }
            }
        }

        // Null emissions are skipped. The pair's second value goes to the product info and its
        // first to the trial option; INVISIBLE keeps that option's space in the layout.
        launchWithLifecycle {
            viewModel.skuDetailFlow.collect {
                if (it != null) {
                    val priceAndTrialText = viewModel.getPriceAndTrialText(it)
                    findViewById<TextView>(R.id.tv_product_info).text = priceAndTrialText.second
                    if (it.hasPath()) {
                        findViewById<RadioButton>(R.id.tv_vip_desc_2).visibility = View.VISIBLE
                        findViewById<RadioButton>(R.id.tv_vip_desc_2).text = priceAndTrialText.first
                    } else {
                        findViewById<RadioButton>(R.id.tv_vip_desc_2).visibility = View.INVISIBLE
                    }
                }
            }
        }

        launchWithLifecycle {
            val vipStrategy = viewModel.getVipStrategy()
            // With no strategy or no try_free_vip_id, the coroutine returns early and no SKU is
            // loaded, so the pay button stays inert.
            val skuDetail = viewModel.getSkuDetails(vipStrategy?.try_free_vip_id ?: return@launchWithLifecycle)
            viewModel.skuDetailState.value = skuDetail
        }

        launchWithLifecycle {
            delay(500)
            startIconShake()
        }

        launchWithLifecycle {
            val timeInfo = promotionViewModel.run {
                VipPromotionRepository.instance.getFreeTrialResetTimeInfo()
            }
            findViewById<AppCompatTextView>(R.id.tv_free_plan_reset_time).apply {
                // A null or empty reset-time text hides the label entirely.
                visibility = if (timeInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
            }.text = timeInfo
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        GooglePayManager.getInstance().clear()
        iconAnimator?.cancel()
        iconAnimator = null
    }

    override fun onPause() {
        super.onPause()
        iconAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Before the shake starts, iconAnimator is null, so nothing is resumed.
        if (iconAnimator?.isRunning == true) {
            iconAnimator?.resume()
        }
    }

    private fun startIconShake() {
        val originTranslationX = findViewById<AppCompatImageView>(R.id.iv_right_icon).translationX
        val moveDistance = resources.getDimension(R.dimen.x33)
        // Example: with translationX at 0 and x33 resolving to 30 px, the icon slides 0→30 in 350
        // ms, then back to 0, repeating forever.
        val stripAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_right_icon),
            "translationX", originTranslationX, originTranslationX+moveDistance
        ).apply {
            duration = 350
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        iconAnimator = stripAnimator
        stripAnimator.start()
    }


}
