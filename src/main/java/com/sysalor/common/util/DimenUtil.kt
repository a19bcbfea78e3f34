/*
 * Converts dp to pixels and reports the screen size in pixels from the context's display metrics.
 */
package com.sysalor.common.util

import android.content.Context

object DimenUtil {

    /** Rounded to the nearest pixel. */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Width from the resources' display metrics; getPhoneResolution joins it with the height.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** "width*height" in pixels, e.g. "1080*1920". */
    @JvmStatic
    fun getPhoneResolution(context: Context): String = "${getScreenWidth(context)}*${getScreenHeight(context)}"
}
