/*
 * Wraps object removal as a function that returns a cold Observable. Invoking it logs an event,
 * and each subscription then runs the inpainting on the stored bitmaps.
 */
package com.sysalor.aiservice.repository.removeobj

import android.graphics.Bitmap
import app.aiservice.AiServiceConfig
import app.util.BitmapUtils
import io.reactivex.Observable
import timber.log.Timber

class RemoveObjectTask(
    private val repository: RemoveObjectRepository,
    private val sourceBitmap: Bitmap,
    private val maskBitmap: Bitmap
) : () -> Observable<Bitmap> {

    override fun invoke(): Observable<Bitmap> {
        AiServiceConfig.context.let {
            BitmapUtils.log(it, "消除_成功率_失败")
        }
        Timber.tag("消除笔").d("使用本地修复")
        // RxJava routes exceptions thrown inside create to onError.
        return Observable.create {
            RemoveObjectRepository.inpaintWithMask(maskBitmap, sourceBitmap, it)
        }
    }

}
