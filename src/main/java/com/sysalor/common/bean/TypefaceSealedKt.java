/*
 * Builds an Android Typeface from a TypefaceSealed, returning null instead of throwing when the
 * font cannot be created.
 */
package com.sysalor.common.bean;

import android.content.Context;
import android.graphics.Typeface;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class TypefaceSealedKt {
    /**
     * The null checks run before the try, so a null context or source still throws. Everything
     * after them, including the NoWhenBranchMatchedException for an unknown subclass, is caught
     * and ends in a null return.
     */
    public static final Typeface loadTypeface(Context context, TypefaceSealed typefaceSealed) {
        Typeface typeface = null;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(typefaceSealed, "typefaceSealed");
        try {
            if (typefaceSealed instanceof TypefaceSealed.AssetsTypeface) {
                typeface = Typeface.createFromAsset(context.getAssets(), ((TypefaceSealed.AssetsTypeface) typefaceSealed).getAssetsPath());
            } else if (typefaceSealed instanceof TypefaceSealed.FileTypeface) {
                typeface = Typeface.createFromFile(((TypefaceSealed.FileTypeface) typefaceSealed).getFilePath());
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } catch (Exception ignored) {
            // A typeface that cannot be loaded yields null
        }
        return typeface;
    }
}
