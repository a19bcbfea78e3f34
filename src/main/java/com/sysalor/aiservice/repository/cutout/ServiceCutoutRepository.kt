/*
 * Provides one lazily created instance and two private function objects: one shows a success toast
 * followed by the seconds elapsed since a start time, the other shows a failure toast and returns
 * an Observable running the local person cutout.
 */
package com.sysalor.aiservice.repository.cutout

import android.graphics.Bitmap
import io.reactivex.Observable
import com.sysalor.common.util.ToastUtil

class ServiceCutoutRepository {
    companion object {
        /**
         * 使用普通单例模式中的双重校验锁定
         *
         * 注意: 使用lazy默认会给实例对象加锁
         */
        private val instance = lazy { ServiceCutoutRepository() }
        fun getInstance() = instance.value
    }

    private class ShowSuccessToastWithTime(private val start: Long) : () -> Unit {
        override fun invoke() {
            ToastUtil.shortCenter("皮卡处理成功")
            val end = System.currentTimeMillis()
            // Integer division truncates to whole seconds, so 2500 ms shows 2.
            ToastUtil.shortCenter("抠图耗时_" + (end - start) / 1000)
        }
    }

    private class FailedCutoutObservable(private val bitmap: Bitmap) : () -> Observable<Bitmap> {
        override fun invoke(): Observable<Bitmap> {
            // This toast appears when invoke builds the Observable, before any subscriber runs the
            // cutout.
            ToastUtil.shortCenter("抠图失败")
            val localCutoutRepository = LocalCutoutRepository.instance
            return Observable.create { emitter ->
                LocalCutoutRepository.emitCutout(localCutoutRepository, bitmap, emitter)
            }
        }
    }
}
