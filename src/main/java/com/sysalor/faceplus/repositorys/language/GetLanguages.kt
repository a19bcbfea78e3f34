/*
 * Builds the list of selectable app languages from a bundled JSON asset, read and parsed on the IO
 * dispatcher. Each entry of the "language" array becomes a LanguageBean, and entries whose code
 * starts with the device's language code are marked selected. A missing asset or any parse failure
 * gives an empty list.
 */
package com.sysalor.faceplus.repositorys.language

import com.sysalor.common.util.AppUtil
import app.asset.AssetReader
import com.sysalor.common.util.LanguageUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.language.LanguageBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LanguageRepository {

    suspend fun getLanguages(): List<LanguageBean> = withContext(Dispatchers.IO) {
        val json = AssetReader.readAssetText(App.getApp(), "language/languageConfig.json")
        val languageBeans: MutableList<LanguageBean>

        if (json != null) {
            try {
                val jsonObject = JSONObject(json)
                val languageJson = jsonObject.getJSONArray("language")
                languageBeans = mutableListOf()
                var systemDefault =
                    LanguageUtil.getLanguageCode(App.getApp(), AppUtil.getLanguageCountryUnderLine(App.getApp()))
                // Removing underscores turns a value such as "en_US" into "enUS" before the prefix
                // match below.
                if (systemDefault.contains("_")) {
                    systemDefault = systemDefault.replace("_", "")
                }
                for (i in 0 until languageJson.length()) {
                    val languageBean = Gson().fromJson(languageJson[i].toString(), LanguageBean::class.java)
                    // This is a prefix match, so more than one entry can be marked selected if
                    // several codes begin with the same value.
                    languageBean.select = languageBean.code.startsWith(systemDefault)
                    languageBeans.add(languageBean)
                }
                return@withContext languageBeans
            } catch (e: Exception) {
                // an unreadable config yields an empty list
            }
        }
        emptyList()
    }
}
