/*
 * Turns raw touch events into gesture callbacks on one listener. onTouchEvent measures the first
 * two pointers itself to drive the ScaleDetector's fields and the scale callbacks, then feeds
 * every event to a GestureDetector whose callbacks forward to the listener. scrolling ties the
 * two: the first scroll fires onScrollBegin, and up or cancel fires onScrollEnd and then
 * onUpOrCancel. No scroll gets through while a scale runs.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Feeds touch events to a GestureDetector and a ScaleDetector and reports scroll begin/end and
 * up/cancel besides.
 */
public class TouchDetector {
    public interface Listener extends GestureDetector.OnGestureListener, ScaleDetector.ScaleListener {
        void onScrollBegin(MotionEvent e);
        void onScrollEnd(MotionEvent e);
        void onUpOrCancel(MotionEvent e);
    }

    /**
     * onScaleBegin returns false here, so scaling never starts unless a subclass overrides it.
     */
    public static class SimpleListener extends GestureDetector.SimpleOnGestureListener implements Listener {
        public boolean onScale(ScaleDetector detector, MotionEvent event) { return false; }
        public boolean onScaleBegin(ScaleDetector detector) { return false; }
        public void onScaleEnd(ScaleDetector detector) {}
        public void onScrollBegin(MotionEvent e) {}
        public void onScrollEnd(MotionEvent e) {}
        public void onUpOrCancel(MotionEvent e) {}
    }

    public final Listener listener;
    public final GestureDetector gestureDetector;
    public final ScaleDetector scaleDetector;
    /**
     * While true, every event is reported as handled.
     */
    public boolean touchFlag = true;
    private boolean scrolling;

    public TouchDetector(Context context, Listener listener) {
        this.listener = listener;
        scaleDetector = new ScaleDetector(context, listener);
        // Only onScroll does more than forward; double-tap callbacks reach this wrapper's
        // defaults, not the listener.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return listener.onDown(e); }

            @Override
            public void onLongPress(MotionEvent e) { listener.onLongPress(e); }

            @Override
            public boolean onSingleTapUp(MotionEvent e) { return listener.onSingleTapUp(e); }

            @Override
            public void onShowPress(MotionEvent e) { listener.onShowPress(e); }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) { return listener.onFling(e1, e2, vx, vy); }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Returning here leaves scrolling unset, so a scale never begins a scroll.
                if (scaleDetector.inProgress) return false;
                if (!scrolling) {
                    scrolling = true;
                    listener.onScrollBegin(e2);
                }
                return listener.onScroll(e1, e2, dx, dy);
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() > 1) {
            float dx = event.getX(0) - event.getX(1), dy = event.getY(0) - event.getY(1);
            // Pointers at (0,0) and (30,40) give span 50 and focus (15,20).
            float span = (float) Math.hypot(dx, dy);
            scaleDetector.focusX = (event.getX(0) + event.getX(1)) / 2;
            scaleDetector.focusY = (event.getY(0) + event.getY(1)) / 2;
            if (!scaleDetector.inProgress && span >= scaleDetector.minSpan) {
                scaleDetector.initialSpan = scaleDetector.prevSpan = scaleDetector.currentSpan = span;
                // False from the listener keeps inProgress false, so the next multi-touch event
                // asks again.
                scaleDetector.inProgress = listener.onScaleBegin(scaleDetector);
            } else if (scaleDetector.inProgress && action == MotionEvent.ACTION_MOVE) {
                // prevSpan thus holds the previous move's span.
                scaleDetector.prevSpan = scaleDetector.currentSpan;
                scaleDetector.currentSpan = span;
                listener.onScale(scaleDetector, event);
            }
        }
        // Lifting any pointer ends the scale; if two of three fingers remain, their next move
        // begins a new one.
        if (scaleDetector.inProgress && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            scaleDetector.inProgress = false;
            listener.onScaleEnd(scaleDetector);
        }
        // Every event reaches the GestureDetector, scaling or not.
        boolean handled = gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrolling) {
                scrolling = false;
                // onScrollEnd comes before onUpOrCancel, which fires on every up or cancel.
                listener.onScrollEnd(event);
            }
            listener.onUpOrCancel(event);
        }
        return handled || touchFlag;
    }
}
