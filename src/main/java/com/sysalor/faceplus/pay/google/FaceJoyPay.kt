/*
 * Reads the purchases reported by the Google Pay manager and turns each one into a
 * GooglePayVipInfoBean. It hands that list to GooglePayAccountHoldWrap to check its account-hold
 * status. When the manager reports no purchases, the wrap checks the locally stored purchases
 * instead.
 */
package com.sysalor.faceplus.pay.google

import com.sysalor.faceplus.service.vip.wrap.GooglePayAccountHoldWrap
import com.sysalor.googlepay.api.ProductType
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean

class FaceJoyPay {

    /**
     * 查询已购买的商品，并同步账号保留状态
     */
    suspend fun queryMyPurchases() {
        val manager = GooglePayManager.getInstance()
        val purchases = manager.queryPurchases()

        var vipInfoBeans = mutableListOf<GooglePayVipInfoBean>()
        if (purchases.isNotEmpty()) {
            for (purchase in purchases) {
                var vipInfoBean = GooglePayVipInfoBean().apply {
                    this.orderId = purchase.orderId
                    this.productId = purchase.productId
                    // Only the exact type string "subs" maps to SUB_APP; any other value,
                    // including an unexpected one, is stored as IN_APP.
                    this.productType = if (purchase.productType == "subs") {
                        ProductType.SUB_APP
                    } else {
                        ProductType.IN_APP
                    }.productType
                    this.purchaseTime = purchase.purchaseTime
                    this.purchaseToken = purchase.purchaseToken
                }
                vipInfoBeans.add(vipInfoBean)
            }
            GooglePayAccountHoldWrap
                .verifyPurchaseAccountHoldStatus(vipInfoBeans)
        } else {
            GooglePayAccountHoldWrap
                .verifyLocalDatabasePurchaseAccountHold()
        }

    }
}
