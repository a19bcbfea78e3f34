/*
 * Shows the same Lottie loading animation but skips the intro. playLoadingAnimation starts
 * directly in the looping frames 62–408 and installs an update listener. Once state is 2 and a
 * cycle ends, that listener plays the closing frames 408–430, then hides the view and calls
 * onFinish. showSuccessAnimator sets state 2 after a delay, and releaseAnimator detaches the
 * listeners and cancels playback.
 */
package com.sysalor.faceplus.view.face

import android.animation.ValueAnimator
import android.content.Context
import androidx.lifecycle.findViewTreeLifecycleOwner
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.video.reface.app.faceplay.deepface.photo.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class FaceSwapAnimView2 : LinearLayout {
    var lottieView: LottieAnimationView? = null
    private var cancelButton: AppCompatImageView? = null

    private var running = false

    /**
     * Phase values: 1 is looping, 2 is the loop asked to end, and 3 is the closing segment.
     * playLoadingAnimation sets 1 before its listener exists, so the listener's state-0 branch
     * only logs if 0 is assigned from outside.
     */
    var state = 0

    var onFinish: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * After this call the update listener is gone, so neither the closing segment nor onFinish
     * follows unless playLoadingAnimation is called again.
     */
    fun releaseAnimator() {
        lottieView?.removeAllAnimatorListeners()
        lottieView?.removeAllUpdateListeners()
        lottieView?.removeAllLottieOnCompositionLoadedListener()
        lottieView?.cancelAnimation()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_face_swap_loading_2, this, true)
        lottieView = view.findViewById(R.id.lav_face_loading)
        cancelButton = view.findViewById(R.id.iv_face_swap_cancel)
        lottieView?.setAnimation(R.raw.face_swap_anim)
    }

    fun playLoadingAnimation() {
        running = true
        visibility = View.VISIBLE

        state = 1

        lottieView?.repeatCount =
            ValueAnimator.INFINITE
        lottieView?.setMinFrame(62)
        lottieView?.setMaxFrame(408)
        lottieView?.playAnimation()

        // Clearing first keeps repeated calls from stacking listeners that would each run the
        // state machine.
        lottieView?.removeAllUpdateListeners()
        lottieView?.addAnimatorUpdateListener { animator ->
            val animatedFraction = animator.animatedFraction

            if (state == 0 && animatedFraction == 1f) {
                Timber.tag("Lottie").d("设置进入加载中动画。。。")
            }

            // State before the end animation may be started, so the end is only reported on a later frame
            val previousState = state

            // 加载中动画结束，设置 结束动画
            if (previousState == 2 && animatedFraction == 1f) {
                Timber.tag("Lottie").d("设置进入结束动画。。。")
                running = false

                state = 3
                lottieView?.speed = 1.0f

                lottieView?.repeatCount = 0
                lottieView?.setMaxFrame(430)
                lottieView?.setMinFrame(408)
                lottieView?.playAnimation()
            }

            if (previousState == 3 && state == 3 && animatedFraction == 1f) {
                Timber.tag("Lottie").d("结束动画。。。")
                visibility = View.GONE
                running = false
                onFinish?.invoke()
            }
        }
    }

    fun showSuccessAnimator() {
        // Unlike FaceSwapAnimView, this method has no running check. Every call schedules a switch
        // to state 2 at triple speed, 2000 ms later in the view tree's lifecycle scope. With no
        // lifecycle owner nothing happens, and the loop continues.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(2000)
            state = 2
            lottieView?.speed = 3.0f
        }
    }
}
