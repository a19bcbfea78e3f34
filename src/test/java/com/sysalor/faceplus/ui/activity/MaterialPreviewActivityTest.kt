package com.sysalor.faceplus.ui.activity

import android.content.Intent
import android.view.View
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewFragment
import com.video.reface.app.faceplay.deepface.photo.R
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MaterialPreviewActivityTest {
    @Before
    fun setUp() {
        System.setProperty("faceplay.server", StubServer.start(0))
    }

    @After
    fun tearDown() {
        StubServer.stop()
        MaterialDatabase.instance?.close()
        MaterialDatabase.instance = null
    }

    // the test runs on the main thread: a fetch that waits there for its main-thread delivery never returns
    @Test(timeout = 90_000)
    fun startedWithACategoryApiItPreviewsTheFirstPackagesFirstMaterial() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MaterialPreviewActivity::class.java,
            Intent(context, MaterialPreviewActivity::class.java).putExtra("material_api", "home_sort_2022_03")).setup().get()
        val preview = { activity.supportFragmentManager.findFragmentByTag("previewFragment") as MaterialPreviewFragment? }
        idleMainUntil { preview()?.previewAdapter?.getDatas()?.isNotEmpty() == true }

        // the categories' first package is "hot": its first material is shown
        assertEquals("hot1", preview()?.previewAdapter?.getDatas()?.firstOrNull()?.materialPackageBean?.themeId)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
    }
}
