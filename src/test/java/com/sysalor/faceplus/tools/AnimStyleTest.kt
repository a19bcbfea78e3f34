/*
 * Starts the AI service with a photo through startAiServiceWithPhoto, which also starts the
 * server, then opens ToolsAnimStyleActivity on that photo's file URI. Once the fragment's result
 * card is visible, a tap on lowerIcon must start ExportActivity with click position 10021 and a
 * data URI. Native graphics mode lets bitmaps be really drawn and encoded. tearDown stops the
 * server the helper started.
 */
package com.sysalor.faceplus.tools

import com.sysalor.faceplus.idleMainUntil
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import com.sysalor.faceplus.App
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

    @Test
    fun theAnimeResultIsShownAndExported() {
        val app = App.getApp()
        val photo = startAiServiceWithPhoto()

        val activity = Robolectric.buildActivity(ToolsAnimStyleActivity::class.java,
            Intent(app, ToolsAnimStyleActivity::class.java).setData(Uri.fromFile(photo))).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AnimStyleFragment>().first()
        // binding may be null until the fragment's view exists, hence the ?. chain inside the
        // wait.
        idleMainUntil { fragment.binding?.cardLayout?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.binding!!.cardLayout.visibility)

        fragment.binding!!.lowerIcon.performClick()
        // Peeking leaves the intent queued, so nextStartedActivity below still receives it.
        idleMainUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val export = shadowOf(activity).nextStartedActivity
        assertEquals(ExportActivity::class.java.name, export.component!!.className)
        assertEquals(10021, export.getIntExtra("intent_click_position", 0))
        assertNotNull(export.data)
    }
}
