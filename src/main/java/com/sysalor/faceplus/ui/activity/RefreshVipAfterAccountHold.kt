/*
 * Recomputes VIP status off the main thread and stores it on the app instance; the caller suspends
 * until it is done.
 */
package com.sysalor.faceplus.ui.activity

import app.listener.HomeAccountHoldObserver
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.vip.VipManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeAccountHoldObserver<*>.refreshVipAfterAccountHold() {
    withContext(Dispatchers.IO) {
        val result = VipManager.isVipkt()
        // setVip is called from the IO thread as well.
        App.getInstance().setVip(result)
    }
}
