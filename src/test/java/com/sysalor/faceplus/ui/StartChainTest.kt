package com.sysalor.faceplus.ui

import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.AppRun
import com.sysalor.faceplus.StartApp
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.ui.activity.HomeActivity
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.video.reface.app.faceplay.deepface.photo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The app from its launcher intent, as StartApp runs it. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        System.setProperty("faceplay.server", StubServer.start(0))
    }

    @After
    fun stop() {
        StubServer.stop()
        FaceJoyDatabase.instance?.close()
        FaceJoyDatabase.instance = null
    }

    private fun start(): Pair<AppRun, HomeActivity> {
        val run = AppRun()
        val top = run.start(app) { StartApp.act(it) }
        assertTrue("stopped on ${run.screens}", top is HomeActivity)
        return run to top as HomeActivity
    }

    @Test
    fun firstRunAgreesAndClosesTheGuideThenTheDaysFirstCountedStartShowsThePaywallThenHome() {
        val (run, home) = start()
        assertEquals(listOf("SplashActivity", "PrivacyTipsActivity", "GuideActivity", "HomeActivity"), run.screens)
        // the swap tab shows the feed tabs that the stand-in server serves
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        run.runUntil { tabs.tabCount > 0 }
        assertEquals(listOf("Hot", "New"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<AppCompatTextView>(R.id.tv_title).text.toString()
        })
        assertTrue(SPUtil.getSP("confirm_privacy", false))
        // whether the consent run counted its entry depends on how soon it left Splash; a new day holds no record yet:
        // its first start shows the paywall, backing out (and out of the free-trial offer) reaches Home
        FaceJoyDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM AppDataInfoBean")
        assertEquals(listOf("SplashActivity", "VipPropagandaActivity", "VipFreeTrialActivity", "HomeActivity"), start().first.screens)
        assertEquals(listOf("SplashActivity", "HomeActivity"), start().first.screens)
    }

    @Test
    fun bottomMenuSwitchesTabsAndBackAsksBeforeLeaving() {
        val home = start().second
        val menu = home.findViewById<RecyclerView>(R.id.rv_menu)
        assertEquals(3, menu.adapter!!.itemCount)
        val click = home.menuAdapter!!.getOnItemClickListener()!!
        click.onItemClick(home.menuAdapter!!, menu, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.customFragment.isVisible && home.swapFragment.isHidden && home.toolsFragment.isHidden)
        click.onItemClick(home.menuAdapter!!, menu, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.toolsFragment.isVisible && home.customFragment.isHidden)

        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag(TipsDialog::class.java.name))
        assertFalse(home.isFinishing)
    }
}
