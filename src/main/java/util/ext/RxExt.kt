package util.ext

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 子线程执行，主线程回调
 */
fun <T> applySchedulers(observable: Observable<T>): Observable<T> =
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
