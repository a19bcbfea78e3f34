package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.activity.result.ActivityResultCallback

/**
 * Callback whose onActivityResult() does nothing; instance is one shared untyped object.
 */
class EmptyCallback<O> : ActivityResultCallback<O> {
    companion object {
        val instance = EmptyCallback<Any>()
    }

    override fun onActivityResult(o: O) {
    }
}
