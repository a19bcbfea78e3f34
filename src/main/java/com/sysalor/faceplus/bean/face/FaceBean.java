/*
 * Serializable holder pairing a Bitmap with a Rect. The constructor and both setters reject null
 * through Kotlin's Intrinsics checks, which throw on a null argument.
 */
package com.sysalor.faceplus.bean.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FaceBean implements Serializable {

    public Bitmap bitmap;

    public Rect rect;

    /**
     * Takes the Rect first and the Bitmap second, the reverse of the field order.
     */
    public FaceBean(Rect rect, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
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
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmap = bitmap;
    }

    public final void setRect(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "<set-?>");
        this.rect = rect;
    }
}
