/*
 * Forwards account-hold and purchase calls to a VipService found through AutoServiceUtil, one
 * service call per method. For example, updateHasShowAccountHoldTips clears the VIP info and
 * verifyLocalDatabasePurchaseAccountHold refreshes it.
 */
package com.sysalor.faceplus.service.vip.wrap

import app.vip.VipService
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.sysalor.component.util.AutoServiceUtil

object GooglePayAccountHoldWrap {
    // 服务可能未注册，为空时各方法不做处理
    val service by lazy {
        // The load runs only on first access. Lazy keeps whatever it returned, null included, so a
        // service registered later is not picked up.
        AutoServiceUtil.load(VipService::class.java)
    }

    /**
     * 是否处于账号保留状态
     */
    suspend fun isAccountHoldStatus(): Boolean {
        return service?.isAccountHoldStatus() ?: false
    }

    /**
     * 验证购买记录的账号保留状态
     */
    suspend fun verifyPurchaseAccountHoldStatus(googlePayVipInfoBeans: MutableList<GooglePayVipInfoBean>) {
        service?.saveVipInfoList(googlePayVipInfoBeans)
    }

    /**
     * 更新是否已显示账号保留提示
     */
    suspend fun updateHasShowAccountHoldTips() {
        service?.clearVipInfo()
    }

    /**
     * 验证本地数据库中购买记录的账号保留状态
     */
    suspend fun verifyLocalDatabasePurchaseAccountHold() {
        service?.refreshVipInfo()
    }

    /**
     * 购买上报
     */
    suspend fun enjoyPurchaseReport(googlePayVipInfoBean: GooglePayVipInfoBean) {
        service?.updateVipInfo(googlePayVipInfoBean)
    }
}
