/*
 * Exports the fragment's result only when the VIP screen returns true; false does nothing.
 */
package com.sysalor.faceplus.ui.fragment.tools

import androidx.activity.result.ActivityResultCallback

class VipCheckCallback(private val fragment: DynamicFaceFragment) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (result) {
            fragment.export()
        }
    }
}
