/*
 * Callback that shows the fragment's close dialog each time it is invoked.
 */
package com.sysalor.faceplus.ui.fragment.tools

class DynamicFaceProcLoadingAction(private val fragment: DynamicFaceFragment) : () -> Unit {
    override fun invoke() {
        fragment.showCloseDialog()
    }
}
