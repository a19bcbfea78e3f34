package com.sysalor.faceplus.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.sysalor.common.util.saveImageToExternalPublicDirectory
import com.sysalor.faceplus.ui.activity.works.WorksInfoActivity
import com.video.reface.app.faceplay.deepface.photo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {

    @Test
    fun fullScreenViewSharesTheWorkAndOpensItsInfo() {
        val context = RuntimeEnvironment.getApplication()
        val uri = saveImageToExternalPublicDirectory(context, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))!!
        val activity = Robolectric.buildActivity(
            PreviewActivity::class.java,
            Intent(context, PreviewActivity::class.java).setData(uri).putExtra("is_video", false)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.ll_preview_share).performClick()
        // nextStartedActivity takes the recorded starts one at a time in order, so this reads the
        // share chooser and the later call sees only the info start.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        activity.findViewById<View>(R.id.iv_info).performClick()
        // component is null for an implicit intent, so the !! also requires the info start to name
        // its class explicitly.
        assertEquals(WorksInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
