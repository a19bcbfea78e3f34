/*
 * Stores an editor run's outcome in the shared reference: true on success, false on failure;
 * progress updates are ignored.
 */
package com.sysalor.faceplus.ui.fragment.tools

import VideoHandle.OnEditorListener
import kotlin.jvm.internal.Ref

class EditorResultListener(private val result: Ref.ObjectRef<Boolean>): OnEditorListener {

    override fun onSuccess() {
        result.element = true
    }

    override fun onFailure() {
        result.element = false
    }

    override fun onProgress(progress: Float) {
    }
}
