// Stand-in for the ad SDK's placement entry (com.sysalor.ad, not on Maven).
package com.sysalor.ad.adbase.bean

class AdBean(
    val placement: String,
    val adType: String,
    val advertiser: String,
    val id: String,
    val numberOfRetries: Int = 0
)
