/*
 * Removes a masked object from an image with native inpainting. A native tracker finds the mask's
 * object bounds, and the bounds are widened for context. Matching crops of the source and the mask
 * are inpainted, then pasted back over a copy of the source. Results go out through an RxJava
 * emitter, and the tracker lives for one call only.
 */
package com.sysalor.aiservice.repository.removeobj

import android.graphics.Bitmap
import android.graphics.Rect
import app.aiservice.AiServiceConfig
import app.util.BitmapUtils
import io.reactivex.ObservableEmitter
import org.wysaid.nativePort.CGEFaceTracker

class RemoveObjectRepository {

    companion object {

        val INSTANCE: RemoveObjectRepository by lazy { RemoveObjectRepository() }

        fun inpaintWithMask(
            maskBitmap: Bitmap,
            sourceBitmap: Bitmap,
            emitter: ObservableEmitter<Bitmap>
        ) {
            if (!BitmapUtils.isAvailable(maskBitmap)) {
                emitter.onError(Throwable("maskBitmap is null"))
                return
            }

            val tempSource = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val faceTracker = CGEFaceTracker.createFaceTracker()
            try {
                val context = AiServiceConfig.context
                // roi holds left, top, right and bottom, in the order the Rect constructor takes
                // them.
                val roi = faceTracker.nativeGetROI(faceTracker.mNativeAddress, context, maskBitmap)
                val objectRect = Rect(roi[0], roi[1], roi[2], roi[3])
                val width = maskBitmap.width
                val height = maskBitmap.height

                // Grow the object rect to three times its size, clamped to the mask bounds
                val rect = Rect(objectRect)
                val objectWidth = objectRect.width().toFloat()
                val objectHeight = objectRect.height().toFloat()
                // For a 100-px-wide object, expandX = (300 - 100) / 2 = 100, which gives a
                // 300-wide rect centred on the object.
                val expandX = (3.0f * objectWidth - objectWidth) / 2.0f
                val expandY = (3.0f * objectHeight - objectHeight) / 2.0f
                rect.left = (rect.left - expandX).toInt()
                rect.top = (rect.top - expandY).toInt()
                rect.right = (rect.right + expandX).toInt()
                rect.bottom = (rect.bottom + expandY).toInt()
                // Clamping keeps the crops inside the mask: with left 50 and right 150 on a
                // 200-wide mask, expansion gives -50 and 250, which clamp to 0 and 200.
                if (rect.left < 0) {
                    rect.left = 0
                }
                if (rect.right > width) {
                    rect.right = width
                }
                if (rect.top < 0) {
                    rect.top = 0
                }
                if (rect.bottom > height) {
                    rect.bottom = height
                }

                // If the object has zero size, or clamping shrinks the rect to zero, inpainting is
                // skipped and an error is reported.
                if (BitmapUtils.isAvailable(maskBitmap) && rect != null && objectRect.width() != 0 && rect.width() != 0 && objectRect.height() != 0 && rect.height() != 0) {
                    val maskBm = BitmapUtils.crop(maskBitmap, rect)
                    val oldBm = BitmapUtils.crop(tempSource, rect)
                    val resultBitmap = faceTracker.nativeInpaint(faceTracker.mNativeAddress, oldBm, maskBm)
                    if (BitmapUtils.isAvailable(resultBitmap)) {
                        // The inpainted crop is placed at rect on a fresh copy of the source, and
                        // then only its objectRect part is cut out and inserted.
                        val compareBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
                        val insert = BitmapUtils.insert(compareBitmap, resultBitmap, rect)
                        val newBitmap = BitmapUtils.crop(insert, objectRect)
                        emitter.onNext(BitmapUtils.insert(compareBitmap, newBitmap, objectRect))
                        emitter.onComplete()
                    } else {
                        // Without a usable result, the stream completes without emitting anything.
                        emitter.onComplete()
                    }
                } else {
                    emitter.onError(Throwable("mask bitmap or rect is null"))
                }
            } finally {
                // This runs on every exit, including when the native calls throw.
                faceTracker.release()
            }
        }

    }

}
