/*
 * Returns SingleSource, the type a SingleTransformer gives back, so a reference to this method can
 * be passed to Single.compose.
 */
package support.rx

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BitmapUtils {
    /**
     * 子线程执行，主线程回调
     */
    @JvmStatic
    fun <T> applySingleSchedulers(single: Single<T>): SingleSource<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
