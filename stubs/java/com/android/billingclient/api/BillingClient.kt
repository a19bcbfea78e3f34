// Stand-in for the Play Billing 3.x client and its ktx extensions (billing 3.x is not served here, and
// Google Play is not on a JVM). The store is BillingClient.products and BillingClient.purchases, by sku
// type, and both are empty: queries answer unpaid, a purchase flow ends as USER_CANCELED. Only a test
// fills them.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class Purchase(
    val sku: String,
    val orderId: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val purchaseState: Int = PurchaseState.PURCHASED
) {
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: MutableList<Purchase>?)
}

class SkuDetails(
    val sku: String,
    val price: String,
    val title: String,
    val description: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,
    val freeTrialPeriod: String = "",
    val subscriptionPeriod: String = "",
    val introductoryPrice: String = "",
    val introductoryPriceAmountMicros: Long = 0
)

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder {
        private var skus: List<String> = emptyList()
        private var type = ""
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Unlike the library, whose build rejects a client without this call, this stub accepts
         * the call and does nothing.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    var isReady = false
        private set

    private val main = Handler(Looper.getMainLooper())

    fun startConnection(stateListener: BillingClientStateListener) {
        // Connecting always succeeds here, with isReady true before the OK result is posted and
        // onBillingServiceDisconnected never called. The library instead binds to the Play Store
        // service and can report a failed setup.
        isReady = true
        main.post { stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    /** Buys nothing: an sku the store already holds as purchased comes back, anything else is cancelled. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val owned = purchases.values.flatten().filter { it.sku == params.skuDetails.sku }
        main.post {
            if (owned.isEmpty()) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "not purchased"), null)
            } else {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), owned)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), purchases[skuType]?.toMutableList())

    companion object {
        @JvmField
        val products = mapOf(SkuType.SUBS to mutableListOf<SkuDetails>(), SkuType.INAPP to mutableListOf())

        @JvmField
        val purchases = mapOf(SkuType.SUBS to mutableListOf<Purchase>(), SkuType.INAPP to mutableListOf())

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams) = SkuDetailsResult(
    BillingResult(BillingClient.BillingResponseCode.OK),
    BillingClient.products[params.skuType]?.filter { it.sku in params.skusList }
)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    BillingClient.purchases.values.flatten().filter { it.purchaseToken == params.purchaseToken }
        .forEach { it.isAcknowledged = true }
    return BillingResult(BillingClient.BillingResponseCode.OK)
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): BillingResult {
    BillingClient.purchases.values.forEach { list -> list.removeAll { it.purchaseToken == params.purchaseToken } }
    return BillingResult(BillingClient.BillingResponseCode.OK)
}
