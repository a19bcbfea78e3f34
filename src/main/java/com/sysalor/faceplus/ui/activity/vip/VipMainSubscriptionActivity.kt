/*
 * Hosts the VIP purchase screen. On create it fills one container with either the user-info
 * fragment, for users App.holder already marks VIP, or the subscription fragment, which gets the
 * incoming click position. A successful payment swaps in the user-info fragment. Back presses run
 * in launchWithLifecycle and may pass through a free-trial launcher before the activity closes
 * with RESULT_OK.
 */
package com.sysalor.faceplus.ui.activity.vip

import android.app.Activity
import android.os.Bundle
import com.sysalor.faceplus.App
import com.sysalor.faceplus.ui.fragment.vip.VipUserInfoFragment
import com.sysalor.faceplus.ui.fragment.vip.main.VipMainSubscriptionFragment
import com.video.reface.app.faceplay.deepface.photo.R
import com.jaeger.library.StatusBarUtil

@Suppress("MemberVisibilityCanBePrivate")
class VipMainSubscriptionActivity : BaseVipActivity() {

    override fun getPageType(): Int {
        return R.string.anal_buy
    }

    /**
     * The screen stays open after a purchase and shows user info instead of finishing.
     */
    override fun onPaySuccess() {
        showUserInfoFragment()
    }

    override fun onPayFailed() {

    }

    override fun onPayCancelled() {

    }

    /**
     * replace removes whatever fragment is in vip_main_sub_vip, so a repeat call just swaps in a
     * fresh VipUserInfoFragment.
     */
    fun showUserInfoFragment() {
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                .replace(R.id.vip_main_sub_vip, VipUserInfoFragment())
                .commit()
    }

    override fun onBackPressed() {
        // Non-VIP users who qualify are offered a free trial before leaving
        launchWithLifecycle {
            // Existing VIPs exit at once, and non-VIPs see the trial offer only when the view
            // model allows it.
            when {
                App.holder.get().vip -> (this@VipMainSubscriptionActivity).finishWithSuccess()
                false == viewModel.showFreeTrial() -> (this@VipMainSubscriptionActivity).finishWithSuccess()
                else -> {
                    // This runs before the launch, so it counts offers shown, not accepted.
                    viewModel.recordFreeTrialCount()
                    vipFreeTrialJumper.launch(0) {
                        // A true result keeps the activity open on user info, and any other result
                        // closes it.
                        if (it) (this@VipMainSubscriptionActivity).openUserInfo()
                        else (this@VipMainSubscriptionActivity).finishWithSuccess()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_main_subscription)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // The value defaults to 0 when the extra is absent and is passed unchanged to the
        // subscription fragment.
        clickPosition = intent.getIntExtra("intent_click_position", 0)
        if (App.holder.get().vip) {
            showUserInfoFragment()
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                .replace(R.id.vip_main_sub_vip, VipMainSubscriptionFragment().apply {
                    arguments = Bundle().apply {
                        putInt("intent_click_position", clickPosition)
                    }
                })
                .commit()
        }
    }

    companion object {
        /**
         * Back paths that close the screen report RESULT_OK, even when nothing was bought.
         */
        private fun VipMainSubscriptionActivity.finishWithSuccess() {
            try {
                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
            }
        }

        private fun VipMainSubscriptionActivity.openUserInfo() {
            showUserInfoFragment()
        }
    }
}
