package com.sysalor.common.util

import android.os.SystemClock

/**
 * Tells a repeated tap within a time window, so a double tap starts one action only.
 */
object ClickUtil {
    private var lastClickTime = 0L
    private var lastClickId = 0
    private var lastTime = 0L

    @JvmStatic
    fun isFastDoubleClick(): Boolean = isFastDoubleClick(500L)

    /** Apart from the per-id record: a tap that passed the id check may still be too soon for this one. */
    @JvmStatic
    fun isFastDoubleClick(diff: Long): Boolean {
        val time = SystemClock.elapsedRealtime()
        val fast = lastTime > 0 && time - lastTime < diff
        lastTime = time
        return fast
    }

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
