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

    /**
     * The one server setting: the system property faceplay.server (e.g. http://127.0.0.1:8080/) takes the place of
     * the scheme and host of every backend url; without it the url stays as it is.
     */
    @JvmStatic
    fun server(url: String): String {
        val server = System.getProperty("faceplay.server") ?: return url
        return url.replaceFirst(Regex("^https?://[^/]+/?"), server.trimEnd('/') + "/")
    }
}
