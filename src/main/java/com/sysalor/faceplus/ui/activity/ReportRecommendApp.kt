package com.sysalor.faceplus.ui.activity

import com.sysalor.common.util.ClipUtils
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import kotlinx.coroutines.delay

suspend fun HomeActivity.reportRecommendApp() {

    delay(2000L)
    // Flag is saved first, so the clipboard is handled once while the preference persists.
    if (!SPUtil.getSP("sp_report_recommend_app", false)) {
        SPUtil.setSP("sp_report_recommend_app", true)
        handleInstallSource(
            ClipUtils.getClipData(App.holder.getContext())
        )
    }
}
