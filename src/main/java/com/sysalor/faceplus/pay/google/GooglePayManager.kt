/*
 * Wraps Google Play Billing for the app. A lazily created singleton owns one BillingClient, and
 * its purchase listener unlocks VIP, acknowledges and reports the purchase, then passes a numeric
 * result to the DownloadCallback that pay stored. connect must open the client before queries
 * work; queryIsVip waits up to two seconds for it to become ready. Query methods run billing calls
 * on Dispatchers.IO, map SkuDetails into DownloadInfo and split current purchases into
 * subscription and in-app lists. pay writes callback and currentSkuId and the listener reads them;
 * clear drops the callback on ON_DESTROY.
 */
package com.sysalor.faceplus.pay.google

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.download.DownloadInfo
import app.download.listener.DownloadCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.appsflyer.AppsFlyerLib
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.config.AdVipConfig
import com.sysalor.common.util.ListUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.vip.PurchasesBean
import com.sysalor.faceplus.service.vip.wrap.GooglePayAccountHoldWrap
import com.sysalor.googlepay.api.ProductType
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.google.firebase.analytics.FirebaseAnalytics
import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class GooglePayManager : LifecycleObserver {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * build only one manager and one BillingClient.
         */
        private val lazyInstance = lazy { GooglePayManager() }

        fun getInstance(): GooglePayManager = lazyInstance.value
    }

    /**
     * MainScope runs on the main dispatcher with a supervisor job, so the acknowledge-and-report
     * coroutines start on the main thread; acknowledgePurchase itself moves the billing call to
     * IO.
     */
    var scope: CoroutineScope = MainScope()
    var billingClient: BillingClient

    /**
     * Starts empty and init adds nothing, so queryInAppSkuDetailsList asks for an empty id list
     * unless a caller fills this first.
     */
    var inAppSkuIds: MutableList<String> = mutableListOf()
    var subAppSkuIds: MutableList<String> = mutableListOf()

    /**
     * Set by pay, read by purchasesUpdatedListener and nulled by clear. Result codes are 0 for a
     * returned purchase, 1 for a cancel or an OK result with no purchases, 2 for unsupported
     * feature or disconnected service, and -1 for anything else.
     */
    var callback: DownloadCallback? = null

    /**
     * Holds the id from the last pay call; results that carry no purchase report this id instead.
     */
    var currentSkuId = ""

    /**
     * 谷歌购买结果监听
     * @property purchasesUpdatedListener
     */
    val purchasesUpdatedListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Timber.tag("谷歌支付").d("支付回调:code:" + billingResult.responseCode + ", message:" + billingResult.debugMessage)
            // Maps each billing response code to one callback code. A null callback skips the
            // report silently.
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> callback?.onPayResult(
                    2,
                    billingResult.debugMessage,
                    currentSkuId
                )
                // An OK result with a null or empty list is reported as 1, the same code as a user
                // cancel.
                BillingClient.BillingResponseCode.OK -> if (purchases != null && purchases.isNotEmpty()) {
                    for (purchase in purchases) {
                        Timber.tag("谷歌支付").d("购买成功:skuId:" + purchase.sku + ",订单id:" + purchase.orderId)
                    }
                    // Only the first purchase is acted on; any others in the same update are only
                    // logged.
                    val purchase = purchases[0]
                    Timber.tag("谷歌支付").i("Purchases: 商品是否已确认购买：%s", purchase.isAcknowledged)
                    // A PENDING purchase takes the else branch. It still reports code 0, but VIP
                    // is not set and the purchase is not acknowledged here; queryPurchases
                    // acknowledges it later if it turns up among subscriptions.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        App.holder.get().setVip(true)
                        AdVipConfig.getInstance().setVip(true)
                        AdConfigure.instance.showAd = false
                        // 确认购买，上报并保存订阅信息
                        scope.launch {
                            // Acknowledgement is awaited before the analytics and server reports.
                            // The block is launched asynchronously, so the callback below fires
                            // before any of this finishes.
                            acknowledgePurchase(purchase)
                            val orderId = purchase.orderId
                            val sku = purchase.sku
                            val purchaseTime = purchase.purchaseTime
                            val purchaseToken = purchase.purchaseToken
                            val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(App.holder.get())
                            EnjoyStaInternal.getInstance()
                                .eventReportPurchase(orderId, sku, purchaseTime, purchaseToken, appsFlyerUID)
                            val vipInfoBean = GooglePayVipInfoBean()
                            vipInfoBean.orderId = purchase.orderId
                            vipInfoBean.productId = purchase.sku
                            vipInfoBean.purchaseTime = purchase.purchaseTime
                            vipInfoBean.purchaseToken = purchase.purchaseToken
                            // Always recorded as a subscription, whatever kind of product
                            // triggered the listener.
                            vipInfoBean.productType = ProductType.SUB_APP.productType
                            GooglePayAccountHoldWrap.enjoyPurchaseReport(vipInfoBean)
                            Timber.tag("谷歌支付").i(
                                "确认购买交易code :%s, msg: %s",
                                billingResult.responseCode,
                                billingResult.debugMessage
                            )
                        }
                        // Runs synchronously in the listener, so the caller hears of success while
                        // acknowledgement is still in flight.
                        callback?.onPayResult(
                            0,
                            billingResult.debugMessage,
                            purchases[0].sku
                        )
                    } else {
                        callback?.onPayResult(
                            0,
                            billingResult.debugMessage,
                            purchases[0].sku
                        )
                    }
                } else {
                    callback?.onPayResult(1, billingResult.debugMessage, currentSkuId)
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> callback?.onPayResult(
                    1,
                    billingResult.debugMessage,
                    currentSkuId
                )
                else -> callback?.onPayResult(-1, billingResult.debugMessage, currentSkuId)
            }
        }

    init {
        // Lists and currentSkuId are re-initialised here on top of their declarations. Only the
        // three subscription ids below are preset.
        subAppSkuIds = mutableListOf()
        inAppSkuIds = mutableListOf()
        currentSkuId = ""
        subAppSkuIds.add("face.week.0.99")
        subAppSkuIds.add("face.month.3.99_3")
        subAppSkuIds.add("face.year.24.99_7")

        // The billing library requires enablePendingPurchases before build. The client is created
        // here but not connected; connect must be called before any query.
        billingClient = BillingClient.newBuilder(App.holder.get())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    fun connect() {
        // The setup listener only logs its result. Nothing retries a failed connection, and
        // readiness is later read from billingClient.isReady.
        billingClient.startConnection(BillingSetupListener())
    }

    /**
     * 谷歌支付页面UI
     * @param activity Activity
     */
    suspend fun pay(activity: Activity?, skuId: String, productType: String, callback: DownloadCallback?) {
        // Ties analytics events to the statistics SDK's uuid before the purchase starts.
        val mFirebaseAnalytics: FirebaseAnalytics =
            FirebaseAnalytics.getInstance(App.holder.get())
        mFirebaseAnalytics.setUserId(EnjoyStaInternal.getInstance().getUuid(true))
        // A weak reference keeps the activity from being held while the suspend query runs.
        val activityWr = WeakReference(activity)
        this.callback = callback
        val skuDetail = queryGoogleSkuDetail(productType, skuId)
        // If no SkuDetails come back for the id, pay returns without launching a flow and without
        // calling the callback.
        currentSkuId = skuId
        if (skuDetail == null) {
            return
        }
        val skuDetailsParams: BillingFlowParams = BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetail)
            .build()
        val properties = HashMap<String, Any>()
        AppsFlyerLib.getInstance().logEvent(
            App.holder.get(), "initiate_payment", properties
        )
        // If the activity was collected during the query, the flow is not launched.
        val activity = activityWr.get() ?: return
        // The outcome arrives later through purchasesUpdatedListener, not from this call.
        billingClient.launchBillingFlow(activity, skuDetailsParams)
    }

    /**
     * get SKUDetail
     * @param skuType String
     * @param skuId String
     * @return SkuDetails?
     */
    suspend fun queryGoogleSkuDetail(skuType: String, skuId: String): SkuDetails? {
        val detailList = queryGoogleSkuDetails(skuType, listOf(skuId))
        // An empty list gives null; otherwise the first detail is returned, since only one id was
        // asked for.
        return if (ListUtil.isEmpty(detailList)) null else detailList[0]
    }

    /**
     * 返回所有应用内购买商品
     * @return MutableList<PurchasesBean>
     */
    suspend fun queryInAppPurchases(): MutableList<PurchasesBean> {
        // queryPurchases also acknowledges any unacknowledged subscription as a side effect, so
        // this in-app filter can trigger acknowledgements.
        val purchases: MutableList<PurchasesBean> = queryPurchases()
        val re = mutableListOf<PurchasesBean>()
        for (p in purchases) {
            if (p.productType == BillingClient.SkuType.INAPP) {
                re.add(p)
            }
        }
        return re
    }

    /**
     * 返回所有订阅商品
     * @return MutableList<PurchasesBean>
     */
    suspend fun querySubPurchases(): MutableList<PurchasesBean> {
        // Same query as queryInAppPurchases, filtered to entries tagged SUBS.
        val purchases: MutableList<PurchasesBean> = queryPurchases()
        val re = mutableListOf<PurchasesBean>()
        for (p in purchases) {
            if (p.productType == BillingClient.SkuType.SUBS) {
                re.add(p)
            }
        }
        return re
    }

    suspend fun querySkuDetail(skuType: String, skuId: String): DownloadInfo? = withContext(Dispatchers.IO) {
        val skuList = listOf(skuId)
        val detailList: List<DownloadInfo> = querySkuDetails(skuType, skuList)
        // An empty result gives null; otherwise the first of the single-id query is returned.
        if (detailList.isEmpty()) null else detailList[0]
    }

    /**
     * 谷歌查询商品详情
     * @param skuType String
     * @param skuList List<String>
     * @return List<DownloadInfo>
     */
    suspend fun querySkuDetails(
        skuType: String,
        skuList: List<String>
    ): List<DownloadInfo> = withContext(Dispatchers.IO) {
        val googleSkuDetails: List<SkuDetails> = queryGoogleSkuDetails(skuType, skuList)
        // Returning early gives a fresh empty list when the query failed or found nothing.
        if (googleSkuDetails.isEmpty()) {
            return@withContext emptyList<DownloadInfo>()
        }
        val result: MutableList<DownloadInfo> = mutableListOf()
        for (skuDetails in googleSkuDetails) {
            // Copies id, formatted price string, title and description into the app's
            // DownloadInfo.
            val skuDetail = DownloadInfo(skuDetails.sku, skuDetails.price, skuDetails.title, skuDetails.description)
            skuDetails.priceCurrencyCode
            // Micro-units: a price of 0.99 arrives as 990000.
            skuDetail.priceAmountMicros = skuDetails.priceAmountMicros
            // Free trial and subscription period are ISO 8601 durations such as P1W or P1M, and
            // are empty for in-app products.
            skuDetail.freeTrialPeriod = skuDetails.freeTrialPeriod
            skuDetail.subscriptionPeriod = skuDetails.subscriptionPeriod
            skuDetails.subscriptionPeriod
            skuDetails.introductoryPrice
            skuDetails.introductoryPriceAmountMicros
            result.add(skuDetail)
        }
        result
    }

    suspend fun querySubAppSkuDetailsList(): List<DownloadInfo> {
        return withContext(Dispatchers.IO) {
            // Queries the three preset subscription ids together in one request.
            querySkuDetails(BillingClient.SkuType.SUBS, subAppSkuIds)
        }
    }

    suspend fun queryInAppSkuDetailsList(): List<DownloadInfo> {
        return withContext(Dispatchers.IO) {
            querySkuDetails(BillingClient.SkuType.INAPP, inAppSkuIds)
        }
    }

    private suspend fun queryGoogleSkuDetails(
        skuType: String,
        skuList: List<String>
    ): List<SkuDetails> = withContext(Dispatchers.IO) {
        // Any failure is logged and turned into an empty list, so callers see "no products" rather
        // than an exception.
        try {
            //产品ID
            val params = SkuDetailsParams.newBuilder().setSkusList(ArrayList(skuList))

            params.setType(skuType)
            val result = billingClient.querySkuDetails(params.build())
            // A null skuDetailsList from the library also becomes an empty list.
            result.skuDetailsList ?: ArrayList()
        } catch (t: Throwable) {
            t.printStackTrace()
            ArrayList()
        }
    }


    /**
     * 确认购买
     * @param purchase Purchase
     */
    suspend fun acknowledgePurchase(purchase: Purchase) {
        // A null token throws before any billing call. In the listener's launched coroutine, that
        // exception ends the block, so the reports after it do not run.
        val purchaseToken = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val billingResult: BillingResult = withContext(Dispatchers.IO) {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        }
        // The result is only logged; a failed acknowledgement is not retried here.
        Timber.tag("谷歌支付").d("确认订阅交易:responseCode:" + billingResult.responseCode + ", message:" + billingResult.debugMessage)
    }

    /**
     * 可消耗商品，商品消耗完继续支付
     * @param purchaseToken String
     */
    suspend fun consumePurchase(purchaseToken: String) {
        // Consuming a one-time product lets the same id be bought again.
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        withContext(Dispatchers.IO) {
            billingClient.consumePurchase(params)
        }
    }

    /**
     * 取出该用户所有购买结果的对象
     */
    suspend fun queryPurchases(): MutableList<PurchasesBean> = withContext(Dispatchers.IO) {
        val result: MutableList<PurchasesBean> = mutableListOf()
        // This queryPurchases reads the Play Store's local purchase cache and blocks, so it runs
        // inside the IO context.
        val queryPurchaseSubsResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        val submitMatchingPurchasesResult: MutableList<Purchase>? = queryPurchaseSubsResult.purchasesList
        if (submitMatchingPurchasesResult != null && submitMatchingPurchasesResult.isNotEmpty()) {
            for (purchase in queryPurchaseSubsResult.purchasesList!!) {
                Timber.tag("谷歌支付").d("是否确认：%s", purchase.isAcknowledged)
                // Subscriptions found unacknowledged are acknowledged one by one during the query,
                // which adds an IO round trip per purchase.
                if (!purchase.isAcknowledged) {
                    acknowledgePurchase(purchase)
                }
                val purchaseBean = PurchasesBean(
                    purchase.sku,
                    purchase.purchaseTime,
                    BillingClient.SkuType.SUBS,
                    purchase.purchaseToken,
                    purchase.orderId,
                )

                result.add(purchaseBean)
            }
        }
        // In-app purchases are listed but neither acknowledged nor consumed here.
        val queryPurchaseInAppResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        val submitMatchingPurchasesResultList: MutableList<Purchase>? = queryPurchaseInAppResult.purchasesList
        if (submitMatchingPurchasesResultList != null && submitMatchingPurchasesResultList.isNotEmpty()) {
            for (purchase in queryPurchaseInAppResult.purchasesList!!) {
                val purchaseBean = PurchasesBean(
                    purchase.sku,
                    purchase.purchaseTime,
                    BillingClient.SkuType.INAPP,
                    purchase.purchaseToken,
                    purchase.orderId,
                )
                result.add(purchaseBean)
            }
        }
        // Subscriptions come first, then in-app entries, in the library's order within each group.
        result
    }

    suspend fun queryIsVip(): Boolean {
        // Any subscription present in the cached list counts as VIP; its purchase state and expiry
        // are not checked.
        if (billingClient.isReady) {
            val queryPurchaseSubsResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            if (!ListUtil.isEmpty(queryPurchaseSubsResult.purchasesList)) {
                if (queryPurchaseSubsResult.purchasesList!!.size > 0) {
                    val subsPurchase = queryPurchaseSubsResult.purchasesList!![0]
                    Timber.tag("谷歌支付").d("订阅的商品id:%s", subsPurchase.sku)
                    return true
                }
            }
            return false
        }
        // Polls isReady every 50 ms for up to 2000 ms, which is about 40 checks, before giving up.
        var success = false
        val startTime = System.currentTimeMillis()
        // 等待计费服务连接，最多 2 秒
        while (System.currentTimeMillis() - startTime <= 2000 && !success) {
            delay(50)
            success = billingClient.isReady
        }
        if (!success) {
            // Starts a new connection and reports false, even for a subscriber, because the answer
            // cannot be known yet.
            connect()
            return false
        }
        // The client is ready at this point, so the recursive call takes the ready branch and does
        // not loop again.
        return queryIsVip()
    }

    /**
     * A true result sets VIP on the app; a false result leaves any existing VIP flag unchanged.
     */
    suspend fun restorePurchases(): Boolean = queryIsVip().also { if (it) App.getApp().setVip(true) }

    /**
     * LifeCycle On Destroy Clear Listener
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        Timber.tag("谷歌支付").d("LifeCycle On Destroy Clear Listener")
        // Only the callback is dropped. The billing client, scope and currentSkuId stay alive in
        // the singleton, so a purchase finishing after this is still acknowledged but reported to
        // nobody.
        callback = null
    }

    /**
     * Only logs setup and disconnect events; it holds no state and does not reconnect.
     */
    class BillingSetupListener : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            Timber.tag("谷歌支付").d("谷歌支付响应码: %s", billingResult.responseCode)
            Timber.tag("谷歌支付").d("谷歌支付响应内容: %s", billingResult.debugMessage)
        }

        override fun onBillingServiceDisconnected() {
            Timber.tag("谷歌支付").d("谷歌链接断开")
        }
    }
}
