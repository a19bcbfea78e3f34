/*
 * Loads one ad by turning the request's callback into a flow and returning the first result that
 * is not a failure. Each collection sets a callback on the request and calls request.load. A
 * failure is logged and thrown as AdLoadFailException. retry then runs the whole flow again, so
 * each attempt sets a new callback and loads again.
 */
package com.sysalor.ad.adbase.interfaces

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.exception.AdLoadFailException
import com.sysalor.ad.loader.AdCallback
import com.sysalor.ad.loader.AdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.isActive
import timber.log.Timber

internal class LoadByStrategy(
    private val request: AdRequest,
    private val context: Context,
    private val adBean: AdBean
) {

    suspend fun CoroutineScope.load(): AdResult {
        return callbackFlow<AdResult> {
            // The callback handles one result only: it clears itself after the first result, so
            // later calls from the same request are not delivered.
            request.callback = object : AdCallback {
                override fun onResult(adResult: AdResult) {
                    if (isActive) {
                        trySend(adResult)
                    }
                    request.callback = null
                }
            }
            request.load(context, adBean)
            // Keeps the producer open until first() cancels it or the flow fails; without this,
            // callbackFlow throws when its block returns.
            awaitClose {
                /**
                 * 协程取消后停止广告回调
                 */
                request.callback = null
            }
        }
            .onEach {
                AdConfigure.instance.release()
                if (it is AdResult.FailAdResult) {
                    it.apply {
                        Timber.tag("广告").e("-------------------------------------------------------------------")
                        Timber.tag("广告").e("广告加载失败")
                        Timber.tag("广告").e("广告商:${adBean.advertiser}")
                        Timber.tag("广告").e("广告位:${adBean.placement}")
                        Timber.tag("广告").e("广告ID:${adBean.id}")
                        Timber.tag("广告").e("广告类型:${adBean.adType}")
                        Timber.tag("广告").e("错误信息:$msg")
                        Timber.tag("广告").e("-------------------------------------------------------------------")
                    }
                    throw AdLoadFailException()
                }
            }
            .onStart {
                if (currentCoroutineContext().isActive) {
                    AdConfigure.instance.release()
                    Timber.tag("广告").i("开始加载:${adBean.placement}广告")

                }
            }
            .retry(adBean.numberOfRetries.toLong()) {
                Timber.tag("广告").e("广告进入retry重试")
                it is AdLoadFailException
            }
            .first()
    }
}
