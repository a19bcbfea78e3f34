/*
 * Cuts a person or the sky out of a bitmap on-device. The input is shrunk so its longer side is at
 * most 2048 and rounded up to multiples of 8, then fitted to a segmentation model's square input;
 * the mask is cropped back and scaled to the aligned size. A native face tracker builds an alpha
 * matte from a full-size copy plus that mask and applies it at the original size. The suspend
 * entry points run this on Dispatchers.Default under a timeout, and emitCutout feeds the person
 * cutout to an RxJava emitter.
 */
package com.sysalor.aiservice.repository.cutout

import android.graphics.Bitmap
import app.aiservice.AiServiceConfig
import com.sysalor.aiservice.bean.AiServiceOptions
import com.hilyfux.iphoto.IphotoManager
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.util.BitmapUtils
import app.segmentation.SegmentationModelFactory
import org.wysaid.nativePort.CGEFaceTracker
import org.wysaid.nativePort.CGENativeLibrary

class LocalCutoutRepository {
    companion object {
        val instance by lazy { LocalCutoutRepository() }

        /**
         * Emits a non-null cutout and completes. A null result (the cutout failed) is sent as an
         * error, so the subscriber is not left waiting.
         */
        fun emitCutout(
            repository: LocalCutoutRepository,
            bitmap: Bitmap,
            emitter: ObservableEmitter<Bitmap>
        ) {
            // cutoutPerson runs synchronously on the subscribing thread and returns null only when
            // the source was recycled or something threw, since an unusable result falls back to
            // the input bitmap.
            repository.cutoutPerson(bitmap)?.let {
                emitter.onNext(it)
                emitter.onComplete()
            } ?: emitter.onError(IllegalStateException("local cutout failed"))
        }
    }

    /**
     * If the timeout expires, TimeoutCancellationException reaches the caller, but the async block
     * lives in its own scope, not as a child, so the blocking cutout keeps running to its end.
     */
    suspend fun localCutout(
        aiServiceOptions: AiServiceOptions,
        selectedBitmap: Bitmap
    ): Bitmap? = withTimeout(aiServiceOptions.timeout) {
        CoroutineScope(Dispatchers.Default).async { cutoutPerson(selectedBitmap) }.await()
    }


    suspend fun localCutoutSky(
        aiServiceOptions: AiServiceOptions,
        selectedBitmap: Bitmap
    ): Bitmap? = withTimeout(aiServiceOptions.timeout) {
        CoroutineScope(Dispatchers.Default).async { cutoutSky(selectedBitmap) }.await()
    }

