/*
 * Runs a VIP promotion screen: it plays a muted raw video chosen by remote config and loops two
 * animations, an arrow icon nudging sideways and a shine sweeping over the pay button. One
 * coroutine asks the view model for SKU details using the strategy's first_open_app_pay_id and
 * writes them into skuDetailState. Another collects skuDetailFlow and fills in the trial and
 * description texts. The animators are kept in fields so the pause, resume and destroy callbacks
 * can reach them. A successful subscription passes control to the host activity's
 * showUserInfoFragment.
 */
package com.sysalor.faceplus.ui.fragment.vip.propaganda

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.isVisible
import androidx.annotation.RawRes
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.util.VideoUtil
import com.sysalor.faceplus.R
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity
import com.sysalor.faceplus.ui.fragment.vip.BaseVipFragment
import kotlinx.android.synthetic.main.fragment_vip_propaganda.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.sysalor.faceplus.ui.base.launchInScope
import unnamed.VipPurchaseClickListener

class VipPropagandaSubFragment : BaseVipFragment() {

    private var rightIconAnimator: ObjectAnimator? = null
    private var payButtonAnimatorSet: AnimatorSet? = null

    override fun getLayoutId(): Int = R.layout.fragment_vip_propaganda

    override fun initView(rootView: View) {
        tv_welcome.text = getString(R.string.z103, getString(R.string.app_name))
        val images = ArrayList<Int>()
        for (i in 0..100) {
            images.add(R.drawable.bg_vip_promotion)
        }

        // The animations start one second after the view is set up, so a pause or resume before
        // then finds both fields still null.
        launchInScope {
            delay(1000)
            startRightIconAnimation()

            // Shine sweeping across the pay button
            val startX = iv_pay_btn_flash.translationX
            // The shine ends at the absolute x1080 dimension, while the right icon's end point is
            // its start plus an offset.
            val endX = resources.getDimension(R.dimen.x1080)
            payButtonAnimatorSet = AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(iv_pay_btn_flash,
                    "translationX", startX, endX).apply {
                    duration = 1500
                    interpolator = FastOutSlowInInterpolator()
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                }).with(ObjectAnimator.ofFloat(iv_pay_btn_flash,
                    "alpha", 0f, 1f, 1f, 1f, 0f).apply {
                    duration = 1500
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                })
                start()
            }
        }

        launchInScope {
            // A null flow collects nothing, and null emissions are skipped, so the labels keep
            // their last text.
            viewModel.skuDetailFlow?.collect {
                if (it != null) {
                    // The first element of the pair goes to the trial label and the second to the
                    // start description.
                    val priceAndTrialText = viewModel.getPriceAndTrialText(it)
                    tv_free_trial?.let { free ->
                        free.isVisible = it.hasPath()
                    }
                    tv_free_trial?.text =
                        priceAndTrialText.first
                    tv_start_desc?.text =
                        priceAndTrialText.second
                }
            }
        }

        launchInScope {
            val vipStrategy = viewModel.getVipStrategy()
            // A missing strategy or pay id returns early, leaving skuDetailState untouched.
            viewModel.skuDetailState.value =
                viewModel.getSkuDetails(vipStrategy?.first_open_app_pay_id ?: return@launchInScope)
        }

        iv_close.setOnClickListener(
                VipPurchaseClickListener(0, this))
        cl_start.setOnClickListener(
                VipPurchaseClickListener(1, this))

        // This runs on the main dispatcher because playRawVideo touches video_view directly.
        lifecycleScope.launch(Dispatchers.Main) {
            // Remote config picks which promotional video is played
            val isFirst = AppRemoteConfig.getInstance()
                .getBoolean("vip_leaflet_video", false)

            val videoRes = if (isFirst) {
                R.raw.vip_propaganda_video_1
            } else {
                R.raw.vip_propaganda_video_2
            }

            playRawVideo(videoRes)
        }
    }

    override fun initData() {
    }

    private fun playRawVideo(@RawRes res: Int) {
        // The video is muted before its URI is set and starts at once, with no wait for
        // preparation.
        video_view.mute()
        video_view.setVideoURI(
                VideoUtil.getRawVideoUri(requireContext(), res))
        video_view.start()
    }

    private fun startRightIconAnimation() {
        val startX = iv_right_icon.translationX
        // With REVERSE and INFINITE the icon moves x33 out over 350 ms and back over 350 ms, over
        // and over.
        val endX = startX + resources.getDimension(R.dimen.x33)

        rightIconAnimator =
            ObjectAnimator.ofFloat(iv_right_icon,
                "translationX",
                startX,
                endX).apply {
                duration = 350
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                start()
            }
    }

    override fun onPayCancelled() {
        (activity as? VipPropagandaActivity)?.run {
        }
    }

    override fun onPayFailed() {
        (activity as? VipPropagandaActivity)?.run {
        }
    }

    /**
     * Of the three payment callbacks, only a successful subscription does anything.
     */
    override fun onSubscribed() {
        (activity as? VipPropagandaActivity)?.run {
            showUserInfoFragment()
        }
    }

    override fun getActionStringId(): Int = R.string.anal_propaganda

    override fun onDestroy() {
        super.onDestroy()

        // The shared pay manager is cleared when this fragment is destroyed.
        GooglePayManager.getInstance().clear()

        video_view?.stop()
        // Cancelling and dropping the references ends the infinite loops, so they no longer hold
        // the views.
        rightIconAnimator?.apply {
            cancel()
            rightIconAnimator = null
        }
        payButtonAnimatorSet?.apply {
            cancel()
            payButtonAnimatorSet = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Video and both animators are paused together, and onResume brings them back.
        video_view.pause()
        rightIconAnimator?.pause()
        payButtonAnimatorSet?.pause()
    }

    override fun onResume() {
        super.onResume()
        // The null checks skip animators that were never created because the one-second delay had
        // not finished.
        if (rightIconAnimator != null && rightIconAnimator?.isRunning == true) {
            rightIconAnimator?.resume()
        }
        video_view.resume()
        if (payButtonAnimatorSet != null && payButtonAnimatorSet?.isRunning == true) {
            payButtonAnimatorSet?.resume()
        }
    }
}
