/*
 * Derives home VIP card visibility from a loading state shared through the repository and from the
 * VIP holder, and builds the card's free-trial text from subscription SKU details.
 */
package com.sysalor.faceplus.viewmodels.home

import androidx.lifecycle.ViewModel
import com.android.billingclient.api.BillingClient
import com.sysalor.faceplus.App
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.home.HomeFragmentDataRepository
import com.sysalor.faceplus.repositorys.vip.SubscriptionVipRepository
import kotlinx.coroutines.flow.map

class HomeFragmentViewModel : ViewModel() {
    private val vipCardState = HomeFragmentDataRepository.getInstance().loadingState
    val showVipCardFlow = vipCardState.map {
        // True only when neither the VIP flag nor the loading state is true.
        !(App.getVipHolder().vip || it)
    }

    suspend fun getVipCardFreeTrialInfo(): String {
        val skuId = RemoteConfig.getInstance().getVipStrategyConfig().first_open_app_pay_id
        val skuDetails =
            GooglePayManager.getInstance().querySkuDetail(BillingClient.SkuType.SUBS, skuId)
        // Empty text when no SKU details come back or hasPath is false.
        return if (skuDetails != null && skuDetails.hasPath()) {
            SubscriptionVipRepository.getInstance().getFreeTrialText(skuDetails)
        } else {
            ""
        }
    }

    fun showVipCard() {
        // This state comes from the repository's shared instance, and showVipCardFlow then emits
        // false.
        vipCardState.value = true
    }
}
