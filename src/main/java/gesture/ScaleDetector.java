/*
 * Holds pinch and double-tap scaling state and turns the current and initial finger spans into a
 * scale factor. The constructor sets the slop and minimum span and, depending on the app's target
 * SDK, enables double-tap detection and fixed focus. Double-tap detection uses a lazily built
 * GestureDetector whose callback records the tap point and sets state to 1, which switches
 * getScaleFactor to its double-tap formula.
 */
package gesture;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ScaleDetector {
    public interface ScaleListener {
        boolean onScale(ScaleDetector detector, MotionEvent event);
        boolean onScaleBegin(ScaleDetector detector);
        void onScaleEnd(ScaleDetector detector);
    }

    public GestureDetector gestureDetector;
    public final Context context;
    public final ScaleListener listener;

    public float focusX;
    public float focusY;

    public float lastFocusX;
    public float lastFocusY;

    public float doubleTapX;//双击X
    public float doubleTapY;

    public float prevSpan;

    public float currentSpan;
    public float initialSpan;

    public int state = 0;

    public boolean scalingOut;
    public boolean inProgress;

    public long eventTime;

    public boolean fixedFocus;

    public int touchSlop;
    public int minSpan;
    public boolean doubleTapEnabled;

    public final Handler handler;

    public float getScaleFactor() {
        if (isDoubleTapActive()) {
            boolean scaleUp =
                    (scalingOut && currentSpan < initialSpan) ||
                            (!scalingOut && currentSpan > initialSpan);
            // In double-tap mode the change is halved and scalingOut picks its direction, e.g.
            // spans 300 and 200 give 1 ± 0.25, here 1.25 when not scaling out.
            float spanDiff = Math.abs(1 - currentSpan / initialSpan) * 0.5f;

            // A non-positive initial span yields 1 in either mode.
            return initialSpan <= 0 ? 1 : scaleUp ? (1 + spanDiff) : (1 - spanDiff);
        }

        // Normal mode is the plain span ratio, e.g. 300 / 200 = 1.5.
        return initialSpan > 0 ? currentSpan / initialSpan : 1;
    }

    public final boolean isDoubleTapActive() {
        return state != 0;
    }

    public ScaleDetector(Context context, ScaleListener listener) {
        this.context = context;
        this.listener = listener;
        // Slop is twice the platform's scaled touch slop; QuickArtGestureView later lowers both it
        // and minSpan to 1.
        touchSlop = 2 * ViewConfiguration.get(context).getScaledTouchSlop();

        context.getResources();
        minSpan = 27;
        handler = null;

        final ApplicationInfo appInfo = context.getApplicationInfo();
        int targetSdkVersion = appInfo.targetSdkVersion;
        // Double tap is enabled when the target SDK is above 18, and fixed focus when it is above
        // 22.
        if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setDoubleTapEnabled(true);
        }
        if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            fixedFocus = true;
        }
    }

    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
        // The detector is built only once; disabling later clears only the flag and keeps the
        // detector.
        if (enabled && gestureDetector == null) {
            GestureDetector.SimpleOnGestureListener gestureListener =
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            doubleTapX = e.getX();
                            doubleTapY = e.getY();
                            state = 1;
                            return true;
                        }
                    };
            gestureDetector = new GestureDetector(context, gestureListener, handler);
        }
    }
}
