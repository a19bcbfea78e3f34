package com.sysalor.material.util

import android.os.SystemClock

object MClickUtil {
    private var lastId = 0
    private var lastTime = 0L

    /** True for a second tap on the same view id within time ms. */
    fun isFastDoubleClick(id: Int, time: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = id == lastId && now - lastTime < time
        lastId = id
        lastTime = now
        return fast
    }
}
