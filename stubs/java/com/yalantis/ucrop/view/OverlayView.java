// Stand-in for uCrop's views (its AndroidX builds are not served here): a plain ImageView crop that really crops.
// This view dims all but the crop rect, the largest centred square, and draws its frame and grid.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private final RectF cropViewRect = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int dimmedColor = 0x8c000000;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2f);
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
    }

    /**
     * Unlike uCrop, which sets the crop rect from the target aspect ratio and the view's padding,
     * this rect ignores both.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int side = Math.min(w, h);
        cropViewRect.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.clipOutRect(cropViewRect);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / 3;
                float y = cropViewRect.top + cropViewRect.height() * i / 3;
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, linePaint);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, linePaint);
            }
        }
        if (showCropFrame) canvas.drawRect(cropViewRect, linePaint);
    }
}
