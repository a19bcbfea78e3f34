/*
 * Shows LookingForInspirationDialog for the key tutorials_changefaces over TestLottieActivity,
 * with the server property pointing at a stub server. It checks that the adapter fills with two
 * tutorials in order, the first one's description, and the first one marked as clicked.
 */
package com.sysalor.faceplus.ui.dialog

import android.os.Looper
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.ui.activity.TestLottieActivity
import com.sysalor.faceplus.ui.dialog.tutorial.LookingForInspirationDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TutorialsDialogTest {

    @After
    fun stop() = StubServer.stop()

    @Test
    fun inspirationDialogListsTheTutorialsFromTheServer() {
        // Set before the activity is built so the dialog's request reaches the server started
        // here; the After method stops it.
        System.setProperty("faceplay.server", StubServer.start(0))
        val activity = Robolectric.buildActivity(TestLottieActivity::class.java).setup().get()
        LookingForInspirationDialog.showDialog(activity.supportFragmentManager, "tutorials_changefaces")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LookingForInspirationDialog>().single()
        // The list arrives after the dialog is shown, so the test polls the main looper until the
        // adapter has data.
        idleMainUntil { dialog.adapter!!.data.isNotEmpty() }
        val tutorials = dialog.adapter!!.data
        // Titles come back in server order.
        assertEquals(listOf("Tutorial 1", "Tutorial 2"), tutorials.map { it.videoTitle })
        assertEquals("How to swap a face", tutorials[0].videoDesc)
        // The first tutorial starts out chosen.
        assertEquals(listOf(true, false), tutorials.map { it.isClick })
    }
}
