package com.sysalor.common

import android.content.Context

/**
 * Settings the common library reads, filled once by init (see ContextInit).
 */
object BaseContext {
    lateinit var context: Context
    var baseUrl = ""
    var appType = ""
    var isGlobal = false
    var flavorChannel = ""
    var userId = ""

    /** Set by the app whenever its VIP state changes. */
    var vip = false

    fun init(block: BaseContext.() -> Unit) {
        block()
    }

    fun isVip() = vip
}
