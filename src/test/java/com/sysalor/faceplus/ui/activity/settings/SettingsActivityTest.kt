/*
 * Checks the settings screen: the version row's text, the cache-size row after a 20 KiB file is
 * written into the cache directory, and clearing through ClearCacheDialog's confirm button. The
 * server address is set as a system property before the activity is built. The After method stops
 * the server after each run.
 */
package com.sysalor.faceplus.ui.activity.settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.ui.dialog.ClearCacheDialog
import com.video.reface.app.faceplay.deepface.photo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @After
    fun stop() = StubServer.stop()

    @Test
    fun versionRowShowsTheAppsVersionAndClearCacheRowShowsTheSizeAndClearsIt() {
        System.setProperty("faceplay.server", StubServer.start(0))
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "old/part.bin")
        cached.parentFile!!.mkdirs()
        cached.writeBytes(ByteArray(20 * 1024))

        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("1.0.4", activity.findViewById<TextView>(R.id.tv_version_info).text.toString())
        val size = activity.findViewById<TextView>(R.id.tv_cache_size)
        // The size row is filled later, so the test polls until it has text instead of reading it
        // right after setup.
        idleMainUntil { size.text.isNotEmpty() }
        // 20 × 1024 bytes is 20 / 1024 ≈ 0.0195 MB, which %.2f prints as 0.02, giving "0.02MB".
        assertEquals(String.format("%.2f", 20 / 1024.0) + "MB", size.text.toString())

        activity.findViewById<View>(R.id.cl_clear_cache).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the click added no ClearCacheDialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ClearCacheDialog>().single()
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Deletion completes outside the looper step, so the test polls for the file to vanish. It
        // then advances the main clock four seconds so anything posted with a delay has run before
        // the row is read.
        idleMainUntil { !cached.exists() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        assertFalse(cached.exists())
        assertEquals("0.00MB", size.text.toString())
    }
}
