/*
 * Drives two dialog flows and ResultLauncher in an AppCompatActivity host. Every show or click is
 * followed by idle, so fragment transactions and posted callbacks run before the asserts. The tips
 * test reuses one dialog instance to check both buttons. The rating test chains the like button
 * into the secondary dialog. The launcher test checks that a callback handles a single result.
 */
package com.sysalor.faceplus.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.navigation.result.ResultLauncher
import com.sysalor.common.BaseContext
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.dialog.RatingFilterDialog
import com.sysalor.faceplus.ui.dialog.RatingSecondaryFilterDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh host activity and
     * fragment manager.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fm = host.supportFragmentManager

    @Before
    fun setUp() {
        // BaseContext is pointed at this test's host application before each test, because the
        // host is new each time.
        BaseContext.init { context = host.application }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tipsDialogConfirmAndCancelCallBackAfterClosing() {
        val clicks = mutableListOf<String>()
        val dialog = TipsDialog.newInstance("Leave?").apply {
            onSureClickListener = View.OnClickListener { clicks += "sure" }
            onCancelClickListener = View.OnClickListener { clicks += "cancel" }
        }
        dialog.show(fm, "tips")
        idle()
        assertEquals("Leave?", dialog.contentView.text.toString())
        // The sure path runs its listener and closes the dialog while isCancelled stays false.
        dialog.sureView.performClick()
        idle()
        assertEquals(listOf("sure"), clicks)
        assertFalse(dialog.isCancelled)
        assertNull(fm.findFragmentByTag("tips"))

        // Showing the same instance again checks the cancel path on a dialog that was already used
        // once.
        dialog.show(fm, "tips")
        idle()
        dialog.cancelView.performClick()
        idle()
        assertEquals(listOf("sure", "cancel"), clicks)
        assertTrue(dialog.isCancelled)
    }

    @Test
    fun ratingLikeLeadsToTheSecondDialogWhoseRateButtonMarksFiveStars() {
        // five_stars starts false, so the final assert proves that the rate click set it.
        SPUtil.setSP("five_stars", false)
        val ids = mutableListOf<Int>()
        RatingFilterDialog().apply {
            arguments = android.os.Bundle().apply { putString("from", "home") }
            // The callback gets the clicked view's id; the like button must report R.id.tv_like
            // and also close the dialog.
            callback = { ids += it }
            show(fm, "RatingFilterDialog")
        }
        idle()
        fm.findFragmentByTag("RatingFilterDialog")!!.requireView().findViewById<View>(R.id.tv_like).performClick()
        idle()
        assertEquals(listOf(R.id.tv_like), ids)
        assertNull(fm.findFragmentByTag("RatingFilterDialog"))

        // The third string id is the one the rate button is expected to show, as the later text
        // assert checks.
        val second = RatingSecondaryFilterDialog.newInstance(
            com.hilyfux.gles.R.string.a270, com.hilyfux.gles.R.string.a271, com.hilyfux.gles.R.string.a272, true, "home"
        )
        second.callback = { ids += it }
        second.show(fm, "RatingSecondaryFilterDialog")
        idle()
        val rate = second.requireView().findViewById<AppCompatTextView>(R.id.tv_rating)
        assertEquals(host.getString(com.hilyfux.gles.R.string.a272), rate.text.toString())
        rate.performClick()
        idle()
        // ids collects from both dialogs in order: the like on the first, then the rating on the
        // second.
        assertEquals(listOf(R.id.tv_like, R.id.tv_rating), ids)
        assertTrue(SPUtil.getSP("five_stars", false))
        assertNull(fm.findFragmentByTag("RatingSecondaryFilterDialog"))
    }

    @Test
    fun resultLauncherHandsOneResultToTheWaitingCallback() {
        // The launcher is built while the activity is only created, because AndroidX doesn't allow
        // result registration after STARTED; start and resume come after.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        val launcher = ResultLauncher(activity, ActivityResultContracts.StartActivityForResult())
        controller.start().resume()
        val codes = mutableListOf<Int>()

        launcher.launch(Intent("pick")) { codes += it.resultCode }
        val started = shadowOf(activity).nextStartedActivityForResult
        // This RESULT_OK reply goes to the callback passed to launch.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        // The second launch bypasses ResultLauncher's callback API, so its RESULT_CANCELED reply
        // must not reach the earlier callback.
        launcher.launcher.launch(Intent("pick"))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)

        // A single recorded code shows the callback handled one result and no more.
        assertEquals(listOf(Activity.RESULT_OK), codes)
    }
}
