/*
 * Keeps remote key/value configuration in a local Room table and fetches it from the server at
 * most about once an hour. getRemoteListByService downloads the key/value pairs, and saveList
 * replaces every stored row with them and records the insert time in SharedPreferences.
 * fetchRemoteList uses that time to choose between the stored rows and a new download. The typed
 * getters read single keys from the table on the IO dispatcher and fall back to the caller's
 * default when the key is missing, empty or unreadable.
 */
package com.sysalor.faceplus.repositorys.remote

import android.text.TextUtils
import app.db.dao.RemoteDao
import app.db.remote.RemoteBean
import app.net.FaceApi
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.api.RetrofitClient
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import java.util.Date

class AppRemoteConfig private constructor(private val database: RemoteDao) {

    companion object {
        /**
         * Set once by getInstance, which checks it both outside and inside the lock so that only
         * one instance backed by the DAO is built.
         */
        private var config: AppRemoteConfig? = null

        @get:JvmName("instance")
        val instance get() = getInstance()

        fun getInstance(): AppRemoteConfig {
            return config ?: synchronized(this) {
                config ?: AppRemoteConfig(
                    FaceJoyDatabase.getInstance(App.instance).remoteDao()
                ).also { config = it }
            }
        }
    }

    /**
     * The empty default makes a missing or empty key return null. A Gson parse error is caught and
     * printed, so it also gives null.
     */
    suspend fun <T> getBeanData(key: String, clazz: Class<T>): T? {
        try {
            val json = getString(key, "")
            if (!TextUtils.isEmpty(json)) {
                return Gson().fromJson(json, clazz)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * toBoolean returns true only for "true" in any case, so a stored "1" or "yes" gives false
     * rather than defValue.
     */
    suspend fun getBoolean(key: String, defValue: Boolean): Boolean {
        val string = getString(key, defValue.toString())
        try {
            return string!!.toBoolean()
        } catch (e: Exception) {
        }
        return defValue
    }

    /**
     * A stored value that is not a number, such as "abc", throws NumberFormatException, and the
     * catch turns that into defValue.
     */
    suspend fun getInt(key: String, defValue: Int): Int {
        val string = getString(key, defValue.toString())
        try {
            return string!!.toInt()
        } catch (e: Exception) {

        }
        return defValue
    }

    /**
     * Does the same as getInt, but it queries the DAO directly inside its own IO context.
     */
    suspend fun getIntViaDispatcher(key: String, defValue: Int): Int {
        val string = withContext(Dispatchers.IO) {
            try {
                database.getRemoteValue(key)
                        .takeIf { it.isNotEmpty() } ?: defValue.toString()
            } catch (e: Exception) {
                defValue.toString()
            }
        }
        return try {
            string!!.toInt()
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * An empty stored value counts as absent, and any Throwable from the DAO also gives the
     * default.
     */
    suspend fun getString(key: String, defaultValue: String): String {
        return withContext(Dispatchers.IO) {
            try {
                database.getRemoteValue(key).takeIf { it.isNotEmpty() } ?: defaultValue
            } catch (e: Throwable) {
                defaultValue
            }
        }
    }

    /**
     * An empty list does nothing, so an empty fetch keeps the old rows and timestamp. The
     * timestamp is written only after the insert succeeds, so a failed insert does not postpone
     * the next refresh.
     */
    fun saveList(list: List<RemoteBean>) {
        try {
            if (list.isNotEmpty()) {
                database.deleteAll()
                Timber.tag("AppRemoteConfig").d("插入数据")
                database.insert(list)
                val insertTime = System.currentTimeMillis()
                Timber.tag("AppRemoteConfig").d("插入数据完成 时间%s", DateUtil.formatDate(insertTime, "yyyy-MM-dd HH:mm:ss"))
                SPUtil.setSP("sp_insert_data_time", insertTime)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A failed request or a parse error returns an empty list without touching storage. A response
     * without keyInfo saves an empty list, which saveList skips.
     */
    suspend fun getRemoteListByService(): List<RemoteBean> {
        return withContext(Dispatchers.IO) {

            analysis(App.instance, "后台_策略请求")

            Timber.tag("AppRemoteConfig").d("从服务器更新新的配置文件")
            val list: MutableList<RemoteBean> = mutableListOf()
            val params = HashMap<String, String>()
            params.putAll(FaceJoyApi.getCommonParams())
            try {
                val data = RetrofitClient.getInstance()
                    .createService(FaceApi::class.java)
                    .fetchAbTesting(params)
                    .toString()
                val jsonObject = JSONObject(data)
                if (jsonObject.has("keyInfo")) {
                    analysis(App.instance, "后台_请求成功")
                    val jsonArray = jsonObject.getJSONArray("keyInfo")
                    // Every key in every object becomes one bean. For example,
                    // [{"a":"1","b":"x"},{"c":"2"}] gives three beans.
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        val keys = obj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            val value = obj.getString(key)
                            list.add(RemoteBean(key, value))
                        }
                    }
                }
                saveList(list)
                return@withContext list
            } catch (e: Exception) {
                return@withContext mutableListOf<RemoteBean>()
            }
        }
    }

    // Serves the stored config if the last insert was within the past hour, otherwise reloads it from the server
    suspend fun fetchRemoteList(): List<RemoteBean> {
        val sp = SPUtil.getSP("sp_insert_data_time", 0L)
        val now = System.currentTimeMillis()

        Timber.tag("AppRemoteConfig").d("上次更新时间%s", DateUtil.formatDate(sp, "yyyy-MM-dd HH:mm:ss"))
        Timber.tag("AppRemoteConfig").d("请求刷新时间%s", DateUtil.formatDate(now, "yyyy-MM-dd HH:mm:ss"))
        // One hour is 3,600,000 ms. If nothing was ever saved, sp is 0, the window lies in 1970,
        // and the server is queried.
        val later = sp + 60 * 60 * 1000
        Timber.tag("AppRemoteConfig").d("下一次更新时间：%s", DateUtil.formatDate(later, "yyyy-MM-dd HH:mm:ss"))
        val within = DateUtil.belongCalendar(Date(now), Date(sp), Date(later))
        if (within) {
            Timber.tag("AppRemoteConfig").d("不更新文件")
            // The stored rows are served without any network call.
            return database.getAll()
        }
        Timber.tag("AppRemoteConfig").d("更新文件")
        return getRemoteListByService()
    }
}
