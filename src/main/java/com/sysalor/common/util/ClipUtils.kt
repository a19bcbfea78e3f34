package com.sysalor.common.util

import android.content.ClipboardManager
import android.content.Context

object ClipUtils {

    /** The text of the first item on the clipboard, or null when there is none. */
    fun getClipData(context: Context): String? {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        return clip.getItemAt(0).coerceToText(context)?.toString()
    }
}
