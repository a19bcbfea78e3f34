/*
 * Decides for each ad placement whether ads may load or show, using strategies read from bundled
 * JSON assets and a map of request counts per placement. getAdStrategyMap must run before canLoad
 * or canShow give useful answers, because it fills strategyMap, which both read. Users whom the
 * global view model marks as VIP never load or show ads. Nothing in this class increments
 * showCounts. getAdConfig reloads the same map and builds a platform config that gives every
 * placement one default entry.
 */
package com.sysalor.faceplus.ad

import app.asset.AssetReader
import com.sysalor.ad.config.AdStrategy
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.AdConfigBean
import com.sysalor.faceplus.bean.ad.AdPlacementBean
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject
import timber.log.Timber
import kotlin.random.Random

class AdStrategyImpl: AdStrategy {
    companion object{
        /**
         * Lazily creates the one shared instance; Kotlin's default lazy mode synchronizes the
         * first creation, so concurrent callers get the same object.
         */
        @JvmStatic
        private val instance: Lazy<AdStrategyImpl> = lazy {
            AdStrategyImpl()
        }

        @JvmStatic
        public fun getInstance(): AdStrategyImpl {
            return instance.value
        }
    }
    /**
     * key为广告位id
     * value为该广告位的广告策略
     */
    private val strategyMap = hashMapOf<String, AdStrategyBean>()
    // key为广告位id，value为该广告位的请求次数
    val showCounts = hashMapOf<String, Int>()

    override fun canLoad(adPlacementId: String): Boolean {
        val vip = App.getGlobalViewModel().isVip
        return if (vip) {
            //已购买
            false
        } else {
            // Loading is allowed when adCount is 0 (unlimited) or the count so far is below
            // adCount. A placement with no strategy falls back to a cap of 2, so counts 0 and 1
            // load and 2 does not.
            strategyMap[adPlacementId]?.adCount == AdStrategyBean.AD_COUNT_MAX
                    ||
                    (showCounts[adPlacementId] ?: 0) < (strategyMap[adPlacementId]?.adCount
                        ?: 2)
        }
    }

    override fun canShow(adPlacementId: String): Boolean {
        val vip = App.getGlobalViewModel().isVip
        if (vip) {
            return false
        }
        // Unlike canLoad, a placement with no strategy is never shown.
        val adStrategyBean = strategyMap[adPlacementId]
        if (adStrategyBean == null) {
            Timber.tag("广告策略").d("当前广告位:" + adPlacementId + "," + " 策略为空，不展示广告")
            return false
        }
        Timber.tag("广告策略").d("广告展示策略配置placementId:" + adPlacementId + ", " + adStrategyBean.toString())
        val count = showCounts[adPlacementId] ?: 0
        // The upper bound is exclusive, so roll is 1 to 100. With adRandom 30, rolls 1 to 30 pass,
        // about a 30% chance. With 0, no roll passes. With 100 or more, every roll passes.
        val roll = Random.nextInt(1, 101)
        val randomResult = roll <= adStrategyBean.adRandom
        Timber.tag("广告策略").d("随机到的数random:" + roll + ", 配置的AdRandom：" + adStrategyBean.adRandom)
        return if (randomResult) {
            //随机数满足，满足广告展示概率
            //判断该广告展示次数
            val adShowResult = (adStrategyBean.adCount == AdStrategyBean.AD_COUNT_MAX || count == 0  || count < adStrategyBean.adCount)
            Timber.tag("广告策略").d((if (adShowResult) "展示" else "不展示") + "广告，当前次数:" + count + ", 配置次数:" + if (adStrategyBean.adCount == AdStrategyBean.AD_COUNT_MAX) "无限制" else adStrategyBean.adCount)
            adShowResult
        } else {
            //随机数不满足，直接不展示该广告
            Timber.tag("广告策略").d("随机到的数random:" + roll + ",不在配置的随机数区间内:adRandom:" + adStrategyBean.adRandom + ", 不展示广告")
            false
        }
    }

    /**
     * 加载配置文件
     */
    suspend fun getAdStrategyMap():Map<String, AdStrategyBean> {
        Timber.tag("广告策略").d("adBeanJson = ")
        // 默认的json
        Timber.tag("广告策略").d("使用本地广告策略")
        // Each top-level key is a placement id, and Gson parses its value's JSON text into a bean,
        // skipping null results. A malformed base asset throws out of this function, because only
        // the extra asset is inside the try.
        return AssetReader.readAssetText(App.getGlobalViewModel(), "ad/GPAdStrategy.json")
                .let {
                    JSONObject(it)
                            .let {
                                it.keys()
                                        .asSequence()
                                        .fold(hashMapOf<String, AdStrategyBean>())
                                { acc, key ->
                                    acc.apply {
                                        Gson().fromJson(it.getString(key), AdStrategyBean::class.java)
                                                ?.let {
                                                    acc.put(key, it)
                                                }
                                    }
                                }
                            }
                }.also { maxMap->
                    try {
                        // 额外的策略配置，覆盖同名广告位的策略
                        AssetReader.readAssetText(App.getGlobalViewModel(), "ad/GPAdStrategyExtra.json")
                            .let {
                                // Extra entries replace base entries with the same placement id.
                                // parseStrategyMap returns an empty map for bad JSON, so only a
                                // failed read reaches the catch.
                                maxMap.putAll(parseStrategyMap(it))
                            }
                    } catch (e:Throwable) {
                        e.printStackTrace()
                        Timber.tag("广告").d("GPAdStrategyExtra.json 不存在")
                    }
                    // Clearing before refilling replaces the old strategies entirely, so a
                    // placement missing from the new assets loses its strategy and canShow then
                    // refuses it.
                    strategyMap.clear()
                    strategyMap.putAll(maxMap)
                }
    }

    /**
     * 解析策略Map
     */
    fun parseStrategyMap(str:String):Map<String, AdStrategyBean> = runCatching {
        // Uses the same per-key parsing as the base asset, but any exception, such as malformed
        // JSON or one bad entry, discards the whole result and returns an empty map.
        JSONObject(str).let {
            it.keys()
                    .asSequence()
                    .fold(hashMapOf<String, AdStrategyBean>())
                    { acc, key ->
                        acc.apply {
                            Gson().fromJson(it.getString(key), AdStrategyBean::class.java)
                                    ?.let {
                                        acc.put(key, it)
                                    }
                        }
                    }
        }

    }.getOrDefault(hashMapOf())

    /**
     * 获取广告配置文件
     */
    suspend fun getAdConfig(): AdConfigBean {
        // Only the keys are used: each placement id maps to a one-element array holding a default
        // AdMob AdPlacementBean serialized through Gson. Calling this also reloads strategyMap as
        // a side effect.
        val config = getAdStrategyMap().entries
            .fold(JsonObject()){ acc:JsonObject, next->
                acc.apply {
                    val defaultLoadPlatformArray = JsonArray()
                        .apply {
                            add(JsonParser.parseString(Gson().toJson(AdPlacementBean(100,"", "admob", "1"))))
                        }
                    add(next.key, defaultLoadPlatformArray)
                }
            }

       return AdConfigBean(
            config,
            "en"
        )
    }
}
