package com.sysalor.faceplus.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialListFragment
import com.video.reface.app.faceplay.deepface.photo.R
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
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

    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun aTabsMaterialGridLoadsFromTheServer() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = MaterialListFragment().apply { arguments = bundleOf("theme_package_id" to "hot") }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        val grid = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { (grid.adapter?.itemCount ?: 0) > 1 }
        assertTrue(grid.adapter!!.itemCount > 1)
        assertTrue(list.viewModel.themePackageListCache.value.keys.contains("hot1"))
    }
}
