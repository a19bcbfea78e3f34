package com.sysalor.faceplus.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.content.Intent
import android.view.View
import app.aiservice.AiServiceConfig
import com.sysalor.common.BaseContext
import com.sysalor.faceplus.App
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity
import com.video.reface.app.faceplay.deepface.photo.R
import com.sysalor.faceplus.ui.fragment.tools.DynamicFaceFragment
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DirectAssetList::class])
class DynamicFaceTest {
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
    fun theTemplatesVideoComesFromTheServiceAndIsExported() {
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

        // The crop step, then the confirmed crop opens the dynamic face screen in the same activity.
        val activity = Robolectric.buildActivity(DynamicCropActivity::class.java, Intent(app, DynamicCropActivity::class.java)
            .setData(Uri.fromFile(photo)).putExtra("template_id", "1")).setup().get()
        idleUntil { activity.findViewById<View>(R.id.view_loading).visibility == View.GONE }
        activity.findViewById<View>(R.id.iv_export).performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is DynamicFaceFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DynamicFaceFragment>().first()
        idleUntil { fragment.resultPath.isNotEmpty() && fragment.loadingDialog == null }
        assertEquals("1", fragment.selectedTemplateId)
        assertTrue(File(fragment.resultPath).length() > 0)
        assertEquals(fragment.resultPath, fragment.adapter!!.data[0].resultPath)

        // The result lasts 4 s: exported without music it is repeated to 10 s (the stand-in editor fails, so the result itself is saved).
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(fragment.resultPath), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        fragment.binding!!.closeIcon.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val export = shadowOf(activity).nextStartedActivity
        assertEquals(ExportActivity::class.java.name, export.component!!.className)
        assertEquals(10019, export.getIntExtra("intent_click_position", 0))
    }
}
