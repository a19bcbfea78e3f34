/*
 * Serves key/value configuration held in a local Room table, fetches it from a config service, and
 * replaces the stored set with the result. The typed getters all go through getString, which
 * queries the table and falls back to the caller's default. getRemoteListByService flattens the
 * server's keyInfo array into RemoteBean rows and hands them to saveRemoteList, which clears the
 * table, inserts the rows and records the save time. One instance is shared through getInstance,
 * which builds the DAO from the app database.
 */
package com.sysalor.faceplus.repositorys.remote

import android.text.TextUtils
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.core.data.api.ConfigService
import app.core.data.local.dao.GetValueCallable
import app.core.data.local.dao.RemoteDao
import app.core.data.local.dao.RemoteDao_Impl
import app.core.data.local.entity.RemoteBean
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.api.RetrofitClient
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.FaceJoyDatabase_Impl
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FaceJoyRemoteConfig private constructor(
    var dao: RemoteDao
){

    val tag = "MagiCutCNRemoteConfig"

    /**
     * SPUtil key under which saveRemoteList stores the epoch milliseconds of the last successful
     * insert.
     */
    val insertTimeKey = "sp_insert_data_time"

    suspend fun getBoolean(key: String?, value: Boolean): Boolean {
        val data = getString(key, value.toString())
        var result = value
        try {
            // toBoolean never throws and is true only for "true" in any case, so a stored "1" or
            // "yes" yields false, not the default.
            result = data.toBoolean()
        } catch (e: Exception) {
        }
        return result
    }

    suspend fun getInt(key: String?, value: Int): Int {
        val data = getString(key, value.toString())
        var result = value
        try {
            // A non-numeric stored value such as "abc" makes toInt throw; the catch keeps the
            // default.
            result = data.toInt()
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Runs on the IO dispatcher and returns the default when no row matches, the stored value is
     * empty, or any step throws.
     */
    suspend fun getString(key: String?, value: String): String = withContext(Dispatchers.IO) {
        try {
            // If dao is not a RemoteDao_Impl, this cast throws and the catch returns the default.
            val daoImpl = dao as RemoteDao_Impl
            //按 key 查询本地保存的配置值
            val query = RoomSQLiteQuery.acquire("SELECT remote_value FROM RemoteBean WHERE remote_key =?", 1)
            if (key == null) {
                // In SQL, "= NULL" matches no row, so a null key always ends with the default.
                query.bindNull(1)
            } else {
                query.bindString(1, key)
            }
            val data: String? = CoroutinesRoom.execute(daoImpl.__db, false, GetValueCallable(daoImpl, query))
            if (data == null || data.isEmpty()) {
                value
            } else {
                data
            }
        } catch (e: Exception) {
            value
        }
    }

    suspend fun <T> getBeanData(key: String, beanClass: Class<T>): T? {
        try {
            val rawValue = getString(key, "")
            // An absent or empty value gives null without calling Gson; malformed JSON throws and
            // also ends in null.
            return if (!TextUtils.isEmpty(rawValue)) {
                Gson().fromJson(rawValue, beanClass)
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * 保存远程配置数据到本地数据库
     */
    suspend fun saveRemoteList(list: List<RemoteBean>) {
        try {
            // Returning before clear keeps the previous configuration when the server sends no
            // entries.
            if(list.isEmpty())
                return
            //清空上次数据
            (dao as RemoteDao_Impl).clear()
            w.a.a.a(tag).a("插入数据")
            //在事务中批量插入
            val insertDao = dao as RemoteDao_Impl
            insertDao.__db.b()
            insertDao.__db.c()
            try {
                insertDao.__insertionAdapterOfRemoteBean.e(list)
                insertDao.__db.l()
            } finally {
                // In finally so this call runs even when the insert throws.
                insertDao.__db.g()
            }
            val currentMills = System.currentTimeMillis()
            w.a.a.a(tag).a(
                "插入数据完成 时间%s",
                DateUtil.formatDate(currentMills, "yyyy-MM-dd HH:mm:ss")
            )
            // Reached only after the insert succeeds; any exception is swallowed, so the stored
            // time is not updated.
            SPUtil.setSP(insertTimeKey, currentMills)
        } catch (e: Exception) {
        }
    }

    /**
     * 从服务器获取远程配置数据并保存
     */
    suspend fun getRemoteListByService() = withContext(Dispatchers.IO) {
        analysis(App.getAppContext(), "后台_策略请求")
        w.a.a.a(tag).a("从服务器更新新的配置文件")
        //请求Body
        val bodyMap = HashMap<String, String>()

        // The request body carries only the login parameters from FaceJoyApi.
        bodyMap.putAll(FaceJoyApi.getloginParameter())

        try {
            //提交requestbody
            val jsonObject = RetrofitClient.getInstance().getApi(ConfigService::class.java).ABConfig(bodyMap)
            // The response is turned into text and re-parsed, so any object whose toString yields
            // JSON works here.
            val json = JSONObject(jsonObject.toString())

            val list: ArrayList<RemoteBean>
            if (json.has("keyInfo")) {
                analysis(App.getAppContext(), "后台_请求成功")
                val keyInfo = json.getJSONArray("keyInfo")

                list = ArrayList()
                // Each array element may hold several pairs; [{"a":"1","b":"2"},{"c":"x"}] gives
                // three RemoteBeans. getString also turns numbers and booleans into text.
                for (i in 0 until keyInfo.length()) {
                    val keyInfoObj = keyInfo.getJSONObject(i)
                    val keysIter = keyInfoObj.keys()
                    while (keysIter.hasNext()) {
                        val key = keysIter.next()
                        val value = keyInfoObj.getString(key)
                        list.add(RemoteBean(key, value))
                    }
                }
            } else {
                // An empty list makes saveRemoteList return early, so stored values stay
                // unchanged.
                list = ArrayList()
            }
            saveRemoteList(list)
            // The parsed list is returned even if saving failed silently.
            return@withContext list
        } catch (e: Exception) {
            // A network or parse failure returns an empty list and leaves the table untouched.
            return@withContext ArrayList<RemoteBean>()
        }
    }

    companion object {
        //---------单例模式----------------------------
        @Volatile
        private var instance: FaceJoyRemoteConfig? = null

        fun getInstance(): FaceJoyRemoteConfig {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        val database = FaceJoyDatabase.getInstance(App.getAppContext()) as FaceJoyDatabase_Impl
                        //延迟创建 dao
                        val remoteDao: RemoteDao = database._remoteDao ?: synchronized(database) {
                            if (database._remoteDao == null) {
                                database._remoteDao = RemoteDao_Impl(database)
                            }
                            database._remoteDao
                        }
                        instance =
                            FaceJoyRemoteConfig(remoteDao)
                    }
                }
            }
            return instance!!
        }
    }
}
