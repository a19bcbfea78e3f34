/*
 * Draws an on/off switch as a rounded track, no taller than half its width, with a circular thumb
 * at the left (off) or right (on) end. A click flips checked, animates thumbX between the two ends
 * and calls the ToggleListener; each animation step sets thumbX and redraws, and onDraw paints the
 * thumb wherever thumbX currently is. Colours, checked and disabled come from styled attributes at
 * construction, and disabled also decides whether the view takes clicks.
 */
package com.sysalor.faceplus.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.sysalor.faceplus.R;

import app.callback.ToggleListener;

public class SwitchButton extends View implements View.OnClickListener {
    public int onColor = 0xff00ff00;
    public int offColor = Color.parseColor("#CCCCCC");

    public Paint trackPaint;
    public Paint thumbPaint;
    public RectF rect = new RectF();
    public int thumbColor = 0xffffffff;

    public int thumbRadius;
    public int thumbX;

    public boolean checked = false;
    public boolean disabled;

    public ToggleListener switchListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context,
                        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // Attributes are read by position in the SwitchButton styleable array; each default
            // applies when the layout leaves that attribute out.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SwitchButton);

            onColor = a.getColor(1, 0xff00ff00);
            offColor = a.getColor(4,
                    Color.parseColor("#CCCCCC"));
            thumbColor = a.getColor(3,
                    Color.parseColor("#979797"));
            checked = a.getBoolean(0, false);
            disabled = a.getBoolean(2, false);

            a.recycle();
        }

        trackPaint = new Paint();
        thumbPaint = new Paint();

        trackPaint.setColor(offColor);
        trackPaint.setAntiAlias(true);

        thumbPaint.setColor(thumbColor);
        thumbPaint.setAntiAlias(true);

        setOnClickListener(this);
        setClickable(!disabled);
    }

    /**
     * Converts dp to pixels for the current display, truncating toward zero.
     */
    public final int dpToPx(int px) {
        return (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        px,
                        getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (!disabled) {
            checked = !checked;

            // The thumb centre moves between height/2 and width - height/2; for a 160 by 80 view
            // it animates 40 to 120 when turning on and 120 to 40 when turning off.
            ValueAnimator animator = ObjectAnimator.ofInt(new int[]{
                    checked ? getHeight() / 2
                            : getWidth() - getHeight() / 2,
                    checked ? getWidth() - getHeight() / 2
                            : getHeight() / 2});
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(100);
            animator.addUpdateListener(animation -> {
                thumbX = (Integer) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
            // The listener hears the new state at once, while the animation is still running.
            ToggleListener listener = switchListener;
            if (listener != null) {
                listener.onToggle(checked);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());

        // The thumb sits 2 dp inside the track edge, so its radius is half the height less 2 dp.
        thumbRadius = getHeight() / 2 - dpToPx(2);

        if (disabled) {
            trackPaint.setAlpha(10);
        }

        trackPaint.setColor(checked ? onColor : offColor);
        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, trackPaint);

        // A thumbX of 0 means no position yet, so the first draw places the thumb at the end
        // matching checked; both branches put its centre about height/2 from that end.
        if (thumbX == 0) {
            if (!checked) {
                thumbX = thumbRadius + dpToPx(2);
            } else {
                thumbX = getWidth() - getHeight() / 2;
            }
        }

        canvas.drawCircle(thumbX, getHeight() / 2, thumbRadius, thumbPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        // An AT_MOST width becomes 80 dp with half that as height; an exact width with an AT_MOST
        // height keeps the width and uses half of it as height.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = dpToPx(80);
            height = width / 2;
        } else if (heightMode == MeasureSpec.AT_MOST
                && widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            height = width / 2;
        } else {
            width = widthSize;
            height = heightSize;
        }

        // Height is capped at half the width, so an exact 200 by 150 request measures 200 by 100.
        setMeasuredDimension(width, height > width / 2 ? width / 2 : height);
    }

    /**
     * Clickability follows the flag, so a disabled switch stops taking clicks.
     */
    public void setDisable(boolean disabled) {
        this.disabled = disabled;

        setOnClickListener(this);
        setClickable(!this.disabled);
    }

    public void setSwitchListener(ToggleListener l) {
        switchListener = l;
    }
}
