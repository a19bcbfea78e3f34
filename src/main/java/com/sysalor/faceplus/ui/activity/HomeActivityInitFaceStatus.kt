/*
 * Closes the face-swap cancel dialog whenever preview progress reports a finishing status; the
 * caller suspends for as long as the flow is collected.
 */
package com.sysalor.faceplus.ui.activity

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.flow.collect

suspend fun HomeActivity.initFaceStatus() {
    homeMaterialPreviewViewModel.progress.collect {
        // Statuses 0 and 3 both close the dialog; other statuses leave it open.
        if (it.status == 0 || it.status == 3) {
            //关闭弹框
            val faceSwapCancelDialog = supportFragmentManager.findFragmentByTag("FaceSwapCancel")
            if (faceSwapCancelDialog is DialogFragment) {
                faceSwapCancelDialog.dismiss()
            }
        }
    }
}
