/*
 * Holds one selectable language option and derives its code.
 */
package com.sysalor.faceplus.bean.language

import android.text.TextUtils
import java.io.Serializable

data class LanguageBean(
    var select: Boolean = false,
    var displayName: String,
    var language: String,
    var country: String = "",
) : Serializable {
    val code: String
        get() = if (TextUtils.isEmpty(country)) {
            language
        } else {
            "$language-$country"
        }
}
