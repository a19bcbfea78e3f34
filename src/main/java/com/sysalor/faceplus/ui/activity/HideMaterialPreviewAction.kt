package com.sysalor.faceplus.ui.activity

internal class HideMaterialPreviewAction(private val activity: HomeActivity,private val anime : Boolean,private val replace : Boolean
        ) : () -> Unit {
    /**
     * Function type lets this be passed as a no-argument callback.
     */
    override fun invoke() {

        activity.hideMaterialPreview()
    }
}
