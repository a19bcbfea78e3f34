/*
 * Groups a bitmap decode that hands off to the common BitmapUtil with an Observable scheduler
 * helper for callers that decode away from the main thread.
 */
package shared.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.sysalor.common.util.BitmapUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BitmapUtils {
    /**
     * Returns whatever BitmapUtil.decodeUri gives, null included.
     */
    fun decodeUri(context: Context, uri: Uri): Bitmap? = BitmapUtil.decodeUri(context, uri)

    /** Work on the IO pool, results on the main thread. */
    fun <T> transformObservable(upstream: Observable<T>): Observable<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
