// Stand-in for the ad SDK's load result (com.sysalor.ad, not on Maven).
package com.sysalor.ad.adbase

import com.sysalor.ad.adbase.bean.AdBean

sealed class AdResult {
    class SuccessAdResult(val adBean: AdBean) : AdResult()

    class FailAdResult(val msg: String) : AdResult()
}
