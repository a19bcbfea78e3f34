package app.download

import java.io.Serializable

/**
 * A store product as the paywalls show it: the sku, its price text, price in micros and the ISO 8601
 * periods ("P1W", "P3D"). name, subPeriod, subFreeTrialPeriod and length are the names some callers use.
 */
class DownloadInfo(
    @JvmField val sku: String,
    @JvmField val price: String,
    @JvmField val title: String,
    @JvmField val description: String
) : Serializable {
    var priceAmountMicros = 0L
    var freeTrialPeriod = ""
    var subscriptionPeriod = ""

    val name get() = sku
    val subPeriod get() = subscriptionPeriod
    val subFreeTrialPeriod get() = freeTrialPeriod
    val length get() = priceAmountMicros

    /** True when the product starts with a free trial. */
    fun hasPath() = freeTrialPeriod.isNotEmpty()

    val showTrial get() = hasPath()
}
