package com.sysalor.faceplus.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.sysalor.common.util.saveImageToExternalPublicDirectory
import com.video.reface.app.faceplay.deepface.photo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExportActivityTest {

    @Test
    fun exportShowsTheSavedImageAndSharesIt() {
        val context = RuntimeEnvironment.getApplication()
        // The Uri is the activity's data and also the value the shared stream must equal. The !!
        // fails the test at once if saving returns null.
        val uri = saveImageToExternalPublicDirectory(context, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))!!
        val activity = Robolectric.buildActivity(
            ExportActivity::class.java, Intent(context, ExportActivity::class.java).setData(uri)
        ).setup().get()
        // Runs the main-thread work that setup() left queued, so visibility is read after it has
        // settled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_image).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.gsy_video_player).visibility)

        activity.findViewById<View>(R.id.ll_more).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent under EXTRA_INTENT, so the type and stream are read
        // from that inner intent.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