    /**
     * Returns the sky cutout at source size, or null when matting yields no alpha mask or an
     * Exception is thrown.
     */
    private fun cutoutSky(selectedBitmap: Bitmap): Bitmap? {
        var cutoutSky: Bitmap? = null
        try {
            //复制bitmap，避免对原图造成影响
            val copyBitmap = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)

            //原图尺寸
            var bitmapWidth = copyBitmap.width
            var bitmapHeight = copyBitmap.height
            // 缩放至一定尺寸进行计算
            val maxLimit = 2048
            // Maps the longer side to 2048 and is applied only when a side exceeds it; for
            // example, 4000x3000 gives 0.512 and a size of 2048x1536.
            val shrinkRatio = 1.0f * maxLimit / bitmapWidth.coerceAtLeast(bitmapHeight)
            if (bitmapWidth > maxLimit || bitmapHeight > maxLimit) {
                bitmapWidth = (bitmapWidth * shrinkRatio).toInt()
                bitmapHeight = (bitmapHeight * shrinkRatio).toInt()
            }

            // Both sides are rounded up to a multiple of 8; for example, 1000x750 becomes
            // 1000x752, because 750/8 is 93 remainder 6, giving 94*8.
            val scaleFactor = 8

            //计算align的bitmap的大小
            val alignSize =
                (bitmapWidth / scaleFactor + (if (bitmapWidth % scaleFactor == 0) 0 else 1)) * scaleFactor
            val alignResizeSize =
                (bitmapHeight / scaleFactor + (if (bitmapHeight % scaleFactor == 0) 0 else 1)) * scaleFactor

            // copy to Aligned bitmap
            val alignBitmap = Bitmap.createScaledBitmap(
                copyBitmap,
                alignSize,
                alignResizeSize,
                false
            )

            //获取SegmentationModel
            val segmentModel =
                SegmentationModelFactory.getInstance(1)

            //segmentModel的输入尺寸
            val modelInputSize = segmentModel.inputSize  // width == height

            // resize to model input size , put model input center
            val alignResize = 1.0f * modelInputSize / alignSize.coerceAtLeast(alignResizeSize)
            // The longer aligned side becomes inputSize and the other side keeps the aspect ratio,
            // truncated; if inputSize were 512, 1000x752 would give 512x385.
            val modelInputWidth = (alignSize * alignResize).toInt()
            val modelInputHeight = (alignResizeSize * alignResize).toInt()
            val resizeMaskBitmap =
                Bitmap.createScaledBitmap(
                    alignBitmap,
                    modelInputWidth,
                    modelInputHeight,
                    false
                )

            //调用segment进行抠图
            var maskBitmap = segmentModel.segment(resizeMaskBitmap)

            // Takes the centered modelInputWidth x modelInputHeight region of the mask (a 512
            // square mask and 512x385 give offsets 0 and 63), then scales it to the aligned size;
            // a null mask is passed on as null.
            maskBitmap?.let {
                // crop to model input size
                maskBitmap = BitmapUtils.crop(
                    it,
                    (it.width - modelInputWidth) / 2,
                    (it.height - modelInputHeight) / 2,
                    modelInputWidth, modelInputHeight
                )

                // resize mask to align size (width / height need align to 8x)
                maskBitmap =
                    Bitmap.createScaledBitmap(
                        maskBitmap!!, alignSize, alignResizeSize, false
                    )
            }

            //复制一个新的bitmap
            val copyAlignBitmap = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val faceTaker = CGEFaceTracker.createFaceTracker()
            // Matting uses a full-size copy of the original together with the aligned-size mask.
            val alphaMaskBitmap: Bitmap? = faceTaker.nativeAutoMatting(
                faceTaker.mNativeAddress,
                AiServiceConfig.context,
                copyAlignBitmap,
                maskBitmap
            )

            // With no alpha mask, frees the intermediates and returns cutoutSky, which is still
            // null.
            if (alphaMaskBitmap == null) {
                maskBitmap?.recycle()
                alignBitmap.recycle()
                copyAlignBitmap.recycle()
                faceTaker.release()
                return cutoutSky
            } else {
                // The copy passed to applyMask is taken after this call, so the copy reflects
                // whatever nativeRefinement did to selectedBitmap.
                CGENativeLibrary.nativeRefinement(selectedBitmap, alphaMaskBitmap)
                val copyCutoutResultBitmap = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)
                // keep org size
                val cutoutResultBitmap: Bitmap? =
                    faceTaker.applyMask(copyCutoutResultBitmap, alphaMaskBitmap)
                // The input is recycled as soon as applyMask returns, so applyMask must return a
                // separate bitmap.
                copyCutoutResultBitmap.recycle()

                //**** recycle
                maskBitmap?.recycle()
                alignBitmap.recycle()
                copyAlignBitmap.recycle()

                alphaMaskBitmap.recycle()
                faceTaker.release()

                //edge blur
                if (cutoutResultBitmap != null) {
                    IphotoManager.nativeEdgeBlur(cutoutResultBitmap, 15, 9)
                }
                return cutoutResultBitmap
            }
        } catch (e: Exception) {
            // Errors such as OutOfMemoryError are not caught here, unlike in cutoutPerson, which
            // catches Throwable.
            return null
        }
    }

    /**
     * Uses the same sizing and mask steps as cutoutSky, but with Double ratios, a recycled-source
     * check and try/finally cleanup. Returns the cutout, the input bitmap itself when the result
     * is unusable, or null.
     */
    private fun cutoutPerson(bitmap: Bitmap): Bitmap? {
        var cutoutResult: Bitmap? = null
        try {
            //复制bitmap，避免对原图造成影响
            val copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)


            //原图尺寸
            var bitmapWidth = copyBitmap.width
            var bitmapHeight = copyBitmap.height
            // 缩放至一定尺寸进行计算
            val maxLimit = 2048
            val shrinkRatio = maxLimit.toDouble() / bitmapWidth.coerceAtLeast(bitmapHeight)
            if (bitmapWidth > maxLimit || bitmapHeight > maxLimit) {
                bitmapWidth = (bitmapWidth * shrinkRatio).toInt()
                bitmapHeight = (bitmapHeight * shrinkRatio).toInt()
            }

            val scaleFactor = 8

            //计算align的bitmap的大小
            val alignSize =
                (bitmapWidth / scaleFactor + (if (bitmapWidth % scaleFactor == 0) 0 else 1)) * scaleFactor
            val alignResizeSize =
                (bitmapHeight / scaleFactor + (if (bitmapHeight % scaleFactor == 0) 0 else 1)) * scaleFactor

            // copy to Aligned bitmap
            val alignBitmap = Bitmap.createScaledBitmap(
                copyBitmap,
                alignSize,
                alignResizeSize,
                false
            )

            //获取SegmentationModel
            val segmentModel =
                SegmentationModelFactory.getInstance(0)

            //segmentModel的输入尺寸
            val modelInputSize = segmentModel.inputSize  // width == height

            // resize to model input size , put model input center
            val alignResize = (1.0f * modelInputSize).toDouble() / alignSize.coerceAtLeast(alignResizeSize)
            val modelInputWidth = (alignSize * alignResize).toInt()
            val modelInputHeight = (alignResizeSize * alignResize).toInt()
            val resizeMaskBitmap =
                Bitmap.createScaledBitmap(
                    alignBitmap,
                    modelInputWidth,
                    modelInputHeight,
                    false
                )

            //调用segment进行抠图
            var maskBitmap = segmentModel.segment(resizeMaskBitmap)

            maskBitmap?.let {
                // crop to model input size
                maskBitmap = BitmapUtils.crop(
                    it,
                    (it.width - modelInputWidth) / 2,
                    (it.height - modelInputHeight) / 2,
                    modelInputWidth, modelInputHeight
                )

                // resize mask to align size (width / height need align to 8x)
                maskBitmap =
                    Bitmap.createScaledBitmap(
                        maskBitmap!!, alignSize, alignResizeSize, false
                    )
            }

            // the source bitmap may have been recycled meanwhile
            if (bitmap.isRecycled) {
                // Checked before copying again, because Bitmap.copy throws on a recycled bitmap.
                return null
            }

            // **** extract person****
            //复制一个新的bitmap
            val copyAlignBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

            val faceTracker = CGEFaceTracker.createFaceTracker()
            // Both outputs start as null, so finally can recycle whichever ones exist if
            // nativeAutoMatting or applyMask throws.
            var alphaMaskBitmap: Bitmap? = null
            var copyCutoutResultBitmap: Bitmap? = null
            // finally releases the tracker and the intermediates even on a throw; the outer catch
            // then handles the throw.
            try {
                alphaMaskBitmap = faceTracker.nativeAutoMatting(
                    faceTracker.mNativeAddress,
                    AiServiceConfig.context,
                    copyAlignBitmap,
                    maskBitmap
                )

                //应用alpha图
                copyCutoutResultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

                cutoutResult = faceTracker.applyMask(copyCutoutResultBitmap, alphaMaskBitmap)
            } finally {
                //recycle
                copyCutoutResultBitmap?.recycle()
                maskBitmap?.recycle()
                alignBitmap.recycle()

                copyAlignBitmap.recycle()
                alphaMaskBitmap?.recycle()
                faceTracker.release()
            }

            // The caller then receives its own input bitmap rather than null, so a failed matting
            // cannot be detected by a null check.
            if (!BitmapUtils.isAvailable(cutoutResult)){
                cutoutResult = bitmap
            }
        } catch (e: Throwable) {
            // The Throwable is only printed; cutoutResult is returned as it stood, which is null
            // unless the failure came after applyMask.
            e.printStackTrace()
        }
        return cutoutResult;
    }
}
