/*
 * Shows the tutorial dialog for the sketch tool and for the first cartoon tool in a plain
 * AppCompatActivity host. For each one it checks that the dialog shows the bean's title, shows or
 * hides the third flag, and has a compare bitmap loaded. Each pass shows the dialog, idles the
 * main looper so the fragment's view exists, reads the binding, then dismisses and idles again, so
 * the next show under its own tag starts from an empty fragment manager.
 */
package com.sysalor.faceplus.tools

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sysalor.common.BaseContext
import com.sysalor.faceplus.ui.dialog.TutorialDialog
import com.sysalor.faceplus.view.CompareView
import com.sysalor.faceplus.viewmodels.tools.TutorialViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolTutorialsTest {
    @Test
    fun sketchAndCartoonTutorialsShowTheirToolBeforeAndAfter() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // BaseContext is pointed at the host's application before any tutorial bean or dialog is
        // created.
        BaseContext.init { context = host.application }
        val tutorials = TutorialViewModel()
        for ((tag, bean) in listOf("total_count_sketch" to tutorials.getSketchTutorial(), "total_count_cartoon0" to tutorials.getCartoon0Tutorial())) {
            val dialog = TutorialDialog.newInstance(bean)
            dialog.show(host.supportFragmentManager, tag)
            shadowOf(Looper.getMainLooper()).idle()
            val binding = dialog.binding
            assertEquals(host.getString(bean.title), binding.tvTitle.text.toString())
            // A flag_3 of -1 expects the third flag GONE; any other value expects it VISIBLE.
            assertEquals(if (bean.flag_3 == -1) View.GONE else View.VISIBLE, binding.tvFlag3.visibility)
            assertNotNull((binding.cvCompare as CompareView).compareBitmap)
            dialog.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
