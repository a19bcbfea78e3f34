package com.sysalor.common.util

import android.os.SystemClock

/**
 * Tells a repeated tap within a time window, so a double tap starts one action only.
 */
object ClickUtil {
    private var lastClickTime = 0L
    private var lastClickId = 0

    @JvmStatic
    fun isFastDoubleClick(): Boolean = isFastDoubleClick(500L)

    @JvmStatic
    fun isFastDoubleClick(diff: Long): Boolean = isFastDoubleClick(-1, diff)

    /** A tap on another view id never counts as a repeat. */
    @JvmStatic
    fun isFastDoubleClick(id: Int, diff: Long): Boolean {
        val time = SystemClock.elapsedRealtime()
        val fast = id == lastClickId && lastClickTime > 0 && time - lastClickTime < diff
        lastClickTime = time
        lastClickId = id
        return fast
    }
}
