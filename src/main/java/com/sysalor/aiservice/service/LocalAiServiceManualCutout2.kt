/*
 * Runs manual matting on a selected bitmap, guided by a trimap, within the timeout set in the
 * options. A native face tracker is created for each call and is released in finally whenever
 * creation succeeded. The mask it returns is applied to a fresh ARGB_8888 copy of the selection,
 * and any throwable gives null.
 */
package com.sysalor.aiservice.service

import android.content.Context
import android.graphics.Bitmap
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.repository.cutout.CutoutRepository
import kotlinx.coroutines.withTimeout
import org.wysaid.nativePort.CGEFaceTracker
import app.util.BitmapUtils

suspend fun manualCutout2(
    options: AiServiceOptions,
    context: Context,
    selectedBitmap: Bitmap,
    trimap: Bitmap
): Bitmap? {
    return withTimeout(options.timeout) {
        // ensures the repository is initialized
        CutoutRepository.instance
        var tracker: CGEFaceTracker? = null
        try {
            tracker = CGEFaceTracker.createFaceTracker()
            // Mutable ARGB_8888 copies go to native code, so the caller's bitmaps are left
            // unchanged.
            val selectedCopy = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val trimapCopy = trimap.copy(Bitmap.Config.ARGB_8888, true)
            val mask = tracker.nativeManualMatting(tracker.mNativeAddress, context, selectedCopy, trimapCopy)
            BitmapUtils.recycle(trimapCopy)
            val source = selectedBitmap.copy(Bitmap.Config.ARGB_8888, true)
            // The result is returned after the source and the mask have been recycled.
            val result = tracker.applyMask(source, mask)
            BitmapUtils.recycle(source)
            BitmapUtils.recycle(mask)
            result
        } catch (e: Throwable) {
            null
        } finally {
            tracker?.release()
        }
    }
}
