package com.sysalor.faceplus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Before/after view of the tool tutorial: the source bitmap on the left half, the compare bitmap
 * on the right half, both scaled to the view.
 */
public class CompareView extends View {
    public Bitmap sourceBitmap;
    public Bitmap compareBitmap;
    private final Rect src = new Rect(), dst = new Rect();

    public CompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scales the compare bitmap to the source's size so the halves line up. */
    public void prepareBitmaps() {
        if (sourceBitmap != null && compareBitmap != null
                && (compareBitmap.getWidth() != sourceBitmap.getWidth() || compareBitmap.getHeight() != sourceBitmap.getHeight())) {
            compareBitmap = Bitmap.createScaledBitmap(compareBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
        }
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap == null || compareBitmap == null) return;
        int w = sourceBitmap.getWidth();
        src.set(0, 0, w / 2, sourceBitmap.getHeight());
        dst.set(0, 0, getWidth() / 2, getHeight());
        canvas.drawBitmap(sourceBitmap, src, dst, null);
        src.set(w / 2, 0, w, compareBitmap.getHeight());
        dst.set(getWidth() / 2, 0, getWidth(), getHeight());
        canvas.drawBitmap(compareBitmap, src, dst, null);
    }
}
