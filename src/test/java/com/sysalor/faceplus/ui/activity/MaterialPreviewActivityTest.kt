package com.sysalor.faceplus.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewFragment
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.sysalor.material.startMaterialServer
import com.sysalor.material.stopMaterialServer
import com.youth.banner.Banner
import com.video.reface.app.faceplay.deepface.photo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MaterialPreviewActivityTest {
    @Before
    fun setUp() {
        startMaterialServer()
    }

    @After
    fun tearDown() = stopMaterialServer()

    private fun open(): MaterialPreviewActivity {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MaterialPreviewActivity::class.java,
            Intent(context, MaterialPreviewActivity::class.java).putExtra("material_api", "home_sort_2022_03")).setup().get()
        idleMainUntil { preview(activity)?.previewAdapter?.getDatas()?.isNotEmpty() == true }
        return activity
    }

    private fun preview(activity: MaterialPreviewActivity) =
        activity.supportFragmentManager.findFragmentByTag("previewFragment") as MaterialPreviewFragment?

    private fun swipe(activity: MaterialPreviewActivity, position: Int) {
        activity.findViewById<Banner<*, *>>(R.id.vp_preview).setCurrentItem(position, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun themeIds(activity: MaterialPreviewActivity) =
        preview(activity)!!.previewAdapter!!.getDatas().map { it.materialPackageBean?.themeId }

    // the test runs on the main thread: a fetch that waits there for its main-thread delivery never returns
    @Test(timeout = 90_000)
    fun startedWithACategoryApiItPreviewsThePackagesMaterialsInOrder() {
        val activity = open()

        // the categories' first package is "hot": its first material is shown
        assertEquals("hot1", themeIds(activity).firstOrNull())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)

        // swiped down to the end, the package's materials show once each, in order, then End
        val selected = ViewModelProvider(activity)[HomeMaterialViewModel::class.java].selectedMaterial
        val banner = activity.findViewById<Banner<*, *>>(R.id.vp_preview)
        val adapter = preview(activity)!!.previewAdapter!!
        // with nothing liked yet, the first card shows its material's own like count
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        idleMainUntil { pages.findViewHolderForAdapterPosition(0) != null }
        assertEquals("41", pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_likes_num).text.toString())
        val shown = mutableListOf(selected.value?.materialPackageBean?.themeId)
        while (true) {
            val position = banner.currentItem
            idleMainUntil { adapter.getDatas().size > position + 1 || adapter.loadMoreStatus == LoadMoreStatus.End }
            if (adapter.getDatas().size <= position + 1) break
            swipe(activity, position + 1)
            shown += selected.value?.materialPackageBean?.themeId
        }
        val hot = listOf("hot1", "hot2", "hot3", "hot4")
        assertEquals(hot, shown)
        assertEquals(hot, themeIds(activity))
    }

    @Test(timeout = 90_000)
    fun aPageThatFailedToLoadIsAskedForAgain() {
        val activity = open()
        val adapter = preview(activity)!!.previewAdapter!!
        idleMainUntil { adapter.getDatas().size == 2 }

        // the server is down when the swipe reaches the last loaded material: its next page fails
        StubServer.stop()
        swipe(activity, 1)
        idleMainUntil { adapter.loadMoreStatus == LoadMoreStatus.Complete }
        assertEquals(listOf("hot1", "hot2"), themeIds(activity))

        // back on it with the server up, the same page is asked for and comes in once
        startMaterialServer()
        swipe(activity, 0)
        swipe(activity, 1)
        idleMainUntil { adapter.getDatas().size > 2 }
        assertEquals(listOf("hot1", "hot2", "hot3"), themeIds(activity))
    }
}
