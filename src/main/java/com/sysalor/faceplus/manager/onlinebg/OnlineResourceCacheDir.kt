/*
 * Returns the absolute path of the OnlineSearch folder inside the app's private files directory.
 */
package com.sysalor.faceplus.manager.onlinebg

import com.sysalor.faceplus.App
import java.io.File

object OnlineResourceCacheDir : () -> String {
    override fun invoke(): String {
        return "${App.getApp().filesDir.absolutePath}${File.separator}OnlineSearch"
    }
}
