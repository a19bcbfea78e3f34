/*
 * Drives MaterialPreviewFragment from a HomeMaterialViewModel scoped to the host activity, with
 * StubServer as the backend and Rx main-thread work on the trampoline scheduler. Two pages of the
 * hot theme are loaded, and the second page's first material is posted as the selection. The
 * fragment is expected to open on that material and load a third page. A first heart tap must
 * record and send the like; a second tap must only show a toast.
 */
package com.sysalor.faceplus.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewFragment
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.youth.banner.Banner
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MaterialPreviewTest {
    @Before
    fun setUp() {
        System.setProperty("faceplay.server", StubServer.start(0))
        // Work scheduled for the Android main thread runs at once on the calling thread, so Rx
        // results don't wait for the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        StubServer.stop()
        // reset restores the default scheduler handler, so later tests don't inherit the
        // trampoline.
        RxAndroidPlugins.reset()
        MaterialDatabase.instance?.close()
        MaterialDatabase.instance = null
        // VIP is set back to false so no later test starts with it.
        App.getApp().setVip(false)
    }

    /**
     * The check is asserted again after idleMainUntil, so a condition that is still false fails
     * the test with "timed out".
     */
    private fun waitFor(check: () -> Boolean) {
        idleMainUntil(check)
        assertTrue("timed out", check())
    }

    @Test
    fun previewPagesTheListsMaterialsAndALikeIsSentOnce() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The view model is scoped to the host activity.
        val vm = ViewModelProvider(host).get(HomeMaterialViewModel::class.java)
        // the grid has loaded two pages (one theme each) and posts a tap on the second card with
        // its next page number
        vm.loadThemeMaterials("hot", 1).blockingFirst()
        val tapped = vm.loadThemeMaterials("hot", 2).blockingFirst()[0]
        vm.postMaterialSelection(tapped, 3, false)
        val fragment = MaterialPreviewFragment()
        // commitNow adds the fragment synchronously, so its view exists before the wait starts.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.previewAdapter?.getDatas()?.isNotEmpty() == true && vm.selectedMaterial.value != null }

        // the pager holds the cached pages and opens on the tapped material; being the last, it
        // loads the next page
        val banner = fragment.requireView().findViewById<Banner<*, *>>(R.id.vp_preview)
        // Page one's material sits at index 0 and page two's at 1, so index 1 is the tapped
        // material.
        assertEquals(1, banner.currentItem)
        assertSame(tapped, vm.selectedMaterial.value)
        waitFor { fragment.previewAdapter!!.getDatas().size == 3 }
        // The page the preview loads itself arrives as hot3, after the two cached pages.
        assertEquals(listOf("hot1", "hot2", "hot3"), fragment.previewAdapter!!.getDatas().map { it.materialPackageBean.themeId })

        // a tap on the heart sends the like once and keeps it
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        waitFor { pages.findViewHolderForAdapterPosition(1) != null }
        val heart = pages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<AppCompatImageView>(R.id.iv_likes)
        heart.performClick()
        waitFor { SPUtil.getSP("sp_like_material_list", "[]")?.contains("hot2") == true }
        // reload = true fetches page two from the server again, so the like count shows what the
        // server recorded after the tap: 1.
        val reloaded = vm.loadThemeMaterials("hot", 2, reload = true).blockingFirst()
        assertEquals(1, reloaded[0].materialPackageBean.materialBeans!![0].likeNum)

        // a second tap only says it is liked already
        heart.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(App.getApp().getString(R.string.p515), ShadowToast.getTextOfLatestToast())
    }
}
