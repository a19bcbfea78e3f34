package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

object BitmapUtils {
    /** The part of the bitmap inside rect. */
    @JvmStatic
    fun crop(bitmap: Bitmap, rect: Rect): Bitmap =
        Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())

    /** A copy of the bitmap with part drawn over it at rect. */
    @JvmStatic
    fun insert(bitmap: Bitmap, part: Bitmap, rect: Rect): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(part, null, rect, null)
        return result
    }
}
