/*
 * Reads ActivityManager.MemoryInfo to report total, available and threshold memory, total RAM in
 * MiB, and a low-memory verdict built from those same three figures.
 */
package com.sysalor.common.util

import android.app.ActivityManager
import android.content.Context

class MemoryUtil {

    companion object {
        @JvmStatic
        fun getMemoryInfo(context: Context): LongArray {
            // Order is fixed: index 0 total, 1 available, 2 threshold, all in bytes; isLowMemory
            // reads by these indexes.
            val long = LongArray(3)
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            long[0] = memoryInfo.totalMem
            long[1] = memoryInfo.availMem
            long[2] = memoryInfo.threshold
            return long
        }

        @JvmStatic
        fun getRamMemory(context: Context):Float{
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // Bytes to MiB: 4294967296 bytes gives 4096.0.
            return memoryInfo.totalMem/1024f/1024f
        }

        /**
         * 可用内存低于阈值加总内存的10%时视为内存不足
         */
        @JvmStatic
        fun isLowMemory(context: Context): Boolean {
            val memoryInfo = getMemoryInfo(context)
            val availMem = memoryInfo[1].toFloat()
            val threshold = memoryInfo[2].toFloat()
            val totalMem = memoryInfo[0].toFloat()
            val j = 0.1f
            // Example: total 4096 MiB and threshold 256 MiB give a limit of 409.6 + 256 = 665.6
            // MiB, so 600 MiB available counts as low.
            return availMem < totalMem * j + threshold
        }
    }
}
