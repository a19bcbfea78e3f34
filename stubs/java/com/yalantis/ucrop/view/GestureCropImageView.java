// Stand-in for uCrop's views (its AndroidX builds are not served here): a plain ImageView crop that really crops.
// This view moves the image with one finger and scales it with two. While a finger is down it tells the
// press listener (the app's own addition to uCrop).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends CropImageView {
    public PressListener pressListener;
    private boolean scaleEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public interface PressListener {
        void onPressChanged(boolean pressed);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) return false;
                transform(m -> m.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY()));
                if (transformImageListener != null) transformImageListener.onScale(detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                transform(m -> m.postTranslate(-dx, -dy));
                return true;
            }
        });
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (pressListener != null && action == MotionEvent.ACTION_DOWN) pressListener.onPressChanged(true);
        if (pressListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pressListener.onPressChanged(false);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Unlike uCrop, this stub has no rotate or double-tap gesture, sets no zoom limit, and does
     * not move the image back to cover the crop rect when the finger lifts, so the image can be
     * left short of the rect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void transform(java.util.function.Consumer<Matrix> change) {
        Matrix matrix = new Matrix(getImageMatrix());
        change.accept(matrix);
        setImageMatrix(matrix);
    }
}
