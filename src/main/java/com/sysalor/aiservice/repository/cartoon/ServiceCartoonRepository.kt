/*
 * Provides one lazily created instance, plus two private function objects: one shows a short
 * centered success toast, the other wraps the local person cutout in an RxJava Observable.
 */
package com.sysalor.aiservice.repository.cartoon

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.sysalor.aiservice.repository.cutout.LocalCutoutRepository
import io.reactivex.Observable
import com.sysalor.common.util.ToastUtil

@SuppressLint("CheckResult")
class ServiceCartoonRepository {
    companion object {
        /**
         * 使用普通单例模式中的双重校验锁定
         *
         * 注意: 使用lazy默认会给实例对象加锁
         */
        private val instance = lazy { ServiceCartoonRepository() }
        fun getInstance() = instance.value

    }

    private object ShowSuccessToast : () -> Unit {
        override fun invoke() {
            ToastUtil.shortCenter("皮卡处理成功")
        }
    }

    private class CutoutObservable(private val bitmap: Bitmap) : () -> Observable<Bitmap> {
        override fun invoke(): Observable<Bitmap> {
            val localCutoutRepository = LocalCutoutRepository.instance
            // Observable.create runs this block once per subscription, so each subscriber triggers
            // a fresh cutout on its subscribing thread.
            return Observable.create {
                LocalCutoutRepository.emitCutout(localCutoutRepository, bitmap, it)
            }
        }
    }
}
