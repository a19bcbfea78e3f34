/*
 * Reads the app's language-country string, resolves it to a language code with LanguageUtil, then
 * applies that code to the given context.
 */
package com.sysalor.faceplus.service

import android.content.Context
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.LanguageUtil

object ChangeLanguageService {
    fun changeAppContext(context: Context) {
        LanguageUtil.getLanguageCode(
            context,
            AppUtil.getLanguageCountryUnderLine(context)
        ).let {
            LanguageUtil.changeAppLanguage(context, it)
        }
    }
}
