/*
 * Marks the account-hold tip as shown on the IO dispatcher, then shows the VIP dialog on the
 * observer's activity.
 */
package com.sysalor.faceplus.ui.activity

import app.listener.HomeAccountHoldObserver
import com.sysalor.faceplus.service.vip.wrap.GooglePayAccountHoldWrap
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun accountHoldBlock(observer: HomeAccountHoldObserver<*>, googlePayVipInfoBean: GooglePayVipInfoBean) {
    withContext(Dispatchers.IO) {
        GooglePayAccountHoldWrap.updateHasShowAccountHoldTips()
    }
    val activity = observer.activity
    // If service is null, no dialog appears, but the tip is already recorded as shown.
    GooglePayAccountHoldWrap.service?.showVipDialog(activity, activity.supportFragmentManager, googlePayVipInfoBean)
}
