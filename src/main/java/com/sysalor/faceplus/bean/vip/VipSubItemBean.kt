/*
 * Holds one selectable subscription option and compares its price with a reference price to give a
 * discount percentage.
 */
package com.sysalor.faceplus.bean.vip

import app.download.DownloadInfo as SkuDetail
import java.io.Serializable

data class VipSubItemBean(var select: Boolean,
                          var title: String = "",
                          var skuDetail: SkuDetail,
                          var guideVipPrice: String = "",
                          var guideVipPriceAmountMicros: Long = 0) : Serializable {
    /**
     * Example: price 6,000,000 against guide 10,000,000 micros gives ratio 0.6, so this returns
     * "40", with any fractional percent cut off by toInt.
     */
    fun getGuideVipProductSalePercentage(): String {
        val price = skuDetail.priceAmountMicros / guideVipPriceAmountMicros.toFloat()
        return ((1.0f - price) * 100f).toInt().toString()
    }
}
