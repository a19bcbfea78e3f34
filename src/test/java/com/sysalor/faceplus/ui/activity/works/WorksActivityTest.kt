/*
 * Exercises the works grid with three saved images. Multi-select delete runs through a long press,
 * a tap, the delete button, the confirm dialog and an approved write request. A tap on the
 * remaining work then opens its detail pager, and a delete from there empties the grid.
 * WriteRequestResolver shadows ContentResolver for this class, so MediaStore.createWriteRequest
 * gets a PendingIntent back. The test answers the activity's intent-sender request with RESULT_OK.
 */
package com.sysalor.faceplus.ui.activity.works

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.common.util.saveImageToExternalPublicDirectory
import com.sysalor.faceplus.adapter.works.WorksImageAdapter
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.ui.fragment.work.WorksDetailFragment
import com.video.reface.app.faceplay.deepface.photo.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver

/** The media provider fake has no call(): MediaStore.createWriteRequest gets its consent screen here. */
@Implements(ContentResolver::class)
class WriteRequestResolver : ShadowContentResolver() {
    /**
     * Handles only the method create_write_request. It returns a Bundle whose result entry is a
     * PendingIntent for an empty Intent, and every other method gets null.
     */
    @Implementation
    fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? =
        if (method != "create_write_request") null
        else Bundle().apply {
            // Apps targeting Android 12 or later must give PendingIntent a mutability flag, so
            // FLAG_IMMUTABLE is set.
            putParcelable("result", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
        }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WriteRequestResolver::class])
class WorksActivityTest {

    @Test
    fun theListShowsSavedWorksAndMultiSelectDeleteRemovesThem() {
        // Makes Schedulers.io() run work on the calling thread, so loading and deleting finish
        // within the looper idles below.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val context = RuntimeEnvironment.getApplication()
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // Each save adds one image, so the grid and the media store start with three works. The !!
        // fails the test if a save returns null.
        repeat(3) { saveImageToExternalPublicDirectory(context, bitmap)!! }

        val activity = Robolectric.buildActivity(WorksActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_works)
        // Finds a cell by adapter position; the !! fails if that holder is not laid out.
        fun cell(i: Int): View = list.findViewHolderForAdapterPosition(i)!!.itemView
        // All three saved images reach the grid's adapter.
        assertEquals(3, (list.adapter as WorksImageAdapter).data.size)

        // A long press on cell 0 starts selection with it. After the one-second idle, the tap on
        // cell 2 counts too, so two of the three works are selected.
        cell(0).performLongClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the double-tap guard
        cell(2).performClick()
        activity.findViewById<View>(R.id.tv_works_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog is in the works fragment's child fragment manager under the tag
        // exitDialog, not in the activity's manager.
        val tips = activity.worksFragment.childFragmentManager.findFragmentByTag("exitDialog") as TipsDialog
        tips.sureView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The user allows the write request.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()

        // With the request approved, two works are gone: one stays in the grid, and the external
        // files collection counts one row.
        assertEquals(1, (list.adapter as WorksImageAdapter).data.size)
        context.contentResolver.query(MediaStore.Files.getContentUri("external"), null, null, null, null)!!.use {
            assertEquals(1, it.count)
        }

        // A tap on the work left opens its detail, which pages through the grid's works.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The one-second idle just before this tap clears the same double-tap guard again.
        cell(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = activity.supportFragmentManager.findFragmentByTag("WorksDetailFragment") as WorksDetailFragment
        // The detail pager has one page, matching the single work left in the grid.
        assertEquals(1, detail.requireView().findViewById<ViewPager2>(R.id.view_pager2).adapter!!.itemCount)

        // Deleting it in the detail empties the grid too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The detail's delete uses its own child fragment manager, again under exitDialog. After
        // confirming, the grid's adapter is empty with no write-request result fed back this time.
        detail.requireView().findViewById<View>(R.id.ll_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (detail.childFragmentManager.findFragmentByTag("exitDialog") as TipsDialog).sureView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, (list.adapter as WorksImageAdapter).data.size)
    }
}
