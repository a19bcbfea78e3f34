package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.media.path.PathStrategy
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sysalor.common.analytics.analysis
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

object BitmapUtils {
    /** The part of the bitmap inside rect. */
    @JvmStatic
    fun crop(bitmap: Bitmap, rect: Rect): Bitmap =
        Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())

    @JvmStatic
    fun crop(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap = Bitmap.createBitmap(bitmap, x, y, width, height)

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

    @JvmStatic
    fun isAvailable(bitmap: Bitmap?) = bitmap != null && !bitmap.isRecycled

    @JvmStatic
    fun recycle(bitmap: Bitmap?) {
        if (isAvailable(bitmap)) bitmap!!.recycle()
    }

    @JvmStatic
    fun log(tag: String, msg: String) = Timber.tag(tag).d(msg)

    /** An analytics event. */
    @JvmStatic
    fun log(context: Context, event: String) = analysis(context, event)

    /** Strings become string values, JSON stays JSON. */
    @JvmStatic
    fun jsonObjectOf(vararg pairs: Pair<String, *>) = JsonObject().apply {
        pairs.forEach { (key, value) -> if (value is JsonElement) add(key, value) else addProperty(key, value?.toString()) }
    }

    /** Work on the io threads, results on the main thread. */
    @JvmStatic
    fun <T> defaultIOThread(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
