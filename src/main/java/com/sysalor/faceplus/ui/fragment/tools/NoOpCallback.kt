/*
 * Result callback that ignores the VIP screen's Boolean result.
 */
package com.sysalor.faceplus.ui.fragment.tools

import androidx.activity.result.ActivityResultCallback

object NoOpCallback : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {}
}
