/*
 * Follows a video face swap across several screens. The user's face is chosen in
 * FaceChooseActivity, the app is then started through StartApp to Home, a video material is opened
 * from the swap grid, and Make now is pressed with storage permission granted. The test waits for
 * the tip card and follows it through ProgressActivity to ExportActivity, where it reads the
 * video's header. StubServer supplies the feeds and the swap result. Both database singletons are
 * closed and cleared after the test.
 */
package com.sysalor.faceplus.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.faceplus.AppRun
import com.sysalor.faceplus.StartApp
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.gallery.facePhoto
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.FaceChooseActivity
import com.sysalor.faceplus.ui.activity.HomeActivity
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialListFragment
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewControlFragment
import com.video.reface.app.faceplay.deepface.photo.R
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoFaceSwapTest {
    /**
     * This is the same application the activities below are built in.
     */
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
        MaterialDatabase.instance?.close()
        MaterialDatabase.instance = null
    }

    @Test
    fun aVideoMaterialsMakeNowSwapsInTheBackgroundAndItsCardLeadsToTheSavedVideo() {
        // the user's face, kept as the face chooser keeps it
        val photo = facePhoto(app.cacheDir)
        // The chooser receives the face photo's file Uri as its intent data.
        val choose = Robolectric.buildActivity(FaceChooseActivity::class.java,
            Intent(app, FaceChooseActivity::class.java).setData(Uri.fromFile(photo))).setup().get()
        // its face detection polls on the main clock
        idleMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); choose.findViewById<View>(R.id.cl_choose).isVisible }
        choose.findViewById<View>(R.id.iv_choose_ok).performClick()
        // Waits until the OK tap has finished the chooser.
        idleMainUntil { choose.isFinishing }

        // from the launcher to Home, where the feed's grid shows the video material "Dance"
        val run = AppRun()
        // The cast requires the start chain to end on HomeActivity.
        val home = run.start(app) { StartApp.act(it) } as HomeActivity
        // A lambda, so each poll looks up the material list again; it sits two fragment levels
        // below the swap fragment and is null until it exists.
        val grid = { home.swapFragment.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MaterialListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as BaseQuickAdapter<*, *>? }
        // Waits until the grid's data holds at least one video material.
        run.runUntil { grid()?.data?.any { (it as BaseMaterial).isVideoFaces } == true }
        val cards = grid()!!
        // The click targets the first video material's index, with fl_home passed as the clicked
        // view.
        cards.getOnItemClickListener()!!.onItemClick(cards, home.findViewById(R.id.fl_home), cards.data.indexOfFirst { (it as BaseMaterial).isVideoFaces })
        val control = { home.materialPreviewFragment?.childFragmentManager?.fragments?.filterIsInstance<MaterialPreviewControlFragment>()?.firstOrNull() }
        // Make now is pressed only once the control fragment is resumed and its draft projects
        // have loaded.
        run.runUntil { control()?.isResumed == true && control()!!.projectDraftViewModel.draftProjects.value != null }

        // make now (the storage permission is the user's allow): the job runs in the background, the swap tab's card
        // shows it and opens its progress screen, which hands the saved video to the export
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        control()!!.requireView().findViewById<View>(R.id.cl_make_now).performClick()
        val card = home.findViewById<View>(R.id.cl_face_swap_tips)
        run.runUntil { card.isVisible }
        assertTrue(card.isVisible)
        card.performClick()
        // runUntil returns the activity that matched, here the ExportActivity whose intent data is
        // read below.
        val export = run.runUntil { it is ExportActivity }
        assertEquals(listOf("ProgressActivity", "ExportActivity"), run.screens.takeLast(2))

        // the server's clip of the uploaded face on the template
        val video = app.contentResolver.openInputStream(export.intent.data!!)!!.use { it.readBytes() }
        // An AVI file begins with "RIFF" and has the form type "AVI " at bytes 8 to 11.
        assertEquals("RIFF", String(video, 0, 4))
        assertEquals("AVI ", String(video, 8, 4))
    }
}
