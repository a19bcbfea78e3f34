/*
 * Turns the stock seek bar upright: measure specs, measured size and size-change values are
 * swapped so the superclass lays out a horizontal bar along the view's long vertical side, and
 * onDraw rotates the canvas a quarter turn to show it. Touches are mapped from their y position to
 * progress, with the bottom edge as 0 and the top as max. Inside a scrolling container a drag
 * starts only once the finger has moved past the touch slop, leaving short movements to the
 * parent.
 */
package com.sysalor.faceplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.sysalor.common.util.AppUtil;

/**
 * 垂直SeekBar
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public boolean dragging;
    public boolean inScrollingContainer = false;
    public float downY;
    public int touchSlop;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Maps y inside the padded area linearly and clamps outside it; with height 200, padding 10
     * top and bottom and max 100, y = 100 gives (180 - 90) / 180 = 0.5 and progress 50.
     */
    public final void updateProgressFromEvent(MotionEvent event) {
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int workHeight = height - paddingTop - paddingBottom;
        float percentage;
        int y = (int) event.getY();
        if (y > height - paddingBottom) {
            percentage = 0;
        } else if (y < paddingTop) {
            percentage = 1;
        } else {
            percentage = ((float) workHeight - (y - paddingTop)) / (float) workHeight;
        }
        int progress = (int) (getMax() * percentage + 0);
        setProgress(progress);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Left-to-right layouts turn the canvas -90 degrees and translate it back by the height so
        // the rotated bar lands inside the view; right-to-left layouts turn the other way and
        // translate by the width instead.
        if (AppUtil.INSTANCE.isRtl()) {
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
        } else {
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        }
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width and height specs are passed swapped and the measured result is swapped back,
        // so a bar that would be wide and short becomes tall and narrow.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the swapped size on so the superclass sizes its track for the rotated
        // orientation.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In a scrolling container a press only records where it started; dragging begins
                // later in ACTION_MOVE.
                if (inScrollingContainer) {
                    downY = event.getY();
                    break;
                } else {
                    setPressed(true);
                    invalidate();
                    dragging = true;
                    updateProgressFromEvent(event);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Keeps the parent from taking over the gesture while the bar is being
                        // dragged.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Each handled event re-runs the swapped onSizeChanged with the current size, as
                // setProgress also does.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgressFromEvent(event);
                } else {
                    final float curY = event.getY();
                    if (Math.abs(curY - downY) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        dragging = true;
                        updateProgressFromEvent(event);
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    updateProgressFromEvent(event);
                    dragging = false;
                    setPressed(false);
                } else {
                    // A tap that never became a drag still sets progress from where the finger
                    // lifted.
                    dragging = true;
                    updateProgressFromEvent(event);
                    dragging = false;
                }
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setPressed(false);
                invalidate();
                break;
        }
        // Every event is consumed while enabled, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
