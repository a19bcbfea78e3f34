package app.gallery

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.gallery.query.GalleryImageQuery
import app.gallery.query.MediaQueryConstants
import com.sysalor.common.util.delete
import com.sysalor.common.util.saveImageToExternalPublicDirectory
import gallery.data.GalleryImageViewModel
import gallery.viewmodel.GalleryImagesConsumer
import gallery.viewmodel.GalleryListViewModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class GalleryLoadersTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /** One image row the way the media scanner leaves it; the fake provider sets _data itself. */
    private fun insert(path: String, bucketId: String, bucket: String, mime: String = "image/jpeg"): Uri {
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "img" + (if (mime == "image/png") ".png" else ".jpg"))
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            put(MediaStore.MediaColumns.RELATIVE_PATH, path)
            put(MediaStore.MediaColumns.SIZE, 100)
            put(MediaStore.MediaColumns.WIDTH, 10)
            put(MediaStore.MediaColumns.HEIGHT, 10)
            put(MediaStore.Images.Media.BUCKET_ID, bucketId)
        })!!
        context.contentResolver.update(uri, ContentValues().apply {
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
        }, null, null)
        return uri
    }

    private fun folders() = Observable.create(GalleryFolderLoader<Any>(ImageQuery.getInstance())).blockingFirst()

    private fun page(folder: String, index: Int) =
        GalleryImageViewModel().loadGalleryImages(folder, index, 40).blockingFirst().map { it.uri!! }

    @Test
    fun foldersBecomeTabsAndAFolderComesInPagesOf40() {
        val camera = (1..45).map { insert("DCIM/Camera/", "11", "Camera") }
        val shots = (1..3).map { insert("Pictures/Screenshots/", "22", "Screenshots", "image/png") }

        val folders = folders()
        assertEquals(listOf("All", "Camera", "Screenshots"), folders.map { it.name })
        assertEquals(listOf(48, 45, 3), folders.map { it.count })
        assertEquals(listOf("", "DCIM/Camera/", "Pictures/Screenshots/"), folders.map { it.relativePath })
        assertEquals(camera.last(), folders[1].uri)

        val newestFirst = camera.reversed()
        assertEquals(newestFirst.take(40), page("DCIM/Camera/", 0))
        assertEquals(newestFirst.drop(40), page("DCIM/Camera/", 1))
        assertEquals(emptyList<Uri>(), page("DCIM/Camera/", 2))
        assertEquals(shots.reversed(), page("Pictures/Screenshots/", 0))
        assertEquals(40, page("", 0).size)
        assertEquals(8, page("", 1).size)
    }

    @Test
    fun worksListShowsTheSavedWorksAndLosesADeletedOne() {
        insert("DCIM/Camera/", "11", "Camera")
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val works = (1..3).map { saveImageToExternalPublicDirectory(context, bitmap)!! }
        val viewModel = GalleryListViewModel(RuntimeEnvironment.getApplication())

        // As WorksFragment.loadImages(0): the list is cleared, then the page lands in the view model.
        fun load(): List<Uri> {
            viewModel.images.value = null
            Observable.create(GalleryImageQuery<Any>(arrayOf("DCIM/FaceJoy/"), MediaQueryConstants.imageMimeTypes.copyOf(),
                listOf("Android/Data/"), 50, 0))
                .doOnNext(GalleryImagesConsumer<Any>(viewModel)).blockingFirst()
            return viewModel.images.value.orEmpty().map { it.uri!! }
        }

        assertEquals(works.reversed(), load())
        assertTrue(delete(context, works[1]))
        assertEquals(listOf(works[2], works[0]), load())
    }

    @Test
    fun aPageEndsExactlyAtTheFolderSizeAndPagesNeverOverlap() {
        val all = (1..80).map { insert("DCIM/Camera/", "11", "Camera") }.reversed()
        assertEquals(all.take(40), page("DCIM/Camera/", 0))
        assertEquals(all.drop(40), page("DCIM/Camera/", 1))
        assertEquals(emptyList<Uri>(), page("DCIM/Camera/", 2))
    }

    @Test
    fun aFolderHoldsOnlyItsOwnPathAndOnePathIsOneTab() {
        val dcim = insert("DCIM/", "1", "DCIM")
        val camera = insert("DCIM/Camera/", "11", "Camera")
        // One folder seen under two bucket ids (e.g. after a rename) is still one tab.
        val edits = listOf(insert("Pictures/Edits/", "31", "Edits"), insert("Pictures/Edits/", "32", "Edits"),
            insert("Pictures/Edits/", "32", "Edits"))

        val folders = folders()
        assertEquals(listOf("All", "Edits", "Camera", "DCIM"), folders.map { it.name })
        assertEquals(listOf(5, 3, 1, 1), folders.map { it.count })
        assertEquals(edits.last(), folders[1].uri)
        assertEquals(listOf(dcim), page("DCIM/", 0))
        assertEquals(listOf(camera), page("DCIM/Camera/", 0))
        assertEquals(edits.reversed(), page("Pictures/Edits/", 0))
    }
}
