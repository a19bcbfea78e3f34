package com.sysalor.material.util

import com.sysalor.material.bean.db.MaterialDbBean

/**
 * adLock 1 视频解锁，2 VIP
 */
fun MaterialDbBean.isVipMaterial() = adLock == 1 || adLock == 2
