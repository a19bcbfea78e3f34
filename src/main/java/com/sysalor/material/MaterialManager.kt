/*
 * Process-wide holder of the material library's context, context handler and analytics. init
 * stores them and initialises the handler, and analytics when present. It must run before anything
 * reads the lateinit context.
 */
package com.sysalor.material

import android.content.Context
import app.material.context.ContextHandler
import com.sysalor.common.BaseContext
import core.analytics.AnalyticsProvider

/**
 * 素材库入口，App 启动时初始化
 */
class MaterialManager {
    lateinit var context: Context
    var contextHandler: ContextHandler? = null
    var analytics: AnalyticsProvider? = null
    var materialResult: MaterialOptions? = null
    var analPrefix = ""

    fun init(context: Context, contextHandler: ContextHandler, analytics: AnalyticsProvider?) {
        this.context = context
        this.contextHandler = contextHandler
        this.analytics = analytics
        analytics?.init(context)
        contextHandler.initialize(context)
    }

    /**
     * The VIP state is read from BaseContext on each call, never cached here.
     */
    fun isVip() = BaseContext.isVip()

    companion object {
        @JvmField
        val instance = MaterialManager()
    }
}
