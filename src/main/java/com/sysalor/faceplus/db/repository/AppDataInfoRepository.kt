/*
 * Tracks per-day app usage counters in a Room table, one row per day keyed by the current date
 * formatted as "yyyy-MM-dd". All reads and writes go through one DAO obtained once in init and
 * shared by the single repository instance. getTodayData returns today's row, calling
 * initTodayInfo to create it when missing. The add methods read that row, raise one counter and
 * write it back through saveBean, which inserts inside a transaction. getAppDataInfoList reads
 * every row through a raw cursor instead of a DAO query method.
 */
package com.sysalor.faceplus.db.repository

import android.database.Cursor
import com.sysalor.common.util.DateUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.FaceJoyDatabase_Impl
import com.sysalor.faceplus.db.bean.AppDataInfoBean
import app.db.dao.AppDataDao
import app.db.dao.AppDataDaoImpl
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AppDataInfoRepository {

    companion object {
        /**
         * Built on first access; lazy's default mode synchronizes that first initialization, so
         * concurrent callers of getInstance get the same object.
         */
        @get:JvmName("instance")
        private val instance: AppDataInfoRepository by lazy {
            AppDataInfoRepository()
        }

        fun getInstance() = instance
    }

    private val appDataInfoDao: AppDataDao
    init {
        // The cast to FaceJoyDatabase_Impl gives access to its appDataDao field, which holds the
        // database's cached DAO.
        val database = FaceJoyDatabase.getInstance(App.instance) as FaceJoyDatabase_Impl
        // Reuse the database's cached DAO, creating it once under the database lock
        val dao: AppDataDao
        // Double-checked locking: the unlocked read skips the lock once the field is set, and the
        // second check inside synchronized keeps two threads from each creating an AppDataDaoImpl.
        if (database.appDataDao != null) {
            dao = database.appDataDao
        } else {
            dao = synchronized(database) {
                if (database.appDataDao == null) {
                    database.appDataDao = AppDataDaoImpl(database)
                }
                database.appDataDao
            }
        }
        appDataInfoDao = dao
    }

    suspend fun getTodayData(): AppDataInfoBean? = withContext(Dispatchers.IO){
        val nowTime = System.currentTimeMillis()

        val inTime = DateUtil.getTime(nowTime, "yyyy-MM-dd")
        var inBean = appDataInfoDao.getByInTime(inTime)
        // initTodayInfo runs only when no row exists, so it creates the row with number_of_entries
        // 1 instead of incrementing an existing one.
        if (inBean == null) {
            initTodayInfo()
        }
        // Reads again after the possible insert, so null comes back only if this second lookup
        // also finds no row.
        return@withContext appDataInfoDao.getByInTime(inTime)
    }

    /**
     * A first call on a given day stores a new row with number_of_entries 1; each later call that
     * day adds one, giving 2, then 3.
     */
    suspend fun initTodayInfo(): Unit = withContext(Dispatchers.IO){
        val nowTime = System.currentTimeMillis()
        val inTime = DateUtil.getTime(nowTime, "yyyy-MM-dd")
        var inBean = appDataInfoDao.getByInTime(inTime)
        inBean?.let {
            it.number_of_entries = it.number_of_entries + 1
            it.number_of_entries = it.number_of_entries
        } ?: run {
            inBean = AppDataInfoBean()
            inBean?.let {
                it.inTime = DateUtil.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
                it.number_of_entries = 1
            }
        }

        inBean?.let {
            saveBean(it)
        }
    }

    /**
     * Runs on the caller's dispatcher; the public callers reach it from inside
     * withContext(Dispatchers.IO).
     */
    suspend fun saveBean(bean: AppDataInfoBean) {
        val dao = appDataInfoDao as AppDataDaoImpl
        // Insert the bean inside a database transaction
        dao.database.assertNotSuspendingTransaction()
        dao.database.beginTransaction()
        try {
            dao.insertionAdapter.insert(bean)
            dao.database.setTransactionSuccessful()
        } finally {
            // In finally, the transaction ends even when insert throws; it commits only if
            // setTransactionSuccessful was reached.
            dao.database.endTransaction()
        }
        Timber.tag("App 使用数据").d(bean.toString())
    }

    suspend fun getAppDataInfoList(): List<AppDataInfoBean> = withContext(Dispatchers.IO) {
        val dao = appDataInfoDao as AppDataDaoImpl
        // Zero bind arguments; the query object is released in finally together with the cursor.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM APPDATAINFOBEAN", 0)
        dao.database.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(dao.database, query, false, null)
        try {
            // Each lookup throws if the column is missing from the result, before any row is read.
            val inTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "in_time")
            val entriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number_of_entries")
            val interstitialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_interstitial_count")
            val nativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_native_count")
            val bannerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_banner_ad_count")
            val freeTrialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_free_trial_count")
            // Presized to the cursor's row count; an empty table yields an empty list.
            val list = ArrayList<AppDataInfoBean>(cursor.count)
            while (cursor.moveToNext()) {
                val bean = AppDataInfoBean()
                bean.inTime = cursor.getLong(inTimeIndex)
                bean.number_of_entries = cursor.getInt(entriesIndex)
                bean.showInterstitialCount = cursor.getInt(interstitialIndex)
                bean.showNativeCount = cursor.getInt(nativeIndex)
                bean.showBannerAdCount = cursor.getInt(bannerIndex)
                bean.showFreeTrialCount = cursor.getInt(freeTrialIndex)
                list.add(bean)
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Does nothing when getTodayData returns null; otherwise raises the interstitial count by one
     * and saves the row.
     */
    suspend fun addShowInterstitialCount() = withContext(Dispatchers.IO) {
        getTodayData()?.let {
            // 加1，保存
            it.showInterstitialCount = it.showInterstitialCount + 1
            it.showInterstitialCount = it.showInterstitialCount
            saveBean(it)
        }
    }

    /**
     * Same read, increment and save sequence as above, applied to the native ad count.
     */
    suspend fun addShowNativeAdCount() = withContext(Dispatchers.IO) {
        getTodayData()?.let {
            // 加1，保存
            it.showNativeCount = it.showNativeCount + 1
            it.showNativeCount = it.showNativeCount
            saveBean(it)
        }
    }

    /**
     * Same read, increment and save sequence as above, applied to the banner ad count.
     */
    suspend fun addShowBannerAdCount() = withContext(Dispatchers.IO) {
        getTodayData()?.let {
            // 加1，保存
            it.showBannerAdCount = it.showBannerAdCount + 1
            it.showBannerAdCount = it.showBannerAdCount
            saveBean(it)
        }
    }

}
