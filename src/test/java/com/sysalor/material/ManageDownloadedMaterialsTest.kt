/*
 * Checks the downloaded-material manager of the multiple-type material center under Robolectric.
 * Two packages are downloaded from the StubServer into the material database, and the center is
 * opened with only category 13 open to management. The manager is then expected to show one font
 * tab that lists both packages newest first. Deleting the first row must remove it from the list,
 * the database and the disk while the other package stays. tearDown closes and forgets the shared
 * MaterialDatabase and deletes its file, so the next test starts with nothing stored.
 */
package com.sysalor.material

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.material.context.ContextHandler
import com.google.android.material.tabs.TabLayout
import com.sysalor.common.BaseContext
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.repositorys.home.HomeMaterialListRepository
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.ui.activity.MultipleTypeMaterialCenterActivity
import com.sysalor.material.util.download.Config
import com.sysalor.material.util.download.MaterialDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ManageDownloadedMaterialsTest {
    /**
     * A getter, so each use returns the application of the test now running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("faceplay.server", StubServer.start(0))
        // The shared context and a base URL are set before MaterialManager is initialised.
        BaseContext.init { context = this@ManageDownloadedMaterialsTest.context; baseUrl = "https://api.example/" }
        // The ContextHandler does nothing on initialise and hands contexts back unchanged.
        MaterialManager.instance.init(context, object : ContextHandler {
            override fun initialize(appContext: Context) {}
            override fun wrapContext(base: Context) = base
        }, null)
    }

    @After
    fun tearDown() {
        StubServer.stop()
        // Clearing the static after closing it makes the next access open the database afresh.
        MaterialDatabase.instance?.close()
        MaterialDatabase.instance = null
        context.deleteDatabase("sysalor_material-db")
    }

    @Test
    fun managerListsTheDownloadedFontsAndDeletesOne() {
        // two font packages (category 13) downloaded from the stand-in server
        runBlocking(Dispatchers.IO) {
            // Downloads the first two hot-tab materials one after the other; blockingLast waits
            // for each download's final emission.
            HomeMaterialListRepository.getInstance().getThemeMaterials("hot", 1, 10).blockingFirst().take(2).forEach {
                MaterialDownloadManager.newBuilder().setConfig(Config()).setMaterialPackageBean(it.materialPackageBean)
                    .startDownload().blockingLast()
                // Keeps the two downloads at least 2 ms apart, so the newer one can be told apart
                // in the newest-first order.
                Thread.sleep(2)
            }
        }
        val intent = Intent(context, MultipleTypeMaterialCenterActivity::class.java)
            .putIntegerArrayListExtra("support_manage_material_categories", arrayListOf(13))
        // setup takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(MultipleTypeMaterialCenterActivity::class.java, intent).setup().get()
        // The manager comes up as a fragment tagged singleFragment.
        activity.findViewById<View>(R.id.iv_manager).performClick()

        // the manager shows one tab, fonts, whose page lists both packages, newest first
        val manager = { activity.supportFragmentManager.findFragmentByTag("singleFragment")?.view }
        idleMainUntil { (manager()?.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0) > 0 }
        val tabs = manager()!!.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(context.getString(R.string.e_text_font)), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Nothing else lays out the ViewPager2 in this test, so it is measured and laid out by
        // hand; that lets its page and RecyclerView be created.
        manager()!!.findViewById<ViewPager2>(R.id.viewpager).layoutAt(720, 1280)
        val list = { manager()!!.findViewById<RecyclerView>(R.id.rv_manage) }
        idleMainUntil { (list()?.adapter?.itemCount ?: 0) == 2 }
        // Reads each adapter item back as a MaterialCenterMutipleEntity through
        // BaseQuickAdapter.getItem.
        val rows = { (0 until list().adapter!!.itemCount).map { (list().adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).getItem(it) as MaterialCenterMutipleEntity } }
        assertEquals(listOf("hot2", "hot1"), rows().map { it.materialPackageBean!!.themeId })
        // Keeps the first row's file so the test can check afterwards that the delete removed it.
        val file = File(rows()[0].materialPackageBean!!.materialBeans[0].pic)
        assertTrue(file.exists())

        // delete on the first row: its row, its database row and its file are gone, the other stays
        list().layoutAt(720, 1280)
        // The list is laid out first so position 0 has a view holder; the row's delete control is
        // its iv_download view.
        list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_download).performClick()
        assertEquals(listOf("hot1"), rows().map { it.materialPackageBean!!.themeId })
        // Runs the database query on the IO dispatcher and blocks until it returns.
        val stored = { id: String -> runBlocking(Dispatchers.IO) { MaterialDbRepository.getInstance().queryPackageByThemeId(id) } }
        // The database row can go after the list has already updated, so the test waits for it.
        idleMainUntil { stored("hot2").isEmpty() }
        assertTrue(stored("hot2").isEmpty())
        assertFalse(file.exists())
        assertEquals(1, stored("hot1").size)
    }
}
