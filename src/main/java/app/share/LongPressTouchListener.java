/*
 * Detects a long press on a view by timing touch events itself. A touch down schedules a callback
 * on the given Handler after delayMillis. Lifting the finger, a cancel, or moving too far removes
 * that callback. If the delay passes first, the listener's onLongClick is called with the view.
 * Events are never consumed.
 */
package app.share;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class LongPressTouchListener implements View.OnTouchListener {
    /**
     * Touch-down coordinates, compared with later move events to tell whether the finger drifted.
     */
    public int downX;
    public int downY;
    public final long delayMillis;
    public final Handler handler;
    public Runnable longPressRunnable;
    public final View.OnLongClickListener longClickListener;
    /**
     * Pixels the finger may move on either axis before the press is abandoned. The constructor
     * sets it to 50.
     */
    public int touchSlop;
    public final View view;

    public LongPressTouchListener(View view, Handler handler, long delayMillis, View.OnLongClickListener onLongClickListener) {
        this.view = view;
        this.handler = handler;
        this.delayMillis = delayMillis;
        this.longClickListener = onLongClickListener;
        this.touchSlop = 50;
        this.longPressRunnable = new Runnable() {
            @Override
            public final void run() {
                View.OnLongClickListener listener = LongPressTouchListener.this.longClickListener;
                if (listener != null) {
                    listener.onLongClick(LongPressTouchListener.this.view);
                }
            }
        };
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        if (action == 0) {
            // Removes any pending callback first, so a repeated down never leaves two presses
            // scheduled.
            this.handler.removeCallbacks(this.longPressRunnable);
            this.downX = x;
            this.downY = y;
            this.handler.postDelayed(this.longPressRunnable, this.delayMillis);
        } else if (action != 1) {
            // Action 2 is ACTION_MOVE. For example, a down at (100,100) followed by a move to
            // (160,100) is 60 px away, more than 50, so the press is cancelled.
            if (action == MotionEvent.ACTION_CANCEL || (action == 2 && (Math.abs(this.downX - x) > this.touchSlop || Math.abs(this.downY - y) > this.touchSlop))) {
                this.handler.removeCallbacks(this.longPressRunnable);
            }
        } else {
            // Action 1 is ACTION_UP. Releasing before the delay ends cancels the long press.
            this.handler.removeCallbacks(this.longPressRunnable);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
