/*
 * Shares a single Bitmap through a mutable public static field that any caller can read or
 * replace.
 */
package app.bitmap;

import android.graphics.Bitmap;

public final class BitmapCache {
    public static final BitmapCache instance = null;

    public static Bitmap bitmap;

    static {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    }
}
