package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.media.path.PathStrategy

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

    /** key LIKE '%value%'; an empty value matches every row that has the column. */
    @JvmStatic
    fun buildKeySelection(strategy: PathStrategy, key: String, value: String): String =
        "$key LIKE '%${value.replace("'", "''")}%'"

    /** key equal to one of the values. */
    @JvmStatic
    fun buildValuesSelection(strategy: PathStrategy, key: String, values: Array<String>): String =
        values.joinToString(",", "$key IN (", ")") { "'${it.replace("'", "''")}'" }

    /** key starting with none of the values. */
    @JvmStatic
    fun buildJoinedSelection(strategy: PathStrategy, key: String, values: Array<String>): String =
        values.joinToString(" and ", "(", ")") { "$key NOT LIKE '${it.replace("'", "''")}%'" }

    /** The push service's answer, taken as it comes: its encoding is not known here, and callers only ask if it is empty. */
    @JvmStatic
    fun decodeResponse(response: String): String = response
}
