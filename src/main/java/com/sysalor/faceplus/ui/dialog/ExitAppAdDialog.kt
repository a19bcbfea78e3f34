package com.sysalor.faceplus.ui.dialog

import android.view.View
import app.listener.HomeExitClickListener
import com.hilyfux.gles.R
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.ui.activity.HomeActivity
import com.sysalor.faceswap.R as FaceSwapR

/**
 * Home's exit confirmation when the "exitapp_ad_native" placement is configured; leaving goes the
 * same way as the plain confirmation.
 */
class ExitAppAdDialog : TipsDialog() {
    override fun initView(view: View) {
        super.initView(view)
        contentView.text = getString(R.string.z100, resToString(FaceSwapR.string.app_name))
        onSureClickListener = HomeExitClickListener(requireActivity() as HomeActivity)
    }
}
