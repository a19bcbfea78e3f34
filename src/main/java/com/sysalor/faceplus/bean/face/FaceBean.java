package com.sysalor.faceplus.bean.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.Serializable;

import z.s.b.o;

/**
 * Both rect and bitmap are stored as passed, not copied, so later edits to either show through
 * this bean.
 */
public final class FaceBean implements Serializable {

    public Bitmap bitmap;

    public Rect rect;

    public FaceBean(Rect rect, Bitmap bitmap) {
        o.e(rect, "rect");
        o.e(bitmap, "bitmap");
        this.rect = rect;
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final Rect getRect() {
        return this.rect;
    }

    public final void setBitmap(Bitmap bitmap) {
        o.e(bitmap, "<set-?>");
        this.bitmap = bitmap;
    }

    public final void setRect(Rect rect) {
        o.e(rect, "<set-?>");
        this.rect = rect;
    }
}
