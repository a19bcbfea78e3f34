/*
 * Turns touch callbacks into pans and zooms on a QuickArtView, then animates the view back within
 * limits when a gesture ends. A drag follows the finger from the translation captured at scroll
 * start. On scroll end or scale end, animateToBounds does one of two things: below scale 1 it
 * animates the scale back to 1 while easing translation to zero; otherwise it animates translation
 * so the scaled bound is centred or its edges meet the view's edges. Both animators are built
 * lazily once and then reused, and the vertical pan endpoints sit in fields for
 * PanAnimatorListener to read.
 */
package gesture;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.sysalor.faceplus.view.tools.QuickArtView;

public class QuickArtGestureListener extends TouchDetector.SimpleListener {

    public QuickArtView view;

    public Float pivotX;
    public Float pivotY;

    public float scaleFactor = 1f;

    public float currentX;
    public float currentY;

    public float downX;
    public float downY;

    public float focusX;
    public float focusY;

    public float startTranslationX;//开始滑动时translationX
    public float startTranslationY;

    public float velocityX;
    public float velocityY;

    public ValueAnimator translateAnimator;
    public ValueAnimator scaleAnimator;

    /**
     * Translation captured when the scale-back animation starts; each frame multiplies it by (1 -
     * fraction), so it reaches 0 as the scale reaches 1.
     */
    public float scaleStartTranslationX;
    public float scaleStartTranslationY;

    /**
     * Vertical endpoints of the pan animation; translateAnimator carries only X values, so
     * PanAnimatorListener interpolates Y from these by fraction.
     */
    public float translateStartY;
    public float translateEndY;


    public QuickArtGestureListener(QuickArtView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleDetector detector) {
        if (detector == null) {
            return false;
        }
        // Clears the pivots and leaves scrolling mode; returning true accepts the scale gesture,
        // while a null detector refuses it.
        this.pivotX = null;
        this.pivotY = null;
        view.setScrolling(false);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleDetector detector) {
        animateToBounds();
    }



    /**
     * 限制边距
     */
    public final void animateToBounds() {
        // Below scale 1 the content is zoomed back to 1; at 1 or above only the translation is
        // corrected.
        if (view.getScale() < 1) {
            if (scaleAnimator == null) {
                scaleAnimator = new ValueAnimator();
                scaleAnimator.setDuration(350);
                scaleAnimator.setInterpolator(new androidx.interpolator.view.animation.LinearOutSlowInInterpolator());
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        float fraction = animation.getAnimatedFraction();
                        view.zoomAt(scale, view.toImageX(focusX), view.toImageY(focusY));
                        view.panTo(scaleStartTranslationX * (1 - fraction), scaleStartTranslationY * (1 - fraction));
                    }
                });
            }
            // Cancelling first stops an earlier run, so its frames no longer move the view before
            // the start translation is re-read.
            scaleAnimator.cancel();

            scaleStartTranslationX = view.getTranslationX();
            scaleStartTranslationY = view.getTranslationY();

            scaleAnimator.setFloatValues(view.getScale(), 1f);
            scaleAnimator.start();
        } else {
            final float startTranslationX = view.getTranslationX();
            final float startTranslationY = view.getTranslationY();
            float distX = view.getTranslationX();
            float distY = view.getTranslationY();
            RectF bound = view.getBound();
            float centerWidth = view.getCenterWidth();
            float centerHeight = view.getCenterHeight();
            //bound.height()为缩放之后高 ，高比屏幕小
            if (bound.height() <= view.getHeight()) {
                distY = (centerHeight - centerHeight * view.getScale()) / 2;
            } else if (bound.top > 0 && bound.bottom >= view.getHeight()) {
                distY -= bound.top;
            } else if (bound.bottom < view.getHeight() && bound.top <= 0) {
                distY += view.getHeight() - bound.bottom;
            }

            // The horizontal axis follows the same three cases, using width, left and right.
            if (bound.width() <= view.getWidth()) {
                distX = (centerWidth - centerWidth * view.getScale()) / 2;
            } else if (bound.left > 0 && bound.right >= view.getWidth()) {
                distX -= bound.left;
            } else if (bound.right < view.getWidth() && bound.left <= 0) {
                distX += view.getWidth() - bound.right;
            }
            if (translateAnimator == null) {
                translateAnimator = new ValueAnimator();
                translateAnimator.setDuration((long) 350);
                translateAnimator.setInterpolator(new androidx.interpolator.view.animation.LinearOutSlowInInterpolator());
                translateAnimator.addUpdateListener(new PanAnimatorListener(this));
            }
            // X travels through the animator's values, and the Y endpoints are stored in fields
            // before start so the first frame already reads them.
            translateAnimator.setFloatValues(startTranslationX, distX);
            translateStartY = startTranslationY;
            translateEndY = distY;
            translateAnimator.start();
        }

    }


    @Override
    public boolean onDown(MotionEvent e) {
        // The down point anchors the whole drag, because onScroll measures from it rather than
        // summing distanceX and distanceY.
        currentX = downX = e.getX();
        currentY = downY = e.getY();
        return true;
    }


    @Override
    public void onLongPress(MotionEvent e) {
        view.setLongPress(true);
        view.invalidateView();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e2 == null) {
            return false;
        }
        currentX = e2.getX();
        currentY = e2.getY();
        // New translation is the translation at scroll start plus total finger travel, e.g. start
        // 10, down 100, now 130 gives 40.
        view.panTo(startTranslationX + currentX - downX, startTranslationY + currentY - downY);
        view.invalidateView();
        return true;
    }


    @Override
    public void onScrollBegin(MotionEvent e) {
        if (e == null) {
            return;
        }
        currentX = e.getX();
        currentY = e.getY();
        view.setScrolling(true);
        // Captured once per drag as the base that onScroll adds finger travel to.
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    @Override
    public void onScrollEnd(MotionEvent e) {
        if (e == null) {
            return;
        }
        currentX = e.getX();
        currentY = e.getY();
        view.setScrolling(false);
        // After the drag ends, the view is animated back within its bounds.
        animateToBounds();
    }



    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (e == null) {
            return false;
        }
        currentX = e.getX();
        currentY = e.getY();
        // A tap ends both scrolling and long-press state and redraws.
        view.setScrolling(false);
        view.setLongPress(false);
        view.invalidateView();
        return true;
    }

    @Override
    public void onUpOrCancel(MotionEvent e) {
        // Lifting or cancelling clears the long-press flag set by onLongPress and redraws.
        view.setLongPress(false);
        view.invalidateView();
    }


}
