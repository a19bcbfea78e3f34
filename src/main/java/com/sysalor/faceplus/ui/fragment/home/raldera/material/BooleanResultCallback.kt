/*
 * Provides one shared result callback that does nothing with its result, whatever the result's
 * type.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.activity.result.ActivityResultCallback

// Reusable callback for ActivityResult<Boolean> launchers
class BooleanResultCallback<O> : ActivityResultCallback<O> {
    companion object {
        @JvmField
        val instance = BooleanResultCallback<Any>()
    }

    /**
     * The empty body discards every result.
     */
    override fun onActivityResult(result: O) {
    }
}
