/*
 * Fills the MediaStore with PNG rows in folders and drives the gallery picker and its detail
 * screen. Each photo is inserted with its bucket id, given its bucket name by a later update, and
 * then has its pixels written through the returned URI. setUp makes RxJava's io scheduler run on
 * the calling thread, so the media queries complete inside idle(); tearDown undoes this. The
 * picker test checks folder tabs, a first page of 40, load-more and the returned face photo. The
 * detail test checks the position title and that edit returns the opened photo.
 */
package com.sysalor.faceplus.gallery

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.gallery.GalleryOptions
import com.sysalor.faceplus.ui.activity.gallery.GalleryActivity
import com.sysalor.faceplus.ui.activity.gallery.GalleryDetailActivity
import com.sysalor.faceplus.ui.fragment.gallery.GalleryImageFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GalleryPickerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** A photo in a folder, its pixels one colour: skin gives one face to the detector stand-in. */
    private fun photo(path: String, bucketId: String, bucket: String, color: Int = Color.BLUE): Uri {
        // The row gets its name, type, relative path, size and bucket id in one insert; the bucket
        // display name follows in the update below.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "img.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, path)
            put(MediaStore.MediaColumns.SIZE, 100)
            put(MediaStore.Images.Media.BUCKET_ID, bucketId)
        })!!
        context.contentResolver.update(uri, ContentValues().apply {
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
        }, null, null)
        // Real pixels go in through the URI, so readers of the row can decode an image of the
        // given colour.
        context.contentResolver.openOutputStream(uri)!!.use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return uri
    }

    /**
     * Runs every main-looper task that is due now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickerListsThePhotosByFolderInPagesOf40AndReturnsTheOneWithAFace() {
        (1..45).forEach { photo("DCIM/Camera/", "11", "Camera") }
        // Inserted last, this skin-toned photo is the newest and the only one in bucket 22.
        val face = photo("Pictures/Screenshots/", "22", "Screenshots", Color.rgb(224, 172, 105))

        val controller = Robolectric.buildActivity(GalleryActivity::class.java, Intent(context, GalleryActivity::class.java)
            .putExtra("extra_gallery_options", GalleryOptions(true, 10004))).setup()
        idle()
        val activity = controller.get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Tabs are "All" followed by one per bucket, Camera before Screenshots.
        assertEquals(listOf("All", "Camera", "Screenshots"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val all = activity.supportFragmentManager.fragments.filterIsInstance<GalleryImageFragment>().single()
        // 46 photos in all, and the first page holds 40.
        assertEquals(40, all.adapter!!.data.size)
        all.adapter!!.loadMoreModule.loadMoreToLoading()
        idle()
        // Loading the next page adds the remaining 6: 40 + 6 = 46.
        assertEquals(46, all.adapter!!.data.size)

        // The newest photo (first cell) holds one face: the picker returns it.
        val recycler = all.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Position 0 is the skin-toned photo, since the list puts the newest first.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Same polling as in the face chooser test: up to 100 rounds of 20 ms sleep plus 100 ms of
        // looper time.
        repeat(100) {
            if (!activity.isFinishing) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result URI must be exactly the skin-toned photo's row.
        assertEquals(face, shadowOf(activity).resultIntent.data)
    }

    @Test
    fun detailOpensAtThePickedPhotoAndEditReturnsIt() {
        // The older of two photos in the same folder is the skin-toned one, and the detail screen
        // is opened on it.
        val older = photo("DCIM/Camera/", "11", "Camera", Color.rgb(224, 172, 105))
        photo("DCIM/Camera/", "11", "Camera")
        val activity = Robolectric.buildActivity(GalleryDetailActivity::class.java, Intent(context, GalleryDetailActivity::class.java)
            .setData(older).putExtra("extra_page_no", 1).putExtra("folder_name", "DCIM/Camera/")
            .putExtra("intent_click_position", 10004)).setup().get()
        idle()
        // "2/2" means the picked photo is second of two: newest first puts the older photo last.
        assertEquals("2/2", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        activity.findViewById<View>(R.id.btn_edit).performClick()
        repeat(100) {
            if (!activity.isFinishing) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
        // Edit finishes the screen with the URI it was opened on.
        assertEquals(older, shadowOf(activity).resultIntent.data)
    }
}
