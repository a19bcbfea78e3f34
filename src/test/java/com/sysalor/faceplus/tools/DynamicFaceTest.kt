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
import com.sysalor.faceplus.ui.dialog.MusicSelectDialog
import com.sysalor.faceplus.ui.fragment.tools.DynamicFaceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import org.bytedeco.ffmpeg.ffmpeg
import org.bytedeco.javacpp.Loader
import stubserver.StubServer
import java.io.File
import java.time.Duration

// The crop step, then the confirmed crop opens the dynamic face screen in the same activity.
private fun openDynamicFace(): Pair<DynamicCropActivity, DynamicFaceFragment> {
    val app = App.getApp()
    val photo = startAiServiceWithPhoto()
    val activity = Robolectric.buildActivity(DynamicCropActivity::class.java, Intent(app, DynamicCropActivity::class.java)
        .setData(Uri.fromFile(photo)).putExtra("template_id", "1")).setup().get()
    idleMainUntil { activity.findViewById<View>(R.id.view_loading).visibility == View.GONE }
    activity.findViewById<View>(R.id.iv_export).performClick()
    idleMainUntil { activity.supportFragmentManager.fragments.any { it is DynamicFaceFragment } }
    val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DynamicFaceFragment>().first()
    idleMainUntil { fragment.resultPath.isNotEmpty() && fragment.loadingDialog == null }
    return activity to fragment
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DynamicFaceTest {
    @After
    fun tearDown() {
        StubServer.stop()
    }

    @Test
    fun theTemplatesVideoComesFromTheServiceAndIsExportedWithAPickedTune() {
        val app = App.getApp()
        val (activity, fragment) = openDynamicFace()
        assertEquals("1", fragment.selectedTemplateId)
        assertTrue(File(fragment.resultPath).length() > 0)
        assertEquals(fragment.resultPath, fragment.adapter!!.data[0].resultPath)
        // the dynamic face screen shows alone, the crop screen's views are not behind it
        assertFalse(activity.findViewById<View>(R.id.fl_crop_view).isShown)

        // A tune from the music list: the first tap downloads it, the second picks it.
        fragment.binding!!.bottomLayout.performClick()
        idleMainUntil { activity.supportFragmentManager.findFragmentByTag("musicSelectDialog") != null }
        val music = activity.supportFragmentManager.findFragmentByTag("musicSelectDialog") as MusicSelectDialog
        idleMainUntil { music.adapter!!.data.isNotEmpty() }
        music.binding!!.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleMainUntil { music.adapter!!.data[0].exist }
        music.binding!!.listView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Robolectric decodes no media: as a device's decoder would, the test gives the durations of the
        // service's clip (12 frames at 6 fps) and of the tune (1 s), so the clip is not repeated and the tune is mixed in.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(fragment.videoPath), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(fragment.audioPath), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        fragment.binding!!.closeIcon.performClick()
        // with the clip not repeated, the merge step still waits 3 s for an editor callback, in delays on the main looper's clock
        idleMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(activity).peekNextStartedActivity() != null }
        val export = shadowOf(activity).nextStartedActivity
        assertEquals(ExportActivity::class.java.name, export.component!!.className)
        assertEquals(10019, export.getIntExtra("intent_click_position", 0))
        // the saved video holds the tune: ffmpeg finds and decodes an audio stream in it
        val saved = File(app.cacheDir, "saved.mp4")
        app.contentResolver.openInputStream(export.data!!)!!.use { input -> saved.outputStream().use { input.copyTo(it) } }
        assertEquals(0, ProcessBuilder(Loader.load(ffmpeg::class.java), "-nostdin", "-v", "error", "-i", saved.path, "-map", "0:a", "-f", "null", "-")
            .inheritIO().start().waitFor())
    }
}

// Its own class, so it runs in a JVM of its own: FileProvider keeps the first test's data folder for the JVM's life.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DynamicFaceShortClipTest {
    @After
    fun tearDown() {
        StubServer.stop()
    }

    @Test
    fun aClipShorterThanASecondIsExportedWithoutATune() {
        val (activity, fragment) = openDynamicFace()
        // as a device's decoder would, the test gives the clip's duration: under a second, so it is repeated
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(fragment.resultPath), MediaMetadataRetriever.METADATA_KEY_DURATION, "500")
        fragment.binding!!.closeIcon.performClick()
        idleMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ExportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
