/*
 * A full-screen, non-cancelable loading dialog shown while an AI tool runs: it shows the tool's
 * image, plays a face-swap animation and offers two ways to speed up, a rewarded ad or a VIP
 * subscription. newInstance stores the image id in the arguments, and initView reads it, registers
 * the ad receiver, wires the taps, sets up the speed-up views and preloads the ad. The host sets
 * closeListener and resultListener before showing the dialog. Both listeners, the receiver and the
 * animators are released in onDestroyView.
 */
package com.sysalor.faceplus.ui.dialog.tools

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.bumptech.glide.Glide
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.AdResult
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.ad.preloadAd
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.base.BaseDialogFragment
import com.sysalor.faceplus.view.face.FaceSwapAnimView2
import com.video.reface.app.faceplay.deepface.photo.R
import common.modules.ad.base.listener.AdListener
import timber.log.Timber
import app.navigation.result.VipLauncher
import app.ui.dialog.ailoading.AiLoadingBackKeyListener
import app.ui.dialog.ailoading.AiLoadingCompleteConsumer

class AiFuncLoadingDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Called only from the iv_close tap.
     */
    var closeListener: (() -> Unit)? = null
    /**
     * Receives true when a speed-up path starts (a tap on a cached ad, or the VIP button) and
     * false when the ad rewards or fails to load.
     */
    var resultListener: ((Boolean) -> Unit)? = null

    /**
     * Kept so onDestroyView can unregister the receiver registered in initView.
     */
    private var adReceiver: AdBroadcastReceiver? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_ai_progress
    }

    override fun initView(view: View) {
        view.findViewById<ImageView>(R.id.iv_home).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tv_progress).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tv_state).visibility = View.INVISIBLE
        // Assigning flags replaces the paint's other flags with the underline flag alone.
        view.findViewById<TextView>(R.id.tv_ad_speed_up).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // The back key is routed to AiLoadingBackKeyListener instead.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        // The fallback applies only when arguments is null. If a bundle lacks the key, getInt
        // returns 0.
        val imageId = arguments?.getInt(EXTRA_TOOLS_FUNCTION) ?: R.drawable.tools_sketch
        Glide.with(requireContext())
                .load(imageId)
                .into(view.findViewById<AppCompatImageView>(R.id.iv_image))

        // Registered under "speed_up", the same name the tap handler passes to
        // AdListener, so events from the ad shown there arrive here. It is unregistered
        // in onDestroyView.
        adReceiver = AdBroadcastReceiver.register(requireActivity(), "speed_up").apply {
            // These callbacks capture the view passed to initView, not Fragment.view.
            addAdListener {
                onAdReward {
                    resultListener?.invoke(false)
                    Timber.tag("激励视频").d("激励_解锁成功")
                }
                onAdShow {
                    // Disabling the button once the ad is showing stops a second tap from reaching
                    // onClick.
                    view.findViewById<AppCompatTextView>(R.id.tv_ad_speed_up).isEnabled =
                            false
                    view.findViewById<AppCompatTextView>(R.id.tv_ad_speed_up)?.text =
                            getString(R.string.p481)
                }
                onAdLoadedFail {
                    Timber.tag("激励视频").d("激励_加载失败，显示重新加载弹窗")
                    resultListener?.invoke(false)
                }
            }
        }

        view.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.iv_home)?.setOnClickListener(this)
        view.findViewById<AppCompatTextView>(R.id.tv_ad_speed_up)?.setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.cl_vip_speed_up)?.setOnClickListener(this)
        dialog?.setOnKeyListener(AiLoadingBackKeyListener(this))

        refreshSpeedUpViews()

        view.findViewById<FaceSwapAnimView2>(R.id.face_anime).playLoadingAnimation()

        // Preloads under the same key that refreshSpeedUpViews checks with hasAdCache and that
        // onClick reads with getAdCache.
        preloadAd("asynch_increase_speed")
    }

    /**
     * Public and re-runnable. For example, with isVip false and no cached ad, the tips are hidden,
     * the VIP button is shown and the ad link is hidden. For a VIP user, only the tips show and
     * the flash sweep starts.
     */
    fun refreshSpeedUpViews() {
        val isVip = App.holder.vip
        view?.findViewById<ConstraintLayout>(R.id.cl_vip_speed_up_tips)?.isVisible = isVip
        view?.findViewById<ConstraintLayout>(R.id.cl_vip_speed_up)?.isVisible = !isVip
        view?.findViewById<AppCompatTextView>(R.id.tv_ad_speed_up)?.isVisible = !isVip
        if (!isVip) {
            val isAdLoaded = AdManager.getInstance().hasAdCache("asynch_increase_speed")
            // For non-VIP users this overrides the visibility set just above, so the ad link
            // appears only once an ad is cached.
            view?.findViewById<AppCompatTextView>(R.id.tv_ad_speed_up)?.isVisible = isAdLoaded
        } else {
            // Moves iv_flash from its current translationX to x1080 + x270, restarting from the
            // start every 2 s indefinitely.
            flashAnimator = ObjectAnimator.ofFloat(
                view?.findViewById<AppCompatImageView>(R.id.iv_flash),
                "translationX",
                view?.findViewById<ImageView>(R.id.iv_flash)!!.translationX,
                resources.getDimension(R.dimen.x1080) + resources.getDimension(R.dimen.x270)
            ).apply {
                duration = 2000L
                interpolator = FastOutSlowInInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }
            flashAnimator?.start()
        }
    }

    override fun onClick(v: View) {
        // Taps on the same view id within 500 ms of the last one are ignored.
        if (ClickUtil.isFastDoubleClick(v.id, 500)) {
            return
        }

        when (v.id) {
            R.id.tv_ad_speed_up -> {
                context?.analysis(
                        R.string.anal_loading_proc,
                        R.string.anal_watch_ad,
                        R.string.anal_click
                )
                // Only a SuccessAdResult is shown. Any other result ends the tap after the
                // analytics event.
                val adResult = AdManager.getInstance().getAdCache("asynch_increase_speed")
                if (adResult is AdResult.SuccessAdResult) {
                    // Reported before the ad is shown, so the host learns of the speed-up first.
                    // The later reward or failure calls the listener again with false.
                    resultListener?.invoke(true)
                    AdLoad.showFullScreenAd(adResult = adResult, adListener = AdListener("speed_up"))
                }
            }
            R.id.cl_vip_speed_up -> {
                resultListener?.invoke(true)
                // The subscription screen's result is handled by AiLoadingCompleteConsumer.
                vipLauncher.launch(
                        Intent().putExtras(bundleOf(
                                "intent_click_position" to 10023
                        )), AiLoadingCompleteConsumer(this)
                )
            }
            R.id.iv_close -> {
                closeListener?.invoke()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // Any throwable from unregistering is swallowed, and the reference is cleared either way.
        try {
            adReceiver?.let {
                activity?.unregisterReceiver(it)
                adReceiver = null
            }
        } catch (e: Throwable) {
            adReceiver = null
        }
        // Clearing the listeners keeps the host from being called after the view is gone.
        closeListener = null
        resultListener = null
        view?.findViewById<FaceSwapAnimView2>(R.id.face_anime)?.releaseAnimator()
        flashAnimator?.removeAllListeners()
        flashAnimator?.removeAllUpdateListeners()
        flashAnimator?.cancel()
        flashAnimator = null
        super.onDestroyView()
    }

    /**
     * Assigned only in the VIP branch of refreshSpeedUpViews.
     */
    private var flashAnimator: ObjectAnimator? = null

    /**
     * Created as a property initializer, so it already exists when the fragment is constructed,
     * before any tap.
     */
    private var vipLauncher = VipLauncher<VipMainSubscriptionActivity>(this, VipMainSubscriptionActivity::class.java)

    companion object {
        const val EXTRA_TOOLS_FUNCTION = "extra_tools_function"
        // Pass the drawable to display. initView loads it into iv_image with Glide.
        fun newInstance(@DrawableRes imageId: Int): AiFuncLoadingDialog {
            return AiFuncLoadingDialog().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_TOOLS_FUNCTION, imageId)
                }
            }
        }
    }
}
