/*
 * Plays a Lottie loading animation as a small state machine: intro frames 0–62, then an endless
 * loop over frames 62–408, then a closing segment over frames 408–430, after which the view hides
 * itself and calls onFinish. playLoadingAnimation starts the intro and installs one update
 * listener that moves to the next phase when the playing segment's fraction reaches 1.
 * showSuccessAnimator does nothing unless isRunning is set, and it only marks the loop as ready to
 * end and speeds it up.
 */
package com.sysalor.faceplus.view.face

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.video.reface.app.faceplay.deepface.photo.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class FaceSwapAnimView : LinearLayout {
    var lottieView: LottieAnimationView? = null
    var cancelButton: AppCompatImageView? = null

    var isRunning = false

    /**
     * Phase shared by the update listener and showSuccessAnimator: 0 is the intro, 1 the loop, 2
     * the loop asked to end, and 3 the closing segment.
     */
    private var state = 0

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

    fun clearCancelListener(l: OnClickListener?) {
        cancelButton?.setOnClickListener(null)
    }

    private fun initViews() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_face_swap_loading, this, true)
        lottieView = view.findViewById(R.id.lav_face_loading)
        cancelButton = view.findViewById(R.id.iv_face_swap_cancel)
        lottieView?.setAnimation(R.raw.face_swap_anim)
    }

    fun playLoadingAnimation() {
        isRunning = true
        visibility = View.VISIBLE

        state = 0

        lottieView?.repeatCount = 1
        lottieView?.setMinFrame(0)
        lottieView?.setMaxFrame(62)

        lottieView?.playAnimation()

        // Clearing first keeps a repeated call from stacking a second listener that would run the
        // state machine twice.
        lottieView?.removeAllUpdateListeners()
        lottieView?.addAnimatorUpdateListener { animator ->
            val animatedFraction = animator.animatedFraction

            // 第一阶段结束 设置为 进入加载中
            if (state == 0 && animatedFraction == 1f) {
                Timber.tag("Lottie").d("设置进入加载中动画。。。")
                state = 1

                lottieView?.setMinFrame(62)
                lottieView?.setMaxFrame(408)
                // The loop repeats until showSuccessAnimator sets state 2. The closing segment
                // then starts when the current cycle reaches fraction 1.
                lottieView?.repeatCount =
                    ValueAnimator.INFINITE
                lottieView?.playAnimation()
            }

            // State before the end animation may be started, so the end is only reported on a later frame
            val previousState = state

            // 加载中动画结束，设置 结束动画
            if (previousState == 2 && animatedFraction == 1f) {
                Timber.tag("Lottie").d("设置进入结束动画。。。")
                isRunning = false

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
                // With isRunning cleared, later showSuccessAnimator calls return at once until
                // playLoadingAnimation runs again.
                isRunning = false
                onFinish?.invoke()
            }
        }
    }

    fun showSuccessAnimator() {
        if (!isRunning) {
            return
        }

        Timber.tag("Lottie").d("设置动画即将 结束。。。")

        if (state == 0) {
            // In the intro, state 2 is set only after 2000 ms in the view tree's lifecycle scope,
            // whether or not the listener has moved the state to 1 by then. With no lifecycle
            // owner, nothing is scheduled and the loop never ends.
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                delay(2000)
                state = 2
                lottieView?.speed = 3.0f
            }
        } else if (state == 1) {
            state = 2
            lottieView?.speed = 2.0f
        }
    }
}
