package com.sysalor.faceplus.ui.activity.router

import android.app.Activity
import android.content.Intent
import com.sysalor.faceplus.ui.activity.ProgressActivity

/**
 * Routes a launch that came from a push message or the app's own deep link (demoapp://app.example/...).
 */
object RouterJumpUtil {
    private const val SCHEME = "demoapp"

    @JvmStatic
    fun hasPushMessage(intent: Intent?): Boolean = intent?.data?.scheme == SCHEME

    /** The video face swap's notification opens its progress screen, which shows the result when it is done. */
    @JvmStatic
    fun jump(activity: Activity, intent: Intent) {
        if (intent.data?.lastPathSegment == "videoFaceSwap") {
            activity.startActivity(Intent(activity, ProgressActivity::class.java))
        }
    }
}
