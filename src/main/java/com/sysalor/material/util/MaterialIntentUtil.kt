package com.sysalor.material.util

import android.content.Intent

object MaterialIntentUtil {
    /** The system picker for one font file. */
    val openSelectFontIntent: Intent
        get() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
}
