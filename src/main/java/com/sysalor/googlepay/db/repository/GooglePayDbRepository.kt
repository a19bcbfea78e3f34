/*
 * Stores Google Pay subscription records in a Room database through one lazily created repository.
 * The constructor builds the database and its DAO once, each behind a double-checked lock. Every
 * suspend method then runs a callable through CoroutinesRoom on that DAO's database, with inserts
 * in a transaction and reads outside one. insertProductInfo merges the stored account-hold tip
 * flag into an incoming record before saving it, and updateHasShowAccountHoldTips reuses it for
 * every stored row.
 */
package com.sysalor.googlepay.db.repository

import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import com.sysalor.googlepay.db.GooglePayLibDatabase
import com.sysalor.googlepay.db.GooglePayLibDatabase_Impl
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import googlepay.core.ContextSingleton
import googlepay.db.GooglePayVipDao
import googlepay.db.GooglePayVipDaoImpl
import googlepay.db.InsertVipInfoCallable
import googlepay.db.QueryAllVipInfoCallable
import googlepay.db.QueryVipInfoCallable
import googlepay.db.QueryVipInfoOnceCallable

class GooglePayDbRepository {
    companion object {
        @JvmStatic
        val instance: GooglePayDbRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GooglePayDbRepository()
        }
    }

    val vipDao: GooglePayVipDao

    init {
        val context = ContextSingleton.INSTANCE.context
        // 双重检查创建数据库单例
        var database = GooglePayLibDatabase.instance
        // The instance is checked once without the lock and again inside it, so concurrent
        // constructors build at most one database.
        if (database == null) {
            synchronized(GooglePayLibDatabase) {
                database = GooglePayLibDatabase.instance
                if (database == null) {
                    // fallbackToDestructiveMigration lets Room drop and recreate the tables when
                    // the schema version changes without a migration, which loses stored records.
                    database = Room.databaseBuilder(context, GooglePayLibDatabase::class.java, "magicut-googlepay-db")
                        .fallbackToDestructiveMigration()
                        .build()
                    GooglePayLibDatabase.instance = database
                }
            }
        }
        val impl = database as GooglePayLibDatabase_Impl
        // The DAO is cached on the database implementation and is created under a lock on impl
        // only if no other caller has set it first.
        vipDao = if (impl._vipDao != null) {
            impl._vipDao!!
        } else {
            synchronized(impl) {
                if (impl._vipDao == null) {
                    impl._vipDao = GooglePayVipDaoImpl(impl)
                }
                impl._vipDao!!
            }
        }
    }

    suspend fun insertVipInfo(vipInfo: GooglePayVipInfoBean) {
        val dao = vipDao as GooglePayVipDaoImpl
        CoroutinesRoom.execute(dao.database, true, InsertVipInfoCallable(dao, vipInfo))
    }

    suspend fun getAllVipInfo(): List<GooglePayVipInfoBean> {
        val dao = vipDao as GooglePayVipDaoImpl
        val query = RoomSQLiteQuery.acquire("select * from googlepayvipinfobean", 0)
        return CoroutinesRoom.execute(dao.database, false, QueryAllVipInfoCallable(dao, query))
    }

    /**
     * 插入专业版信息
     * 判断数据库 hasShowAccountHoldTips字段是否已显示过专业提示（判断是否显示过中断账单） true已显示过
     * 判断当前订阅状态是否为中断账单 如果是中断账单且已显示过专业提示 true
     */
    suspend fun insertProductInfo(vipInfo: GooglePayVipInfoBean) {
        var dao = vipDao as GooglePayVipDaoImpl
        val productId = vipInfo.productId
        // The query has one placeholder. A null product id is bound as NULL, which product_id=?
        // never matches in SQL, so such a record is saved without merging.
        val query = RoomSQLiteQuery.acquire("select * from googlepayvipinfobean where product_id=?", 1)
        if (productId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, productId)
        }
        val oldVipInfo: GooglePayVipInfoBean? = CoroutinesRoom.execute(dao.database, false, QueryVipInfoCallable(dao, query))
        if (oldVipInfo != null) {
            if (oldVipInfo.hasShowAccountHoldTips) {
                vipInfo.hasShowAccountHoldTips = true
            }
            // notificationType 5 为中断状态，非中断状态时刷新标志位为false
            if (vipInfo.notificationType != 5 && vipInfo.hasShowAccountHoldTips) {
                vipInfo.hasShowAccountHoldTips = false
            }
        }
        dao = vipDao as GooglePayVipDaoImpl
        CoroutinesRoom.execute(dao.database, true, InsertVipInfoCallable(dao, vipInfo))
    }

    /**
     * 判断是否是账号中断状态
     */
    suspend fun isAccountHoldStatus(): Boolean {
        val dao = vipDao as GooglePayVipDaoImpl
        val query = RoomSQLiteQuery.acquire("select * from googlepayvipinfobean where notification_type=5", 0)
        val vipInfo: GooglePayVipInfoBean? = CoroutinesRoom.execute(dao.database, false, QueryVipInfoOnceCallable(dao, query))
        // Returns true only when the callable yields a row and that row's notificationType is 5.
        return vipInfo != null && vipInfo.notificationType == 5
    }

    suspend fun updateHasShowAccountHoldTips() {
        getAllVipInfo().apply {
            if (isEmpty()) {
                return
            }
            for (item in this) {
                // The flag is set before the merge, but insertProductInfo turns it back to false
                // for any row whose notificationType is not 5.
                item.hasShowAccountHoldTips = true
                insertProductInfo(item)
            }
        }
    }

    suspend fun isVip(): Boolean {
        var isVip = false
        // Returns true if any stored row has vipStatus 1; an empty table gives false.
        getAllVipInfo().forEach {
            if (it.vipStatus == 1) {
                isVip = true
            }
        }
        return isVip
    }
}
