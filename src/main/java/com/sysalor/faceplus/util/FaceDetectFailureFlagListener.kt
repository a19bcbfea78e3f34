/*
 * Prints a failed detection's stack trace and sets the shared flag, so a loop waiting on it stops.
 */
package com.sysalor.faceplus.util

import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref

class FaceDetectFailureFlagListener(private val ref: Ref.BooleanRef) : OnFailureListener {

    override fun onFailure(e: Exception) {
        e.printStackTrace()
        ref.element = true
    }
}
