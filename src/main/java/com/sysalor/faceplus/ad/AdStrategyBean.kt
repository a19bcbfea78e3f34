/*
 * Holds one placement's ad strategy: a show cap and a percentage threshold read by Gson under
 * either key spelling, plus a mutable use counter.
 */
package com.sysalor.faceplus.ad

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdStrategyBean(
    @SerializedName(value = "adCount", alternate = ["AdCount"])
    val adCount:Int = 0,
    @SerializedName(value = "adRandom", alternate = ["Adrandom"])
    val adRandom:Int = 0,
    var useCount:Int = 0
):Serializable{
    companion object{
        //广告响应最大次数，0表示不限制
        const val AD_COUNT_MAX = 0
    }
}
