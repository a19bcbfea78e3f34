/*
 * Stores one payment-method code for a feature and decides from it whether the feature is free or
 * paid. Callers either pass callbacks to getVipSwitchType or ask isVipFun for a boolean, and both
 * read the same code.
 */
package com.sysalor.faceplus.bean.vip

import java.io.Serializable

data class FunBean(var payment_method: Int = 1) :
    Serializable {
    companion object {
        const val PAYMENT_VIP = 1

        const val PAYMENT_REWARDED = 2

        const val PAYMENT_VIP_AFTER_REWARDED = 3

        const val PAYMENT_FREE = 4
    }

    /**
     * Only free or vip is ever run. PAYMENT_FREE runs free, while codes 1 to 3 and any unknown
     * value run vip.
     */
    fun getVipSwitchType(
        free: () -> Unit,
        vip: () -> Unit,
        rewarded: () -> Unit,
        vipAfterRewarded: () -> Unit,
    ) {
        when (payment_method) {
            PAYMENT_VIP -> {
                //付费
                vip()
            }
            PAYMENT_REWARDED -> {
                vip()
            }
            PAYMENT_VIP_AFTER_REWARDED -> {
                vip()
            }
            PAYMENT_FREE -> {
                free()
            }
            else -> {
                //付费
                vip()
            }
        }
    }

    /**
     * Any code other than PAYMENT_FREE counts as VIP, including unknown values, so this agrees
     * with the routing in getVipSwitchType.
     */
    fun isVipFun(): Boolean {
        return payment_method != PAYMENT_FREE
    }
}
