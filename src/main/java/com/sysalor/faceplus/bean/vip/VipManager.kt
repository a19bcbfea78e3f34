/*
 * Checks VIP status through the GooglePayManager singleton on the IO dispatcher, so callers
 * suspend instead of blocking.
 */
package com.sysalor.faceplus.bean.vip

import com.sysalor.faceplus.pay.google.GooglePayManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VipManager {

    suspend fun isVipkt(): Boolean = withContext(Dispatchers.IO) {
        GooglePayManager.getInstance().queryIsVip()
    }
}
