/*
 * Drives the cartoon flow end to end against a server started inside the test. An edit screen
 * opens on a 200×200 photo and waits for export to be enabled. Export is first tried with the
 * network off, which must bring up the no-network dialog; its retry, with the network back, sends
 * the crop and starts the preview with a non-empty cartoon file. The preview, built from that same
 * intent after the remote config and free plan are loaded, shows a QuickArtView. Its export must
 * open ExportActivity with click position 10022.
 */
package com.sysalor.faceplus.tools

import com.sysalor.faceplus.idleMainUntil
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.dialog.NotNetWorkDialog
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonPreviewActivity
import com.sysalor.faceplus.view.tools.QuickArtView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuickArtCartoonTest {
    @After
    fun tearDown() = StubServer.stop()

    @Test
    fun theCropGoesToTheServiceAndItsCartoonIsPreviewedAndExported() {
        // The property is set before any activity is built, so every request goes to this server.
        System.setProperty("faceplay.server", StubServer.start(0))
        val app = App.getApp()
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 90, 40)) }
        val file = File(app.cacheDir, "face.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val edit = Robolectric.buildActivity(QuickArtCartoonEditActivity::class.java,
            Intent(app, QuickArtCartoonEditActivity::class.java).setData(Uri.fromFile(file))).setup().get()
        val export = edit.findViewById<View>(R.id.iv_export)
        // Export stays disabled until the edit screen has loaded the photo.
        idleMainUntil { export.isEnabled }
        assertTrue(export.isEnabled)

        // Offline (the host's network is off) the confirmed crop shows the no-network dialog; its retry, once
        // the network is back, sends the crop.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so that it can be restored before the retry.
        val online = connectivity.activeNetworkInfo
        // With no active network info, the export click must take the offline branch.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        export.performClick()
        idleMainUntil { edit.supportFragmentManager.fragments.any { it is NotNetWorkDialog } }
        shadowOf(connectivity).setActiveNetworkInfo(online)
        // single() also requires that exactly one such dialog was shown.
        edit.supportFragmentManager.fragments.filterIsInstance<NotNetWorkDialog>().single().requireView()
            .findViewById<View>(R.id.btn_retry).performClick()
        var next: Intent? = null
        idleMainUntil { shadowOf(edit).nextStartedActivity?.also { next = it } != null }
        assertEquals(QuickArtCartoonPreviewActivity::class.java.name, next!!.component!!.className)
        val cartoon = File(next!!.getStringExtra("cartoonImagePath")!!)
        assertTrue(cartoon.length() > 0)
        // The edit screen finishes itself once it has started the preview.
        assertTrue(edit.isFinishing)

        // the preview shows the cartoon; export uses the free plan and opens the export screen
        runBlocking(Dispatchers.IO) {
            // The remote config and free plan are loaded before the preview exists, since its
            // export draws on the free plan.
            AppRemoteConfig.getInstance().fetchRemoteList()
            FreePlanInfoRepository.getInstance().updateFreePlanConfig()
        }
        // The preview is built from the exact intent the edit screen started, so it carries the
        // cartoonImagePath extra.
        val preview = Robolectric.buildActivity(QuickArtCartoonPreviewActivity::class.java, next).setup().get()
        val editor = preview.findViewById<FrameLayout>(R.id.fl_editor)
        // The editor view is added after the cartoon loads, so the test waits for a child.
        idleMainUntil { editor.childCount > 0 }
        assertTrue(editor.getChildAt(0) is QuickArtView)
        preview.findViewById<View>(R.id.iv_export).performClick()
        var exported: Intent? = null
        idleMainUntil { shadowOf(preview).nextStartedActivity?.also { exported = it } != null }
        assertEquals(ExportActivity::class.java.name, exported!!.component!!.className)
        assertEquals(10022, exported!!.getIntExtra("intent_click_position", 0))
    }
}
