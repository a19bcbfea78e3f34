package com.sysalor.faceplus.ui.fragment.home.raldera.material

/**
 * Holds no state, so one instance can serve any number of downloads.
 */
class DownloadErrorHandler {
    // Download errors are swallowed without further handling.
    fun handle(it: Throwable) {
    }
}
