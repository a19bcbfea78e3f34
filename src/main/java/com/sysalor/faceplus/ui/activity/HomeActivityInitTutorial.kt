/*
 * Shows the inspiration tutorial dialog after a short delay, but only when the stored flag and the
 * activity's own check both allow it.
 */
package com.sysalor.faceplus.ui.activity

import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.ui.dialog.tutorial.LookingForInspirationDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun HomeActivity.initTutorial() {
    // The stored flag defaults to false, so the dialog never appears until it has been set.
    if (SPUtil.getSP("show_Tutorials", false) && shouldShowTutorial()) {
        delay(500)
        // The dialog is shown on Main whatever dispatcher called this.
        withContext(Dispatchers.Main) {
            LookingForInspirationDialog.showDialog(
                supportFragmentManager,
                "tutorials_changefaces"
            )
        }
    }
}
