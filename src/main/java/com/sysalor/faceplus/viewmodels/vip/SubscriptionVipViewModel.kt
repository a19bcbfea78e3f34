/*
 * Wraps Google Play billing, a per-day app data record and remote config for the subscription
 * screen. The free-trial counter is read and written through today's record, with writes done on
 * the IO dispatcher. Purchase info takes the first queried purchase, looks up its product details
 * and stamps an end time. Price and trial texts are formatted from one product's detail fields.
 */
package com.sysalor.faceplus.viewmodels.vip

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.download.DownloadInfo as SkuDetail
import com.android.billingclient.api.BillingClient
import com.sysalor.common.util.StringUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.vip.PurchasesBean
import com.sysalor.faceplus.bean.vip.VipStrategyBean
import com.sysalor.faceplus.db.repository.AppDataInfoRepository
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.vip.SubscriptionVipRepository
import com.hilyfux.gles.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.util.Calendar

class SubscriptionVipViewModel : ViewModel() {

    /**
     * Held as mutable state but exposed read-only through skuDetailFlow; nothing in this class
     * writes it.
     */
    val skuDetailState = MutableStateFlow<SkuDetail?>(null)
    val skuDetailFlow: StateFlow<SkuDetail?> = skuDetailState

    suspend fun recordFreeTrialCount() = withContext(Dispatchers.IO) {
        // When there is no record for today, null is returned and nothing is saved.
        val bean = AppDataInfoRepository.getInstance().getTodayData() ?: return@withContext null
        bean.showFreeTrialCount++
        bean.showFreeTrialCount =
            bean.showFreeTrialCount
        AppDataInfoRepository.getInstance().saveBean(bean)
    }

    /**
     * Any exception while reading today's record yields false.
     */
    suspend fun showFreeTrial() = try {
        AppDataInfoRepository.getInstance().getTodayData()?.showFreeTrialCount ?: 0 <= 2
    } catch (e: Exception) {
        false
    }

    suspend fun getVipPurchaseInfo(): PurchasesBean? {
        // A null or empty purchase list gives an empty PurchasesBean rather than null.
        val list = GooglePayManager.getInstance().queryPurchases() ?: return PurchasesBean()
        if (list.isNullOrEmpty()) {
            return PurchasesBean()
        }
        try {
            // Only the first purchase is used; the rest of the list is ignored.
            val purchasesBean = list?.get(0) ?: return null
            val skuDetail = GooglePayManager.getInstance()
                .querySkuDetail(purchasesBean.productType, purchasesBean.productId)
            val p = StringUtil.parseDuration(skuDetail?.subscriptionPeriod)

            // End time is the purchase time plus the subscription period in days
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = purchasesBean.purchaseTime
            // With p at 30, endTime lands 30 calendar days after purchaseTime.
            calendar.add(Calendar.DATE, p)
            purchasesBean.endTime = calendar.timeInMillis
            return purchasesBean
        } catch (e: Exception) {
            // Any failure in the lookup or date math falls through to an empty PurchasesBean
            // below.
            e.printStackTrace()
        }
        return PurchasesBean()
    }

    suspend fun getSkuDetails(skuId: String) =
        GooglePayManager.getInstance().querySkuDetail(
            skuType = BillingClient.SkuType.SUBS,
            skuId = skuId
        )

    suspend fun getVipStrategy(): VipStrategyBean? {
        return RemoteConfig.getInstance().getVipStrategyConfig()
    }

    /**
     * Returns the button text first and the price line second; both depend on whether
     * freeTrialPeriod is empty.
     */
    fun getPriceAndTrialText(skuDetail: SkuDetail): Pair<String, String> {
        val repository = SubscriptionVipRepository.getInstance()
        val freeTrial = if (TextUtils.isEmpty(skuDetail.freeTrialPeriod)) {
            App.getApp().getString(R.string.start)
        } else {
            repository.getFreeTrialText(skuDetail)
        }
        val periodName =
            repository.getPeriodName(
                repository.parsePeriodDays(skuDetail.subscriptionPeriod ?: "")
            )

        val s = if (TextUtils.isEmpty(skuDetail.freeTrialPeriod)) {
            App.getApp().getString(R.string.a250, skuDetail.price, periodName)
        } else {
            App.getApp().getString(R.string.trial_ends_after, skuDetail.price, periodName)
        }
        return Pair(freeTrial, s)
    }
}
