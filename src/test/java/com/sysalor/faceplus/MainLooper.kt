package com.sysalor.faceplus

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, letting the app's background threads work, until check holds (60 s at the most: the AI jobs poll the server while other test JVMs load the machine). */
fun idleMainUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!check() && System.currentTimeMillis() < end) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
