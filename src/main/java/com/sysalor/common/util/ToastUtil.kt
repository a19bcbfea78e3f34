/*
 * Shows toasts through the app-wide BaseContext context. Every public method ends in show, and the
 * resource forms first resolve their id with resToString.
 */
package com.sysalor.common.util

import android.view.Gravity
import android.widget.Toast
import com.sysalor.common.BaseContext

/**
 * Toasts at the top, centre or bottom of the screen, from a string or a string resource.
 */
object ToastUtil {

    @JvmStatic
    fun longBottom(resId: Int) = longBottom(resToString(resId))

    @JvmStatic
    fun longBottom(text: String) = show(text, Toast.LENGTH_LONG, Gravity.BOTTOM)

    @JvmStatic
    fun longTop(resId: Int) = show(resToString(resId), Toast.LENGTH_LONG, Gravity.TOP)

    @JvmStatic
    fun shortTop(resId: Int) = show(resToString(resId), Toast.LENGTH_SHORT, Gravity.TOP)

    @JvmStatic
    fun shortCenter(text: String) = show(text, Toast.LENGTH_SHORT, Gravity.CENTER)

    /**
     * The gravity is combined with CENTER_HORIZONTAL. Top and bottom toasts sit 200 px from that
     * edge, and centred ones get no offset; for example, TOP gives TOP|CENTER_HORIZONTAL at y 200.
     */
    private fun show(text: String, duration: Int, gravity: Int) {
        Toast.makeText(BaseContext.context, text, duration).apply {
            setGravity(gravity or Gravity.CENTER_HORIZONTAL, 0, if (gravity == Gravity.CENTER) 0 else 200)
        }.show()
    }
}
