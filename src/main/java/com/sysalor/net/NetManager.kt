package com.sysalor.net

object NetManager {
    /** The calls name their full urls; Retrofit takes a base all the same. */
    var baseUrl = "http://localhost/"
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
