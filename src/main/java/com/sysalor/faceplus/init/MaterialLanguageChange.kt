package com.sysalor.faceplus.init

import android.content.Context
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.LanguageUtil
import com.sysalor.faceplus.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.material.context.ContextHandler

/**
 * 素材加载中心语言修改
 */
class MaterialLanguageChange : ContextHandler {
    override fun wrapContext(context: Context): Context {
        // The application language is updated synchronously before this method returns.
        LanguageUtil.updateApplicationLanguage(App.getInstance())
        val languageCountryUnderLine = AppUtil.getLanguageCountryUnderLine(context)
        // Runs in the background, so the caller gets the context back before this update has
        // finished.
        GlobalScope.launch(Dispatchers.Default) {
            LanguageUtil.attachBaseContext(
                context,
                LanguageUtil.getLanguageCode(context, languageCountryUnderLine)
            )
        }
        // The same context is returned, not a wrapped one.
        return context
    }

    override fun initialize(context: Context) {
        val languageCountryUnderLine = AppUtil.getLanguageCountryUnderLine(context)
        LanguageUtil.changeAppLanguage(
            context, LanguageUtil.getLanguageCode(context, languageCountryUnderLine)
        )
    }
}
