/*
 * Home screen view model exposing a tutorial flag as LiveData, with suspend helpers that check
 * stored app data and refresh user and free plan state.
 */
package com.sysalor.faceplus.viewmodels.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.db.repository.AppDataInfoRepository
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.viewmodels.LifecycleAndroidViewModel

class HomeViewModel(application: Application) : LifecycleAndroidViewModel(application) {
    /**
     * 是否显示教程
     */
    val showTutorial = MutableLiveData<Boolean>()

    suspend fun isFirstEnterAppShowTutorial(): Boolean {
        val list = AppDataInfoRepository.getInstance().getAppDataInfoList()
        // True only for exactly one record whose entry count is 1.
        return list.isNotEmpty() && list.size == 1 && list[0].number_of_entries == 1
    }

    suspend fun updateUserIdAndFreePlan() {
        // Each call suspends until done, so the free plan config is refreshed only after the user
        // id update.
        FaceJoyApi.updateUserId()
        FreePlanInfoRepository.getInstance().updateFreePlanConfig()
    }
}
