/*
 * Shows the account-hold VIP tip for the given purchase record, then recomputes and stores the
 * app-wide VIP flag.
 */
package com.sysalor.faceplus.ui.activity

import app.listener.HomeAccountHoldObserver
import app.vip.VipService
import com.sysalor.faceplus.service.vip.wrap.GooglePayAccountHoldWrap
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean

suspend fun HomeAccountHoldObserver<*>.showAccountHoldTips(bean: GooglePayVipInfoBean) {
    val vipService: VipService? = GooglePayAccountHoldWrap.service
    // With no service set, the tip is skipped but the VIP refresh still runs.
    vipService?.showVipTips(activity, bean)
    refreshVipAfterAccountHold()
}
