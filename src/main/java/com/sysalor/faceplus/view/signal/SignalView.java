/*
 * Draws a five-bar signal-strength indicator whose bars light up according to an integer level.
 * Bar geometry is computed once, the first time onSizeChanged runs, and stored in five rectangles
 * that onDraw only repaints. Each draw colours bar n with the active colour when the level is at
 * least n, and with the faded colour otherwise. setSignal stores a new level and requests a redraw
 * from whichever thread it is called on.
 */
package com.sysalor.faceplus.view.signal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sysalor.common.util.DimenUtil;

public final class SignalView extends View {
    /**
     * Bar heights grow from bar 1 to bar 5, in pixels converted from dp when the size first
     * changes.
     */
    public float bar1Height;
    public float bar2Height;
    public float bar3Height;
    public float bar4Height;
    public float bar5Height;
    public float barGap;
    public float barWidth;
    public float centerX;
    public float centerY;
    /**
     * Guards onSizeChanged so the layout runs only once, and later size changes leave the bars
     * where they were first placed.
     */
    public boolean initialized;
    /**
     * Number of lit bars; values of 0 or less light none and values above 5 light all five.
     */
    public int signal;
    public float viewHeight;
    public float viewWidth;

    public final int getSignal() {
        return this.signal;
    }

    /**
     * Empty until onSizeChanged runs, so a draw before that paints nothing visible.
     */
    public final RectF bar1 = new RectF();
    public final RectF bar2 = new RectF();
    public final RectF bar3 = new RectF();
    public final RectF bar4 = new RectF();
    public final RectF bar5 = new RectF();
    public final Paint paint = new Paint();
    public final int activeColor = Color.parseColor("#00B5FF");
    /**
     * Same hue as activeColor with a partly transparent alpha, used for unlit bars.
     */
    public final int inactiveColor = Color.parseColor("#7F00B5FF");

    public SignalView(Context context) {
        this(context, (AttributeSet) null);
    }

    public SignalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at level 3, so bars 1 to 3 show lit until setSignal is called.
        this.signal = 3;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // For signal 3, bars 1 to 3 pass their checks and use activeColor, while bars 4 and 5
            // use inactiveColor.
            if (this.signal >= 1) {
                this.paint.setColor(activeColor);
            } else {
                this.paint.setColor(inactiveColor);
            }
            canvas.drawRect(bar1, paint);
            if (this.signal >= 2) {
                this.paint.setColor(activeColor);
            } else {
                this.paint.setColor(inactiveColor);
            }
            canvas.drawRect(bar2, paint);

            if (this.signal >= 3) {
                this.paint.setColor(activeColor);
            } else {
                this.paint.setColor(inactiveColor);
            }
            canvas.drawRect(bar3, paint);
            if (this.signal >= 4) {
                this.paint.setColor(activeColor);
            } else {
                this.paint.setColor(inactiveColor);
            }
            canvas.drawRect(bar4, paint);

            if (this.signal >= 5) {
                this.paint.setColor(activeColor);
            } else {
                this.paint.setColor(inactiveColor);
            }
            canvas.drawRect(bar5, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!this.initialized) {
            this.paint.setStyle(Paint.Style.FILL);
            // Size is read from getWidth and getHeight, not from the w and h arguments.
            this.viewWidth = (float) getWidth();
            this.viewHeight = (float) getHeight();
            this.centerX = this.viewWidth / 2.0f;
            this.centerY = this.viewHeight / 2.0f;
            this.barGap = (float) DimenUtil.dp2px(getContext(), 3);
            this.barWidth = (float) DimenUtil.dp2px(getContext(), 3);
            this.bar1Height = (float) DimenUtil.dp2px(getContext(), 6);
            this.bar2Height = (float) DimenUtil.dp2px(getContext(), 9);
            this.bar3Height = (float) DimenUtil.dp2px(getContext(), 12);
            this.bar4Height = (float) DimenUtil.dp2px(getContext(), 16);
            this.bar5Height = (float) DimenUtil.dp2px(getContext(), 19);
            Log.e("signalW", String.valueOf(barWidth));
            // All bars share one bottom line; the middle (third) bar is centred horizontally.
            float bottom = (this.bar5Height / 2.0f) + this.centerY;
            float bar3Left = this.centerX - this.barWidth / 2.0f;
            float bar3Right = this.barWidth + bar3Left;
            this.bar3.set(bar3Left, bottom - this.bar3Height, bar3Right, bottom);
            // Continuing the example, bar3 starts at 48.5, bar2 at 42.5 and bar1 at 36.5, each one
            // bar width plus one gap further left.
            float bar2Left = bar3Left - this.barGap - this.barWidth;
            this.bar2.set(bar2Left, bottom - this.bar2Height, this.barWidth + bar2Left, bottom);
            float bar1Left = bar2Left - this.barGap - this.barWidth;
            this.bar1.set(bar1Left, bottom - this.bar1Height, this.barWidth + bar1Left, bottom);
            // Bar 4 starts at 54.5 and bar 5 at 60.5, ending at 63.5, mirroring bars 1 and 2
            // around the centre bar.
            float bar4Left = bar3Right + this.barGap;
            float bar4Right = this.barWidth + bar4Left;
            this.bar4.set(bar4Left, bottom - this.bar4Height, bar4Right, bottom);
            float bar5Left = bar4Right + this.barGap;
            this.bar5.set(bar5Left, bottom - this.bar5Height, this.barWidth + bar5Left, bottom);
            this.initialized = true;
        }
    }

    public final void setSignal(int value) {
        this.signal = value;
        // invalidate may only be called on the UI thread, so calls from other threads use
        // postInvalidate, which queues the redraw there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
