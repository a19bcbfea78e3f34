/*
 * Tells whether the device has a connected active network.
 */
package com.sysalor.common.util

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtil {
    @JvmStatic
    fun isNetWorkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which is not true, so the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
