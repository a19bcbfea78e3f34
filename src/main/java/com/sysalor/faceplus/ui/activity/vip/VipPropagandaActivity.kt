/*
 * Keeps one fragment in fcv_fragment and picks it by VIP status: members get VipUserInfoFragment,
 * and others get VipPropagandaSubFragment with the click position. A successful payment swaps in
 * the user info view. Every way of closing reports RESULT_OK to the caller.
 */
package com.sysalor.faceplus.ui.activity.vip

import android.app.Activity
import android.os.Bundle
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.fragment.vip.VipUserInfoFragment
import com.sysalor.faceplus.ui.fragment.vip.propaganda.VipPropagandaSubFragment
import com.jaeger.library.StatusBarUtil

/**
 * 会员宣传页
 * 返回键: 根据isShowFreeTrial的结果判断是否进入免费试用
 */
class VipPropagandaActivity : BaseVipActivity() {

    override fun getPageType() = R.string.anal_propaganda

    override fun onPaySuccess() {
        showUserInfoFragment()
    }

    /**
     * Uses replace, so the current fragment in the container is swapped out rather than stacked.
     * Used by onCreate, onPaySuccess and the free-trial callback.
     */
    fun showUserInfoFragment() {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
            replace(R.id.fcv_fragment, VipUserInfoFragment())
        }.commit()
    }

    override fun onPayFailed() {
    }

    override fun onPayCancelled() {
    }

    override fun onBackPressed() {
        // The checks run in order. A member closes at once, a false showFreeTrial closes next, and
        // only otherwise is the trial count recorded and the trial offered.
        launchWithLifecycle {
            if (App.holder.isVip()) {
                finishWithResult()
                return@launchWithLifecycle
            }

            if (!viewModel.showFreeTrial()) {
                finishWithResult()
                return@launchWithLifecycle
            }

            viewModel.run {
                recordFreeTrialCount()
            }
            // The callback's Boolean decides the outcome: true keeps the page open on the user
            // info view, and false closes it.
            vipFreeTrialJumper.launch(0) {
                if (it) {
                    showUserInfoFragment()
                } else {
                    finishWithResult()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_propaganda)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        if (App.holder.isVip()) {
            showUserInfoFragment()
        } else {
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
                replace(R.id.fcv_fragment, VipPropagandaSubFragment().apply {
                    arguments = Bundle().apply {
                        putInt("intent_click_position", clickPosition)
                    }
                })

            }.commit()
        }
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        // Calls super directly so that the overridden onBackPressed, with its VIP and trial
        // checks, does not run again.
        super.onBackPressed()
    }
}
