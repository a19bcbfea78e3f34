package com.sysalor.faceplus.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.AppRun
import com.sysalor.faceplus.StartApp
import com.sysalor.faceplus.adapter.tools.AiToolsAdapter
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.ui.activity.HomeActivity
import com.sysalor.faceplus.ui.activity.PrivacyTipsActivity
import com.sysalor.faceplus.ui.activity.gallery.GalleryActivity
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
import org.robolectric.shadows.ShadowActivity
import stubserver.StubServer
import java.time.Duration
import java.util.function.Consumer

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

    private fun start(onScreen: (Activity) -> Unit = {}): Pair<AppRun, HomeActivity> {
        val run = AppRun()
        run.onScreen = Consumer(onScreen)
        val top = run.start(app) { StartApp.act(it) }
        assertTrue("stopped on ${run.screens}", top is HomeActivity)
        return run to top as HomeActivity
    }

    @Test
    fun firstRunAgreesAndClosesTheGuideThenTheDaysFirstCountedStartShowsThePaywallThenHome() {
        var startEnabled: Boolean? = null
        val (run, home) = start { if (it is PrivacyTipsActivity) startEnabled = it.findViewById<View>(R.id.tv_start).isEnabled }
        assertEquals(listOf("SplashActivity", "PrivacyTipsActivity", "GuideActivity", "HomeActivity"), run.screens)
        // Start waits for the switch
        assertEquals(false, startEnabled)
        // the swap tab shows the feed tabs that the stand-in server serves
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        run.runUntil { tabs.tabCount > 0 }
        assertEquals(listOf("Hot", "New"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<AppCompatTextView>(R.id.tv_title).text.toString()
        })
        assertTrue(SPUtil.getSP("confirm_privacy", false))
        // the token Firebase Messaging issued on this first start is stored once the push server took its report
        idleMainUntil { !SPUtil.getSP("sp_firebase_message_token", "").isNullOrEmpty() }
        assertFalse(SPUtil.getSP("sp_firebase_message_token", "").isNullOrEmpty())
        // whether the consent run counted its entry depends on how soon it left Splash; a new day holds no record yet:
        // its first start shows the paywall, backing out (and out of the free-trial offer) reaches Home
        FaceJoyDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM AppDataInfoBean")
        assertEquals(listOf("SplashActivity", "VipPropagandaActivity", "VipFreeTrialActivity", "HomeActivity"), start().first.screens)
        assertEquals(listOf("SplashActivity", "HomeActivity"), start().first.screens)
    }

    /** Plays the host's permission dialog and the user's answer through the shadow application: an allow grants what the manifest declares. */
    private fun answerPermission(activity: Activity, allow: Boolean) {
        var request: ShadowActivity.IntentForResult? = null
        idleMainUntil { shadowOf(activity).nextStartedActivityForResult?.also { request = it } != null }
        val asked = request!!.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        val declared = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        for (name in asked) if (allow && name in declared) shadowOf(app).grantPermissions(name) else shadowOf(app).denyPermissions(name)
        shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, asked.map { activity.checkSelfPermission(it) }.toIntArray()))
    }

    @Test
    fun bottomMenuSwitchesTabsAToolAsksForStorageAndBackAsksBeforeLeaving() {
        val (run, home) = start()
        val menu = home.findViewById<RecyclerView>(R.id.rv_menu)
        assertEquals(3, menu.adapter!!.itemCount)
        val click = home.menuAdapter!!.getOnItemClickListener()!!
        click.onItemClick(home.menuAdapter!!, menu, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.customFragment.isVisible && home.swapFragment.isHidden && home.toolsFragment.isHidden)
        click.onItemClick(home.menuAdapter!!, menu, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.toolsFragment.isVisible && home.customFragment.isHidden)
        // a new user's tool tap asks for storage: denied, nothing opens; allowed, the gallery opens
        val tools = home.toolsFragment.requireView().findViewById<RecyclerView>(R.id.rv_ai_tools_list)
        run.runUntil { (tools.adapter?.itemCount ?: 0) > 0 }
        val toolsAdapter = tools.adapter as AiToolsAdapter
        val opened = listOf(false, true).map { allow ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the double-tap guard
            toolsAdapter.getOnItemClickListener()!!.onItemClick(toolsAdapter, tools, 0)
            answerPermission(home, allow)
            shadowOf(home).nextStartedActivityForResult?.intent?.component?.className
        }
        assertEquals(listOf(null, GalleryActivity::class.java.name), opened)

        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag(TipsDialog::class.java.name))
        assertFalse(home.isFinishing)
    }
}
