/*
 * Scales the face view's matrix about a fixed point on each animation frame, remaps the source
 * rectangle into the face rectangle, and redraws.
 */
package app.face.animation

import android.animation.ValueAnimator
import android.graphics.RectF
import com.sysalor.faceplus.view.face.FaceChooseView

class FaceChooseScaleListener(
    private val view: FaceChooseView,
    private val pointX: Float,
    private val pointY: Float,
    private val rect: RectF
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.getAnimatedValue() as Float
        // scale relative to the previously applied value
        val scaleDelta = value / view.animScale
        view.matrix.postScale(scaleDelta, scaleDelta, pointX, pointY)
        view.matrix.mapRect(view.faceRect, rect)
        view.animScale = value
        view.refresh()
    }
}
