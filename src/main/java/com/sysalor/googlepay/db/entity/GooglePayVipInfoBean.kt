package com.sysalor.googlepay.db.entity

/**
 * One purchase as the VIP service keeps it; notificationType 5 is an account on hold.
 */
data class GooglePayVipInfoBean(
    var productId: String = "",
    var productType: Int = 0,
    var orderId: String? = null,
    var purchaseTime: Long = 0,
    var purchaseToken: String = "",
    var vipStatus: Int = 0,
    var hasShowAccountHoldTips: Boolean = false,
    var notificationType: Int = 0
)
