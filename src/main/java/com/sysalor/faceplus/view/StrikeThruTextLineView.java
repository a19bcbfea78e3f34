/*
 * Draws a single horizontal line across the text view, on top of its normal text, using a paint
 * that each constructor sets up before any draw. The line spans the full width at half the view
 * height, so it crosses the middle of the view whatever the text is.
 */
package com.sysalor.faceplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class StrikeThruTextLineView extends AppCompatTextView {
    public Paint paint;

    public StrikeThruTextLineView(Context context) {
        super(context);
        this.paint = new Paint();
        initPaint();
    }

    public StrikeThruTextLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        initPaint();
    }

    public StrikeThruTextLineView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.paint = new Paint();
        initPaint();
    }

    public final void initPaint() {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrikeThruText(true);
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(-65536);
        this.paint.setFlags(1);
    }

    @Override
    // androidx.appcompat.widget.AppCompatTextView, android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (canvas != null) {
            // With a height of 40 the line runs from (0, 20) to (width, 20); the terms multiplied
            // by zero add nothing.
            canvas.drawLine(0.0f, (getWidth() * 0) + (height / 2.0f), getWidth() - 0, ((getWidth() - 0) * 0) + (height / 2.0f), this.paint);
        }
    }
}
