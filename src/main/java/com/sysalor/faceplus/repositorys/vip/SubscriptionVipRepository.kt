/*
 * Builds the list of subscription offers for the VIP screen. The product ids and the guide product
 * come from the remote VIP strategy, and their details are queried from Google Play billing.
 * Results are sorted into the order the strategy lists the ids and wrapped with a period label.
 * One item is then marked selected. Helper methods turn period strings into day counts and
 * localized labels.
 */
package com.sysalor.faceplus.repositorys.vip

import app.download.DownloadInfo
import com.android.billingclient.api.BillingClient
import com.sysalor.common.util.StringUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.vip.VipStrategyBean
import com.sysalor.faceplus.bean.vip.VipSubItemBean
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.hilyfux.gles.R

class SubscriptionVipRepository {

    companion object {
        private val instance = lazy {
            SubscriptionVipRepository()
        }

        fun getInstance() = instance.value
    }

    suspend fun getMainSubscriptionVipProductLists():List<VipSubItemBean>{
        val vipStrategy = RemoteConfig.getInstance().getVipStrategyConfig()
        val subProductIds = vipStrategy.getPayItemList()
        // No configured ids means no billing query is made and an empty list is returned.
        if (subProductIds.isNullOrEmpty()){
            return mutableListOf()
        }

        val skuDetailList =GooglePayManager.getInstance().querySkuDetails(BillingClient.SkuType.SUBS, subProductIds)
        // The guide product is fetched on its own so its price can later be copied onto the
        // matching item in the list.
        val skuDetailFlashBean = GooglePayManager.getInstance().querySkuDetail(BillingClient.SkuType.SUBS, vipStrategy.Guide_VIP)
        // Even if the guide product was found, an empty detail list still yields an empty result.
        if (skuDetailList.isNullOrEmpty()) {
            return mutableListOf()
        }


        // Maps each id to its position in the strategy list, e.g. ["a","b"] gives a=0, b=1; a
        // repeated id keeps its last index.
        val skuIndexMap = mutableMapOf<String, Int>()
        subProductIds.forEachIndexed { index, sku ->
            skuIndexMap[sku] = index
        }
        return skuDetailList.sortedWith(SkuIndexComparator(skuIndexMap)).map {
            // An item starts selected only when its name equals the strategy's Guide_VIP id.
            val select = vipStrategy.Guide_VIP == it.name
            VipSubItemBean(
                select,
                getPeriodName(parsePeriodDays(it.subPeriod)) ?: "",
                it
            )
        }.also {
            // The guide product is matched by subscription period, not by name, and only the first
            // item with that period takes its price and length.
            if (skuDetailFlashBean != null) {
                it.find {vipSubItemBean->
                    vipSubItemBean.skuDetail.subPeriod == skuDetailFlashBean.subPeriod
                }?.apply {
                    select = true
                    guideVipPrice = skuDetailFlashBean.price
                    guideVipPriceAmountMicros = skuDetailFlashBean.length
                }
            }

            // If nothing was selected by name or period, the first item becomes the default
            // choice.
            if (it.isNotEmpty() && !it.any { vipSubItemBean ->
                    vipSubItemBean.select
                }) {
                it[0].select = true
            }
        }
    }

    class SkuIndexComparator(private val skuIndexMap: MutableMap<String, Int>) :
        Comparator<DownloadInfo> {

        /**
         * A name missing from the map gives a null index, and compareValues sorts null before any
         * number.
         */
        override fun compare(o1: DownloadInfo, o2: DownloadInfo): Int {
            val map1 = skuIndexMap[o1.name]
            val map2 = skuIndexMap[o2.name]
            return compareValues(map1, map2)
        }
    }

    fun getFreeTrialText(skuDetail: DownloadInfo): String {
        val freeTrialDays = parsePeriodDays(skuDetail.subFreeTrialPeriod)
        // For example, a 3-day trial gives "3 " plus the localized days word, which is then
        // inserted into the free_trial format string.
        val arg = "${freeTrialDays} ${App.obtainApp().getString(R.string.days)}"
        return App.obtainApp().getString(R.string.free_trial, arg)
    }


    fun parsePeriodDays(period: String): Int {
        return StringUtil.parseDuration(period)
    }

    fun getPeriodName(freeTrialDays: Int): String {
        // Only exact counts 7, 180 and 365 get their own label. Any other value, including 30 or
        // 0, falls back to the month label.
        return when (freeTrialDays) {
            7 -> {
                App.obtainApp().getString(R.string.week)
            }
            180 -> {
                App.obtainApp().getString(R.string.six_month)
            }
            365 -> {
                App.obtainApp().getString(R.string.year)
            }
            else -> {
                App.obtainApp().getString(R.string.month)
            }
        }
    }

}
