/*
 * Drives HomeMaterialViewModel against a stub server: tab loading through its lifecycle, paged
 * materials with a per-page cache and reload, selection posting through materialFlow, and the
 * free-plan card flag. Each test gets a fresh server and a trampoline main-thread scheduler.
 * Teardown stops the server, resets RxAndroid, closes and clears the MaterialDatabase singleton
 * and turns VIP off, so no state carries into the next test. Tests run in runBlocking and read Rx
 * results with blockingFirst.
 */
package com.sysalor.faceplus.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.HomeViewStatus
import com.sysalor.faceplus.bean.vip.FreePlanBean
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeMaterialViewModelTest {
    @Before
    fun setUp() {
        System.setProperty("faceplay.server", StubServer.start(0))
        // Makes AndroidSchedulers.mainThread() run work inline, so blockingFirst on the test
        // thread never waits for a delivery queued to a looper nothing is idling.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        StubServer.stop()
        RxAndroidPlugins.reset()
        MaterialDatabase.instance?.close()
        // Closing and nulling the singleton makes the next test open a new database.
        MaterialDatabase.instance = null
        // Undoes setVip(true) from the free-plan test.
        App.getApp().setVip(false)
    }

    @Test
    fun feedTabsAndATabsPagesLoadAsTheHomeTabObservesThem() = runBlocking {
        // Built by hand, so the test drives its lifecycle itself.
        val vm = HomeMaterialViewModel(App.getApp())
        // MaterialCategoryFragment adds the view model to its lifecycle: ON_CREATE loads the tabs
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        owner.registry.addObserver(vm)
        // ON_CREATE starts the tab load. The next line waits up to ten seconds for a non-empty
        // list, and the view status then reports SHOW_MATERIAL.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val tabs = withTimeout(10_000) { vm.homeTabListFlow.first { it.isNotEmpty() } }
        assertEquals(listOf("hot", "new"), tabs.map { it.themePackageId })
        assertEquals(HomeViewStatus.SHOW_MATERIAL, vm.viewStatus.value)

        // MaterialListFragment: a tab's pages, then the same page again comes from the cache
        val page1 = vm.loadThemeMaterials("hot", 1, 2).blockingFirst()
        assertEquals(listOf("hot1", "hot2"), page1.map { it.materialPackageBean.themeId })
        assertEquals(listOf("hot3", "hot4"), vm.loadThemeMaterials("hot", 2, 2).blockingFirst().map { it.materialPackageBean.themeId })
        StubServer.stop()
        // With the server stopped, page 1 returns the very same list object, so it is served from
        // the view model's cache.
        assertSame(page1, vm.loadThemeMaterials("hot", 1, 2).blockingFirst())

        // pull to refresh asks the server again and drops the tab's other pages
        System.setProperty("faceplay.server", StubServer.start(0))
        // reload = true asks the server again and yields a new list, not the cached one.
        val reloaded = vm.loadThemeMaterials("hot", 1, 2, reload = true).blockingFirst()
        assertNotSame(page1, reloaded)
        // After the reload, the cache holds a single key, hot1, instead of entries for both pages.
        assertEquals(listOf("hot1"), vm.themePackageListCache.value.keys.toList())

        // a tap posts the material; the same tap again still reaches Home's preview collector
        val seen = mutableListOf<Triple<Int, BaseMaterial, Boolean>>()
        // On Dispatchers.Unconfined the collector subscribes right away and receives each emission
        // inline. take(2) ends it after two non-null values.
        val collector = launch(Dispatchers.Unconfined) { vm.materialFlow.filterNotNull().take(2).toList(seen) }
        repeat(2) { vm.postMaterialSelection(reloaded[1], 1, false) }
        // The collector being complete after two identical posts shows that a repeated selection
        // is emitted again, not dropped as a duplicate.
        assertTrue(collector.isCompleted)
        assertEquals(listOf("hot2", "hot2"), seen.map { it.second.materialPackageBean.themeId })
    }

    @Test
    fun theFreePlanCardShowsForFreeMaterialsOfNonVipUsersOnly() = runBlocking {
        // The free plan is stored before the view model is built, and the next line checks it can
        // be read back.
        FreePlanInfoRepository.getInstance().addFreePlan(FreePlanBean(1, true), true)
        assertNotNull(FreePlanInfoRepository.getInstance().getFreePlanInfo())
        val vm = HomeMaterialViewModel(App.getApp())
        // Destructuring takes the first two materials of page 1: the first is free and the second
        // is VIP-only, as the next assert checks.
        val (free, locked) = vm.loadThemeMaterials("hot", 1, 2).blockingFirst()
        assertTrue(locked.isVipMaterial && !free.isVipMaterial)
        // Sets the selection, then reads the current value of freePlanFlow for it.
        suspend fun cardFor(material: BaseMaterial?): Boolean {
            vm.selectedMaterial.value = material
            return vm.freePlanFlow.first()
        }
        // Without VIP the card shows for no selection and for the free material, but not for the
        // locked one.
        assertEquals(listOf(true, true, false), listOf(cardFor(null), cardFor(free), cardFor(locked)))
        App.getApp().setVip(true)
        // Once VIP is on, the card shows for neither case.
        assertEquals(listOf(false, false), listOf(cardFor(null), cardFor(free)))
    }
}
