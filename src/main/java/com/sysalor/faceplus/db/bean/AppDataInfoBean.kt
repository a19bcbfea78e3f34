package com.sysalor.faceplus.db.bean

/**
 * One row per day (in_time), counting app entries and the ads and free-trial offers shown.
 */
data class AppDataInfoBean(
    var inTime: Long = 0,
    var number_of_entries: Int = 0,
    var showInterstitialCount: Int = 0,
    var showNativeCount: Int = 0,
    var showBannerAdCount: Int = 0,
    var showFreeTrialCount: Int = 0
)
