/*
 * Builds UploadActivity with no extra setup, clicks agree and expects a NoEmailDialog under the
 * tag NoEmailDialog.
 */
package com.sysalor.faceplus.ui.activity

import android.os.Looper
import android.view.View
import com.sysalor.faceplus.ui.dialog.NoEmailDialog
import com.video.reface.app.faceplay.deepface.photo.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UploadActivityTest {

    @Test
    fun agreeingWithoutAMailAppShowsTheNoEmailNotice() {
        val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_agree).performClick()
        // Queued main-thread work, such as a pending fragment commit, runs here before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("NoEmailDialog") is NoEmailDialog)
    }
}
