/*
 * Loads ads from a list of AdBean configurations one after another and gives the caller at most
 * one AdResult, on the main thread. The loop runs on the IO dispatcher, and each bean's adType
 * picks an AdRequest. That request's load runs on the main dispatcher through loadRequest. An
 * AdStatusListener stores the outcome in a local variable that the loop polls, retrying failures
 * up to the bean's numberOfRetries. AutoService registers the class as an AdLoader implementation.
 */
package com.sysalor.ad

import android.content.Context
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.google.auto.service.AutoService
import com.sysalor.ad.loader.AdLoader
import com.sysalor.ad.loader.AdRequest
import com.sysalor.ad.loader.AdStatusListener
import com.sysalor.ad.loader.BannerAdRequest
import com.sysalor.ad.loader.InterstitialAdRequest
import com.sysalor.ad.loader.NativeAdRequest
import com.sysalor.ad.loader.RewardedInterstitialAdRequest
import com.sysalor.ad.loader.RewardedVideoAdRequest
import com.sysalor.ad.loader.SplashAdRequest
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

@AutoService(AdLoader::class)
class AdmobLoader : AdLoader {

    override suspend fun load(
        context: Context,
        adBeans: List<AdBean>?,
        callBack: (result: AdResult) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            Timber.tag("wlq").d("load 开始...")
            // A null or empty list returns at once, and the callback is never invoked.
            adBeans?.run {
                if (isEmpty()) {
                    return@withContext
                }
            } ?: return@withContext

            Timber.tag("wlq").d("load 进行...")
            // Only a weak reference to the callback is kept, so if the callback is collected
            // before a result arrives, nothing is delivered.
            val callBackRef = WeakReference(callBack)

            Timber.tag("wlq").d("load 开启携程进行循环...")
            adBeans.forEachIndexed { index, adBean ->
                Timber.tag("wlq").d("load 循环索引${index}...")
                try {
                    // For the first and last bean, a missing AdConfigManager.adLogListener throws,
                    // and the catch below then ends the whole load without a callback.
                    if (index == 0 || index == adBeans.size - 1) {
                        AdConfigManager.adLogListener ?: throw NullPointerException()
                    }

                    // An unknown adType gives a null request, so loadRequest does nothing, result
                    // stays null, and the loop waits out the full timeout before moving to the
                    // next bean.
                    val adRequest: AdRequest? = when (adBean.adType) {
                        "banner" -> BannerAdRequest()
                        "native" -> NativeAdRequest()
                        "splash" -> SplashAdRequest()
                        "interstitial" -> InterstitialAdRequest()
                        "rewardedvideo" -> RewardedVideoAdRequest()
                        "rewardedInterstitial" -> RewardedInterstitialAdRequest()
                        else -> null
                    }

                    // Written only by the listener callbacks and read by the polling loop below.
                    var result: AdResult? = null
                    // For example, numberOfRetries 2 allows up to three loads of this bean: the
                    // first plus two reloads.
                    var retryNumber: Int = adBean.numberOfRetries
                    val adResultListener = object : AdStatusListener {
                        override fun onSuccess(adResult: AdResult.SuccessAdResult) {
                            result = adResult
                        }

                        override fun onFail(adResult: AdResult.FailAdResult) {
                            result = adResult
                        }
                    }
                    // The 5000 ms timeout below covers this load and all its retries together; if
                    // it expires, result may still be null and the bean is skipped.
                    loadRequest(adRequest, context, adBean, adResultListener)
                    // Poll every 100 ms for a result, reloading after a failure while retries remain
                    withTimeoutOrNull(5000L) {
                        delay(100)
                        while (true) {
                            when (result) {
                                is AdResult.SuccessAdResult -> {
                                    Timber.tag("wlq").d("load 成功拿到结果")
                                    return@withTimeoutOrNull
                                }
                                is AdResult.FailAdResult -> {
                                    if (retryNumber > 0) {
                                        Timber.tag("wlq").d("load 失败重试")
                                        // The failure is cleared before reloading, so each retry
                                        // waits for a new result from that reload.
                                        retryNumber--
                                        result = null
                                        loadRequest(adRequest, context, adBean, adResultListener)
                                    } else {
                                        Timber.tag("wlq").d("load 失败重试次数用完,继续循环")
                                        // The failure stays in result; for any bean but the last
                                        // it is dropped and the next bean is tried.
                                        return@withTimeoutOrNull
                                    }
                                }
                                null -> {}
                            }
                            delay(100)
                        }
                    }

                    // Earlier beans only report a success; the last bean reports whatever it got
                    result?.run {
                        // A failed or empty outcome on a non-last bean falls through to the next
                        // iteration.
                        if (index != adBeans.size - 1) {
                            if (this is AdResult.SuccessAdResult) {
                                withContext(Dispatchers.Main) {
                                    callBackRef.get()?.invoke(this@run)
                                }
                                // Returning from withContext ends the whole load, so later beans
                                // are never tried after a success.
                                return@withContext
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                callBackRef.get()?.invoke(this@run)
                            }
                            return@withContext
                        }
                    }

                } catch (e: Throwable) {
                    // Any exception from this bean ends the load for all remaining beans, and the
                    // callback is not invoked.
                    e.printStackTrace()
                    return@withContext
                }
            }
        }
    }

    /**
     * Runs the request's load on the main dispatcher and returns once that call returns; the
     * result itself arrives later through the listener.
     */
    suspend fun loadRequest(
        adRequest: AdRequest?,
        context: Context,
        adBean: AdBean,
        adStatusListener: AdStatusListener
    ) {
        withContext(Dispatchers.Main) {
            adRequest?.load(context, adBean, adStatusListener)
        }
    }
}
