package com.sysalor.faceplus.service.vip

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import app.vip.VipService
import com.sysalor.faceplus.App
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.sysalor.googlepay.db.repository.GooglePayDbRepository
import com.video.reface.app.faceplay.deepface.photo.R
import googlepay.core.ContextSingleton
import googlepay.db.GooglePayVipDaoImpl
import googlepay.db.QueryVipInfoFinalizeCallable

/**
 * The app's VipService, found by GooglePayAccountHoldWrap through ServiceLoader: it keeps the store's
 * purchases in the googlepay database. A row on account hold has notification type 5; that type comes
 * from the maker's purchase server, which this app does not have, so nothing here sets it.
 */
class VipServiceImpl : VipService {

    init {
        ContextSingleton.INSTANCE.context = App.getApp()
    }

    private val repository get() = GooglePayDbRepository.instance

    override fun accountHoldState(): LiveData<GooglePayVipInfoBean> {
        val dao = repository.vipDao as GooglePayVipDaoImpl
        val query = RoomSQLiteQuery.acquire("select * from googlepayvipinfobean where notification_type=5", 0)
        return dao.database.invalidationTracker.createLiveData(
            arrayOf("googlepayvipinfobean"), false, QueryVipInfoFinalizeCallable(dao, query)
        )
    }

    override suspend fun saveVipInfoList(list: List<GooglePayVipInfoBean>) {
        list.forEach { repository.insertProductInfo(it) }
    }

    /** The store lists no purchase; only the purchase server could tell a hold from an end, so the rows stay. */
    override suspend fun refreshVipInfo() {}

    override suspend fun isVip() = repository.isVip()

    override suspend fun isAccountHoldStatus() = repository.isAccountHoldStatus()

    override fun showVipTips(context: Context, googlePayVipInfoBean: GooglePayVipInfoBean) {
        Toast.makeText(context, R.string.vip_account_hold, Toast.LENGTH_LONG).show()
    }

    override fun showVipDialog(context: Context, fragmentManager: FragmentManager, googlePayVipInfoBean: GooglePayVipInfoBean) {
        AlertDialog.Builder(context).setMessage(R.string.vip_account_hold)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    override suspend fun clearVipInfo() = repository.updateHasShowAccountHoldTips()

    override suspend fun updateVipInfo(googlePayVipInfoBean: GooglePayVipInfoBean) =
        repository.insertProductInfo(googlePayVipInfoBean)
}
