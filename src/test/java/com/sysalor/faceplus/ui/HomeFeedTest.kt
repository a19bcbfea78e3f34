/*
 * Launches HomeActivity against a local StubServer and checks the swap tab. It covers the feed tab
 * titles, the hidden no-network view, the first page's material grid and a card's like count, and
 * the tap that opens the material preview. The main looper is idled until each asynchronous piece
 * appears. The pager and grid are measured and laid out by hand so pages and view holders get
 * created. The material database singleton is closed and cleared after each test.
 */
package com.sysalor.faceplus.ui

import com.sysalor.faceplus.idleMainUntil
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.faceplus.ui.activity.HomeActivity
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialListFragment
import com.video.reface.app.faceplay.deepface.photo.R
import androidx.work.Configuration
import androidx.work.WorkManager
import com.sysalor.faceplus.App
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertEquals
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
        // The server address is set before the activity starts, so feed requests go to StubServer.
        System.setProperty("faceplay.server", StubServer.start(0))
        // Robolectric creates no manifest providers (androidx.startup's starts WorkManager on a device); the swap tab enqueues the video job chain
        WorkManager.initialize(App.getApp(), Configuration.Builder().build())
    }

    @After
    fun tearDown() {
        StubServer.stop()
        MaterialDatabase.instance?.close()
        // Closing and nulling the instance keeps this test's database out of later tests.
        MaterialDatabase.instance = null
    }

    @Test
    fun swapTabShowsTheFeedTabsAndATabsMaterialGrid() {
        val host = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The tab count stays 0 until the feed packages arrive, and a missing TabLayout also
        // counts as 0, so this waits for the first tab.
        idleMainUntil { (host.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0) > 0 }
        val tabs = host.findViewById<TabLayout>(R.id.tab_layout)
        // one tab per package; the "##" custom package is left out
        val titles = (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<AppCompatTextView>(R.id.tv_title).text.toString()
        }
        assertEquals(listOf("Hot", "New"), titles)
        assertEquals(View.GONE, host.findViewById<View>(R.id.cl_no_network).visibility)

        // the first page is the "hot" material grid, filled from the server
        val pager = host.findViewById<ViewPager2>(R.id.view_pager2)
        // An exact 720 x 1280 measure and layout gives ViewPager2 a size, which it needs before it
        // creates page fragments.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 720, 1280)
        // The material list sits two child fragment managers below the activity's fragments, so
        // the lookup flattens twice. It is a lambda because the fragment shows up later and has to
        // be found again on each poll.
        val list = { host.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MaterialListFragment>().firstOrNull() }
        idleMainUntil { (list()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 1 }
        val grid = list()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("hot", list()!!.requireArguments().getString("theme_package_id"))
        assertTrue(grid.adapter!!.itemCount > 1)
        // The "hot1" key shows that the view model cached the hot theme's page data.
        assertTrue(list()!!.viewModel.themePackageListCache.value.keys.contains("hot1"))
        // with nothing liked yet, a card shows its material's own like count
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        // The grid also gets an explicit layout, so view holders exist for the first positions.
        grid.layout(0, 0, 720, 1280)
        // With no likes stored, the first card shows the server's own count, 41.
        assertEquals("41", grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_likes_num).text.toString())

        // a tap on a card opens its preview with the feed's position code
        (grid.adapter as BaseQuickAdapter<*, *>).getOnItemClickListener()!!.onItemClick(grid.adapter as BaseQuickAdapter<*, *>, grid, 0)
        idleMainUntil { host.materialPreviewFragment?.isAdded == true }
        // The feed tap must hand the preview a click position of 10001.
        assertEquals(10001, host.materialPreviewFragment!!.clickPosition)
    }
}
