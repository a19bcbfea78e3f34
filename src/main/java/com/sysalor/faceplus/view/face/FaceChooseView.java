/*
 * Shows a bitmap fitted and centred in the view, with a user zoom and pan on top, and marks a face
 * rectangle with a dashed outline. computeFitScale turns the bitmap and view sizes into fitScale
 * and offsetX/offsetY; setScale and the overridden translation setters store userScale, panX and
 * panY without moving the View itself; drawContent combines all of them into one canvas transform.
 * setFaceRect shifts the bitmap through matrix to centre the face and starts a scale animation
 * driven by FaceChooseScaleListener. On lifecycle destroy the bitmap is recycled and the animation
 * cancelled.
 */
package com.sysalor.faceplus.view.face;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.sysalor.common.util.DimenUtil;

import app.face.animation.FaceChooseScaleListener;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class FaceChooseView extends View implements LifecycleObserver {
    public Bitmap bitmap;
    public boolean sizeChanged;

    public float fitScale = 1f;      // 图片适应屏幕缩放（固定值）
    public float userScale = 1f;     // 用户缩放

    public float displayWidth;
    public float displayHeight;
    public float bitmapWidth;
    public float bitmapHeight;

    public float offsetX;
    public float offsetY;

    public float panX;
    public float panY;
    public final RectF faceRect = new RectF();
    public final Paint rectPaint = new Paint();
    public final Matrix matrix = new Matrix();

    public ValueAnimator scaleAnimator;
    public float animScale = 1f;

    public FaceChooseView(Context context) {
        this(context, null);
    }

    public FaceChooseView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FaceChooseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public final void drawContent(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The canvas is translated before it is scaled, so offsets and pan are in view pixels
        // while the bitmap and faceRect are in bitmap pixels.
        int save = canvas.save();

        // 偏移
        canvas.translate(getAllTranX(), getAllTranY());
        // 缩放
        float scale = getAllScale();
        canvas.scale(scale, scale);

        canvas.drawBitmap(this.bitmap, this.matrix, null);

        float zero = 0.0f;
        if (!faceRect.isEmpty()) {
            if (!faceRect.isEmpty()) {
                // 虚线宽度
                rectPaint.setStrokeWidth(DimenUtil.dp2px(getContext(), 2) / getAllScale());
                rectPaint.setStyle(Paint.Style.STROKE);

                rectPaint.setColor(-1);
                rectPaint.setShadowLayer(rectPaint.getStrokeWidth(), 1, 1, 0xFF000000);// 投影方向

                // 虚线样式
                float width = faceRect.width();
                float height = faceRect.height();
                float dashWidth = width / 4;
                float dashHeight = height / 4;
                // The pattern sums to width + height, half the perimeter, so it repeats for each
                // pair of adjacent edges; for a 200 by 100 rectangle horizontal edges get 50 on,
                // 100 off, 50 on and vertical edges 25, 50, 25, leaving corner brackets when the
                // outline is traced from a corner.
                rectPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, 2 * dashWidth, dashWidth, zero, dashHeight, 2 * dashHeight, dashHeight, zero}, zero));
            }
            canvas.drawRect(faceRect, rectPaint);
        }
        canvas.restoreToCount(save);
    }

    public final float getAllScale() {
        return fitScale * userScale;
    }

    private final float getAllTranX() {
        return offsetX + panX;
    }

    private final float getAllTranY() {
        return offsetY + panY;
    }

    /**
     * Invalidates directly on the main thread and posts the invalidation from any other thread.
     */
    public final void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    // 计算图片适应控件的缩放比例与居中偏移
    public final void computeFitScale() {
        float width = bitmapWidth;
        float height = bitmapHeight;
        // The larger ratio decides the scale so the whole bitmap fits; a 1000 by 500 bitmap in a
        // 500 by 500 view gives ratios 2 and 1, fitScale 0.5, a 500 by 250 display area and
        // offsetY 125 to centre it vertically.
        float widthRatio = width * 1.0f / getWidth();
        float heightRatio = 1.0f * height / getHeight();
        if (widthRatio > heightRatio) {
            fitScale = 1 / widthRatio;
            displayWidth = getWidth();
            displayHeight = height * fitScale;
        } else {
            fitScale = 1 / heightRatio;
            displayWidth = width * fitScale;
            displayHeight = getHeight();
        }
        offsetX = (getWidth() - displayWidth) / 2.0f;
        offsetY = (getHeight() - displayHeight) / 2.0f;
    }

    public final float getScale() {
        return this.userScale;
    }

    /**
     * Returns the stored pan rather than the View's own translation, matching the setters below.
     */
    @Override
    public float getTranslationX() {
        return panX;
    }

    @Override
    public float getTranslationY() {
        return panY;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            try {
                drawContent(canvas);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!sizeChanged) {
            sizeChanged = true;
        }
        // Fit values depend on the view size, so they are recomputed on every size change.
        computeFitScale();
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapWidth = bitmap.getWidth();
        float height = bitmap.getHeight();
        this.bitmapHeight = height;

        computeFitScale();
        refresh();
    }

    public final void setFaceRect(Rect rect) {
        // Clearing the rect and matrix first redraws the plain fitted bitmap before the new rect
        // is applied; a bitmap must already be set, since its width is read below.
        faceRect.setEmpty();
        matrix.reset();

        computeFitScale();
        refresh();

        faceRect.set(rect);
        refresh();

        Bitmap bitmap = this.bitmap;

        float allScale = faceRect.width() * 1.0f;
        // A face at least a third of the bitmap width returns before any centring or zoom;
        // otherwise the target scale makes it a third wide, e.g. 1200 / 3 / 100 = 4 for a
        // 100-pixel face in a 1200-pixel bitmap.
        if (allScale * 3.0f > bitmap.getWidth()) {
            return;
        }
        float result = (bitmap.getWidth() * 1.0f) / 3.0f / allScale;

        // The animator is created once and reused on later calls.
        if (scaleAnimator == null) {
            ValueAnimator valueAnimator = new ValueAnimator();
            this.scaleAnimator = valueAnimator;
            valueAnimator.setDuration(300L);
            ValueAnimator interpolatedAnimator = scaleAnimator;
            if (interpolatedAnimator != null) {
                interpolatedAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            }
        }

        animScale = 1.0f;

        matrix.reset();

        float width = bitmap.getWidth() / 2.0f;
        float height = bitmap.getHeight() / 2.0f;

        float fullWidth = bitmap.getWidth();
        // Shifts the bitmap so the face centre lands on the bitmap centre; a face centred at (300,
        // 200) in a 1200 by 800 bitmap moves by (300, 200).
        float translateX = (fullWidth / 2) - faceRect.centerX();

        float scale = (bitmap.getHeight() / 2) - faceRect.centerY();

        RectF startRect = new RectF(faceRect);
        matrix.postTranslate(translateX, scale);


        ValueAnimator listenedAnimator = scaleAnimator;
        if (listenedAnimator != null) {
            // Old listeners are dropped so only the one for this face runs; it gets the bitmap's
            // half-size point and a copy of the rect as set.
            listenedAnimator.removeAllUpdateListeners();
            listenedAnimator.addUpdateListener(new FaceChooseScaleListener(this, width, height, startRect));
        }

        ValueAnimator rangedAnimator = scaleAnimator;
        if (rangedAnimator != null) {
            rangedAnimator.setFloatValues(1.0f, result);
        }
        ValueAnimator startedAnimator = scaleAnimator;
        if (startedAnimator != null) {
            startedAnimator.start();
        }
    }

    public final void setScale(float scale) {
        float clamped;
        if (scale < 0.2f) {
            clamped = 0.2f;
        } else {
            clamped = scale > 10.0f ? 10.0f : scale;
        }
        userScale = clamped;
        refresh();
    }

    @Override
    public void setTranslationX(float translationX) {
        panX = translationX;
        refresh();
    }

    @Override
    public void setTranslationY(float translationY) {
        panY = translationY;
        refresh();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void release() {
        // drawContent checks isRecycled, so after this later draws paint nothing.
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        ValueAnimator valueAnimator = this.scaleAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
