/*
 * Serializable holder of an ad list JSON object and a country string, with the list turned back
 * into JSON text.
 */
package com.sysalor.faceplus.bean

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.Serializable

data class AdConfigBean(val adlist: JsonObject, val country: String) : Serializable {
    fun getAdListJson(): String {
        return Gson().toJson(adlist)
    }
}
