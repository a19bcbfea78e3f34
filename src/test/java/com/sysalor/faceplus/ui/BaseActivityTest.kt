/*
 * Starts a BaseActivity subclass and checks two effects of its setup. The push-topic locale and
 * version stored through SPUtil must match what FirebaseMessageRepository derives. A screen that
 * disallows screenshots must carry FLAG_SECURE on its window.
 */
package com.sysalor.faceplus.ui

import android.view.WindowManager
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.repositorys.firebase.FirebaseMessageRepository
import com.sysalor.faceplus.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * isScreenshotAllowed returns false, so the test runs BaseActivity's secure-window path.
     */
    class SecureScreen : BaseActivity() {
        override fun isScreenshotAllowed() = false
    }

    @Test
    fun everyScreenRecordsItsPushTopicsAndMayKeepOutOfScreenshots() {
        val activity = Robolectric.buildActivity(SecureScreen::class.java).setup().get()

        val repository = FirebaseMessageRepository.getInstance()
        assertNotEquals("", repository.localeCode)
        assertEquals(repository.localeCode, SPUtil.getSP("sp_last_topic_language_code", ""))
        // A null version name falls back to an empty string before parsing, and the parsed code is
        // compared as text with the stored value, whose default is "0".
        assertEquals(repository.parseVersionCode(activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: "").toString(),
            SPUtil.getSP("sp_last_topic_version_name", "0"))
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }
}
