/*
 * Fills the shared BaseContext once at startup with the application context, server base URL, app
 * type, global flag, distribution channel and the stored user id.
 */
package com.sysalor.faceplus.init

import android.content.Context
import com.sysalor.common.BaseContext
import com.sysalor.common.util.SPUtil
import app.init.SdkInitializer
import logging.tree.Logger

class ContextInit : SdkInitializer {
    override fun initialize(context: Context) {
        Logger.tag("SDK Init").log("BaseContext 初始化")
        BaseContext.init {
            this.context = context
            baseUrl = "https://api.example/"
            appType = "21"
            isGlobal = true
            flavorChannel = "googleplay"
            // The empty default covers a user id that has never been saved, and appending "" turns
            // the stored value into a String.
            userId = SPUtil.getSP("SP_USER_ID", "") + ""
        }
    }
}
