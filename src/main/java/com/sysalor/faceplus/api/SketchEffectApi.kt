/*
 * Runs the native sketch filter from sourceBitmap into resultBitmap on the Default dispatcher. It
 * then hands resultBitmap to resultListener on the main thread, and setStrength is only another
 * name for sketch.
 */
package com.sysalor.faceplus.api

import android.graphics.Bitmap

import com.hilyfux.iphoto.IphotoManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SketchEffectApi {
    var sourceBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null
    var resultListener: ((Bitmap) -> Unit)? = null

    val scope = MainScope()

    fun sketch(progress: Int) {
        // Levels below 1 are raised to 1, so 0 or -5 become 1, and larger values pass through
        // unchanged.
        var leveler = progress
        if (progress < 1) {
            leveler = 1
        }
        //黑白的强度，即边界线条的强度，[1~]
        scope.launch(Dispatchers.Default) {
            IphotoManager.nativeSktch(sourceBitmap, resultBitmap, leveler)

            withContext(Dispatchers.Main) {
                // The listener is not called when resultBitmap is null.
                resultBitmap?.also { resultListener?.invoke(it) }
            }
        }

    }

    fun setStrength(progress: Int) = sketch(progress)
}
