package com.sysalor.net

object NetManager {
    var baseUrl = ""
        private set
    var logBody = false
        private set

    fun init(url: String) {
        baseUrl = url
    }

    fun setDebug(debug: Boolean) {
        logBody = debug
    }
}
