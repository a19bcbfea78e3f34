/*
 * Applies the app's chosen language to contexts used by the material loading component.
 * wrapContext first refreshes the language of the whole application. It then wraps the given
 * context with the code resolved from AppUtil's language-country string, and initialize switches
 * the app language to that same code.
 */
package com.sysalor.faceplus.init

import android.content.Context
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.LanguageUtil
import com.sysalor.faceplus.App
import app.material.context.ContextHandler

/**
 * 素材加载中心语言修改
 */
class MaterialLanguageChange : ContextHandler {
    override fun wrapContext(context: Context): Context {
        // The application instance is updated before wrapping, so it uses the same language as the
        // returned context.
        LanguageUtil.updateApplicationLanguage(App.getInstance())
        val languageCountryUnderLine = AppUtil.getLanguageCountryUnderLine(context)
        // The context is returned with the chosen language applied to its resources.
        return LanguageUtil.attachBaseContext(
            context,
            LanguageUtil.getLanguageCode(context, languageCountryUnderLine)
        )
    }

    override fun initialize(context: Context) {
        val languageCountryUnderLine = AppUtil.getLanguageCountryUnderLine(context)
        LanguageUtil.changeAppLanguage(
            context, LanguageUtil.getLanguageCode(context, languageCountryUnderLine)
        )
    }
}
