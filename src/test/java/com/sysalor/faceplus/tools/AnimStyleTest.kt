package com.sysalor.faceplus.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import app.aiservice.AiServiceConfig
import com.sysalor.common.BaseContext
import com.sysalor.faceplus.App
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.tools.ToolsAnimStyleActivity
import com.sysalor.faceplus.ui.fragment.tools.AnimStyleFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class AnimStyleTest {
    @After
    fun tearDown() {
        StubServer.stop()
    }

    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun theAnimeResultIsShownAndExported() {
        System.setProperty("faceplay.server", StubServer.start(0))
        val app = App.getApp()
        BaseContext.init { context = app }
        AiServiceConfig.initialize(app, "en_US", "GOOGLEPLAY", "", "https://api.service.example/")
        runBlocking(Dispatchers.IO) {
            FaceJoyDatabase.getInstance(app).clearAllTables()
            AppRemoteConfig.getInstance().fetchRemoteList()
            FreePlanInfoRepository.getInstance().updateFreePlanConfig()
        }
        val photo = File(app.cacheDir, "face.png")
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 90, 40)) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())

        val activity = Robolectric.buildActivity(ToolsAnimStyleActivity::class.java,
            Intent(app, ToolsAnimStyleActivity::class.java).setData(Uri.fromFile(photo))).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AnimStyleFragment>().first()
        idleUntil { fragment.binding?.cardLayout?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.binding!!.cardLayout.visibility)

        fragment.binding!!.lowerIcon.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val export = shadowOf(activity).nextStartedActivity
        assertEquals(ExportActivity::class.java.name, export.component!!.className)
        assertEquals(10021, export.getIntExtra("intent_click_position", 0))
        assertNotNull(export.data)
    }
}
