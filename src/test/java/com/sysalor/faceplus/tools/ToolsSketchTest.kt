/*
 * Runs ToolsSketchActivity end to end on a generated two-colour photo, using Robolectric's native
 * graphics and a local StubServer for server calls. It first settles the database, remote config
 * and free-plan state off the main thread. It then waits for the seek bar to enable and checks
 * that flat areas of the sketch come out grey and the colour edge comes out darker. Finally it
 * taps export and checks the intent that starts ExportActivity.
 */
package com.sysalor.faceplus.tools

import com.sysalor.faceplus.idleMainUntil
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.sysalor.common.view.GreatSeekBar
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.tools.ToolsSketchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class ToolsSketchTest {
    /**
     * Stops StubServer after every test, including failed ones, so the next test can start its
     * own.
     */
    @After
    fun tearDown() = StubServer.stop()

    @Test
    fun sketchIsComputedOnTheDeviceAndExported() = runBlocking {
        // The address StubServer.start returns is published as the faceplay.server property before
        // any repository below is used.
        System.setProperty("faceplay.server", StubServer.start(0))
        val app = App.getApp()
        // The table clear and the two refreshes run on Dispatchers.IO so they don't block the main
        // looper Robolectric drives. withContext suspends until all three finish, so the activity
        // starts against settled state.
        withContext(Dispatchers.IO) {
            FaceJoyDatabase.getInstance(app).clearAllTables()
            AppRemoteConfig.getInstance().fetchRemoteList()
            FreePlanInfoRepository.getInstance().updateFreePlanConfig()
        }
        val photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        // The left half (x < 32) is red and the right half blue, which gives the sketch one
        // vertical colour edge at x = 32.
        for (x in 0 until 64) for (y in 0 until 64) photo.setPixel(x, y, if (x < 32) Color.rgb(200, 40, 40) else Color.rgb(20, 90, 220))
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The saved photo reaches the activity as the intent's data Uri.
        val intent = Intent(app, ToolsSketchActivity::class.java).setData(Uri.fromFile(file))
        val activity = Robolectric.buildActivity(ToolsSketchActivity::class.java, intent).setup().get()
        val seekBar = activity.findViewById<GreatSeekBar>(R.id.seek_bar)
        // the result shows, and the loading UI goes after its 2 s
        idleMainUntil { seekBar.isEnabled }
        assertTrue("enabled after the result", seekBar.isEnabled)
        // The result bitmap must exist once the seek bar is enabled; the !! fails the test if it
        // is null.
        val result = activity.sketchEffectApi.resultBitmap!!
        // (8, 32) lies deep in the red half, away from the edge; (32, 32) sits on the colour
        // boundary.
        val flat = result.getPixel(8, 32)
        val edge = result.getPixel(32, 32)
        // A grey pixel has equal red and blue, so the strongly red input must have lost its colour
        // in the result.
        assertEquals("grey " + Integer.toHexString(flat), Color.red(flat), Color.blue(flat))
        // Edges are expected darker than flat areas, so the boundary pixel's red channel must be
        // below the flat pixel's.
        assertTrue("edge " + Integer.toHexString(edge) + " flat " + Integer.toHexString(flat), Color.red(edge) < Color.red(flat))

        activity.findViewById<android.view.View>(R.id.iv_export).performClick()
        var next: Intent? = null
        // nextStartedActivity consumes the recorded intent, so the poll keeps it in next instead
        // of reading it a second time.
        idleMainUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(ExportActivity::class.java.name, next!!.component!!.className)
        // The click position extra must be 10020; a missing extra would read as the default 0 and
        // fail.
        assertEquals(10020, next!!.getIntExtra("intent_click_position", 0))
        assertNotEquals(null, next!!.data)
    }
}
