package com.sysalor.faceplus.tools

import com.sysalor.faceplus.idleMainUntil
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.content.Intent
import android.view.View
import com.sysalor.faceplus.App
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

    @Test
    fun theTemplatesVideoComesFromTheServiceAndIsExported() {
        val app = App.getApp()
        val photo = startAiServiceWithPhoto()

        // The crop step, then the confirmed crop opens the dynamic face screen in the same activity.
        val activity = Robolectric.buildActivity(DynamicCropActivity::class.java, Intent(app, DynamicCropActivity::class.java)
            .setData(Uri.fromFile(photo)).putExtra("template_id", "1")).setup().get()
        idleMainUntil { activity.findViewById<View>(R.id.view_loading).visibility == View.GONE }
        activity.findViewById<View>(R.id.iv_export).performClick()
        idleMainUntil { activity.supportFragmentManager.fragments.any { it is DynamicFaceFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DynamicFaceFragment>().first()
        idleMainUntil { fragment.resultPath.isNotEmpty() && fragment.loadingDialog == null }
        assertEquals("1", fragment.selectedTemplateId)
        assertTrue(File(fragment.resultPath).length() > 0)
        assertEquals(fragment.resultPath, fragment.adapter!!.data[0].resultPath)

        // The result lasts 4 s: exported without music it is repeated to 10 s (the stand-in editor fails, so the result itself is saved).
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(fragment.resultPath), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        fragment.binding!!.closeIcon.performClick()
        idleMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val export = shadowOf(activity).nextStartedActivity
        assertEquals(ExportActivity::class.java.name, export.component!!.className)
        assertEquals(10019, export.getIntExtra("intent_click_position", 0))
    }
}
