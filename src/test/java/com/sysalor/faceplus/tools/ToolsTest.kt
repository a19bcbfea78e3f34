/*
 * Opens the anim tutorial from TutorialRepository in a TutorialDialog and checks that its title,
 * third flag text and compare view match the bean. It then taps Start and expects onResult to
 * receive exactly one value, 1001, and the dialog to be gone from the fragment manager under its
 * tag.
 */
package com.sysalor.faceplus.tools

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sysalor.common.BaseContext
import com.sysalor.faceplus.repositorys.tools.TutorialRepository
import com.sysalor.faceplus.ui.dialog.TutorialDialog
import com.sysalor.faceplus.view.CompareView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /**
     * Runs every task queued on the paused main looper, so fragment transactions and posted clicks
     * finish before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tutorialShowsTheToolAndStartReports1001() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseContext.init { context = host.application }
        val bean = TutorialRepository.getInstance().getAnimTutorial()
        val results = mutableListOf<Int>()
        // onResult is set before show, so every value the dialog reports lands in results in
        // order.
        val dialog = TutorialDialog.newInstance(bean).apply { onResult = { results += it } }
        dialog.show(host.supportFragmentManager, "total_count_cartoon5")
        idle()
        val binding = dialog.binding
        assertEquals(host.getString(bean.title), binding.tvTitle.text.toString())
        assertEquals(host.getString(bean.flag_3), binding.tvFlag3.text.toString())
        assertEquals(View.VISIBLE, binding.cvCompare.visibility)
        assertNotNull((binding.cvCompare as CompareView).compareBitmap)
        binding.tvStart.performClick()
        idle()
        assertEquals(listOf(1001), results)
        // After idling, the dismissal has been committed, so the tag no longer finds a fragment.
        assertNull(host.supportFragmentManager.findFragmentByTag("total_count_cartoon5"))
    }
}
