/*
 * Hosts HomeToolsFragment in a bare AppCompatActivity, with the server address set in setUp and
 * the server stopped in tearDown. One test checks the AI tools list and the first item's name
 * against the server's list. The other test primes the free plan on the IO dispatcher before
 * opening the tab. It then checks that tapping a tool leads to VipPromotionActivity with click
 * position 10018. openTab gives the list a size before returning, so its view holders can be
 * found.
 */
package com.sysalor.faceplus.tools

import com.sysalor.faceplus.idleMainUntil
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.faceplus.App
import com.sysalor.faceplus.adapter.tools.AiToolsAdapter
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import com.sysalor.faceplus.ui.fragment.home.tools.HomeToolsFragment
import com.video.reface.app.faceplay.deepface.photo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeToolsTabTest {
    @Before
    fun setUp() {
        System.setProperty("faceplay.server", StubServer.start(0))
    }

    @After
    fun tearDown() = StubServer.stop()

    private fun openTab(): Pair<AppCompatActivity, RecyclerView> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HomeToolsFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_ai_tools_list)
        // The adapter is set only after the list arrives, so the test waits for it.
        idleMainUntil { list.adapter != null }
        list.measure(1080, 1920)
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind its children; without
        // it, findViewHolderForAdapterPosition finds nothing.
        list.layout(0, 0, 1080, 1920)
        return host to list
    }

    @Test
    fun toolsTabListsTheServersAiTools() {
        val (host, list) = openTab()
        val adapter = list.adapter as AiToolsAdapter
        assertEquals(
            listOf("cartoon0_function", "cartoon5_function", "animate_function", "sketch_function"),
            adapter.data.map { it.toolsFunction }
        )
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The first item's name must match the p425 string resource.
        assertEquals(host.getString(R.string.p425), first.findViewById<TextView>(R.id.tv_tools_name).text.toString())
    }

    @Test
    fun aUserWithoutVipOrFreeUsesGetsThePromotion() = runBlocking {
        // This runs before the tab opens, so the fragment reads the free plan as it stands after
        // the config fetch, the plan setup and one counted use.
        withContext(Dispatchers.IO) {
            FaceJoyDatabase.getInstance(App.getApp()).clearAllTables()
            AppRemoteConfig.getInstance().fetchRemoteList()
            FreePlanInfoRepository.getInstance().updateFreePlanConfig()
            FreePlanInfoRepository.getInstance().updateFreePlanUseCount()
        }
        val (host, list) = openTab()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var next: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is captured into next within
        // the same check.
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { next = it } != null }
        assertEquals(VipPromotionActivity::class.java.name, next!!.component!!.className)
        assertEquals(10018, next!!.getIntExtra("intent_click_position", 0))
    }
}
