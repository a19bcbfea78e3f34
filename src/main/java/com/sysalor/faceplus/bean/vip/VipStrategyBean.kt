/*
 * Holds purchase-strategy settings, mostly product ID strings with defaults, and builds the
 * ordered list of payment items to offer.
 */
package com.sysalor.faceplus.bean.vip

import java.io.Serializable

data class VipStrategyBean(
    val Guide_VIP: String = "",
    val first_open_app_pay_id: String = "face.week.0.99",
    val first_payment_item: String = "face.week.0.99",
    val second_payment_item: String = "face.month.3.99_3",
    var third_payment_item: String = "face.year.24.99_7",
    val try_free_for_3_days: Boolean = false,
    val try_free_for_3_days_id: String = "face.month.3.99_3",
    val try_free_vip_id: String = "face.month.3.99_3",
    val Guide_first_VIP: Boolean = true
) : Serializable {
    companion object

    /**
     * Adds the first, second and third payment items in that order and skips empty ones. With the
     * defaults it returns three IDs. If second_payment_item is empty it returns first and third
     * only. Equal IDs are not merged.
     */
    fun getPayItemList(): List<String> {
        val list = arrayListOf<String>()

        if (first_payment_item.isNotEmpty()) {
            list.add(first_payment_item)
        }

        if (second_payment_item.isNotEmpty()) {
            list.add(second_payment_item)
        }

        // third_payment_item is a var, so a value set after construction shows up on the next
        // call.
        if (third_payment_item.isNotEmpty()) {
            list.add(third_payment_item)
        }

        return list
    }
}
