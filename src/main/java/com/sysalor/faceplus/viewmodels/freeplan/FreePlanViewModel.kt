/*
 * Exposes the free-plan record to the UI in two ways: a one-shot suspend read, and a Room LiveData
 * that refreshes whenever the table changes. Further calls reset usage, update the user id and
 * then the plan config remotely, and check or upload locally stored image-use records. All work
 * goes through repository singletons, and the view model keeps no state besides one cached
 * repository reference.
 */
package com.sysalor.faceplus.viewmodels.freeplan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.room.RoomSQLiteQuery
import com.sysalor.faceplus.App
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.db.bean.FreePlanInfoBean
import com.sysalor.faceplus.db.repository.ImgUseUploadRecordingRepository
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.viewmodels.LifecycleAndroidViewModel
import app.db.dao.FreePlanDaoImpl
import app.db.dao.FreePlanQueryTask

public class FreePlanViewModel(application: Application) :
    LifecycleAndroidViewModel(application) {

    private var repository = FreePlanInfoRepository.getInstance()

    suspend fun getFreePlanInfoData(): FreePlanInfoBean? {
        val freePlanInfo = FreePlanInfoRepository.getInstance().getFreePlanInfo()
        // A VIP user with no stored record gets a fresh default FreePlanInfoBean. A non-VIP user
        // with no record gets null.
        return if (App.holder.getInstance().vip && freePlanInfo == null) {
            FreePlanInfoBean()
        } else {
            freePlanInfo
        }
    }

    fun getFreePlanInfoLiveData(): LiveData<FreePlanInfoBean?> {
        // The cast throws ClassCastException unless the repository's dao is a FreePlanDaoImpl. The
        // query below takes zero bind arguments.
        val dao = FreePlanInfoRepository.getInstance().dao as FreePlanDaoImpl
        val query = RoomSQLiteQuery.acquire("select * from freeplaninfobean", 0)
        // Observes the table and re-runs the query whenever it changes
        return dao.database.invalidationTracker.createLiveData(
            arrayOf("freeplaninfobean"),
            false,
            FreePlanQueryTask(dao, query)
        )
    }

    suspend fun clearFreePlanInfo() {
        FreePlanInfoRepository.getInstance().updateFreePlanUseCount()
    }

    suspend fun updateFreePlanInfoConfig() {
        // These are sequential suspend calls, so the user id update finishes before the config
        // update starts.
        FaceJoyApi.instance.updateUserId()
        FreePlanInfoRepository.getInstance().updateFreePlanConfig()
    }

    /**
     * When no record is stored, this returns true.
     */
    suspend fun excitationHasNotifyUsers() =
        repository.getFreePlanInfo()?.excitationHasNotifyUsers ?: true

    /**
     * This is true only when the record list is neither null nor empty.
     */
    suspend fun hasLocalImgUseRecording() =
        !ImgUseUploadRecordingRepository.getInstance().getAllRecords().isNullOrEmpty()

    suspend fun uploadLocalImgUseRecording() {
        ImgUseUploadRecordingRepository.getInstance().uploadAll()
    }
}
