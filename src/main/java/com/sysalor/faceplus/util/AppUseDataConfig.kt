/*
 * Returns true only when a record for today exists and its interstitial show count is at most 20.
 */
package com.sysalor.faceplus.util

import com.sysalor.faceplus.db.repository.AppDataInfoRepository

object AppUseDataConfig {
    suspend fun showRemoveAdSubVip(): Boolean {
        val todayData = AppDataInfoRepository.getInstance().getTodayData()
        return todayData != null && todayData.showInterstitialCount <= 20
    }
}
