/*
 * Writes a one-colour, skin-toned PNG and opens FaceChooseActivity on its file URI. The test
 * checks that the confirm bar shows without any tap. It then checks that confirming finishes the
 * activity with RESULT_OK and a readable, non-empty image URI. waitFor advances both real time and
 * the main looper's clock, because the chooser's work completes by posting back to the main
 * thread.
 */
package com.sysalor.faceplus.gallery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.activity.FaceChooseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** A skin-toned photo under dir, as the user picks one for the face chooser. */
fun facePhoto(dir: File) = File(dir, "face.png").apply {
    // A 64×64 bitmap filled with one colour; PNG ignores the quality argument of 100.
    outputStream().use {
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(224, 172, 105)) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}

@RunWith(RobolectricTestRunner::class)
class FaceChooseTest {
    /**
     * At most 100 rounds of a 20 ms sleep and 100 ms of looper time, about 2 s real and 10 s
     * looper time. It ends quietly, so the assertion that follows reports a timeout.
     */
    private fun waitFor(done: () -> Boolean) = repeat(100) {
        if (!done()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun theOneFaceInThePhotoIsChosenAndReturnedAsTheResult() {
        val context = RuntimeEnvironment.getApplication()
        val photo = facePhoto(context.cacheDir)
        val activity = Robolectric.buildActivity(FaceChooseActivity::class.java,
            Intent(context, FaceChooseActivity::class.java).setData(Uri.fromFile(photo))).setup().get()
        // One face is selected at once: the confirm bar shows.
        waitFor { activity.findViewById<View>(R.id.cl_choose).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_choose).visibility)

        // The click finishes the activity only after further work, hence the wait on isFinishing.
        activity.findViewById<View>(R.id.iv_choose_ok).performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val face = shadowOf(activity).resultIntent.data!!
        // The result URI must open through the content resolver and hold bytes.
        assertTrue(context.contentResolver.openInputStream(face)!!.use { it.readBytes().isNotEmpty() })
    }
}
