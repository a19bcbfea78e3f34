package com.sysalor.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object StringUtil {

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /** Replaces the clip with an empty one, so later reads find no text. */
    @JvmStatic
    fun clearClipBoard(context: Context) {
        copyToClipboard(context, "")
    }

    /**
     * Days in an ISO 8601 period such as a store subscription period: "P1W" is 7, "P1M" 30,
     * "P6M" 180, "P1Y" 365, "P3D" 3. Null or anything unreadable gives 0.
     */
    @JvmStatic
    fun parseDuration(period: String?): Int {
        val match = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?").matchEntire(period ?: "")
            ?: return 0
        val (y, m, w, d) = match.destructured
        return (y.toIntOrNull() ?: 0) * 365 + (m.toIntOrNull() ?: 0) * 30 +
                (w.toIntOrNull() ?: 0) * 7 + (d.toIntOrNull() ?: 0)
    }
}
