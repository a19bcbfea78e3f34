/*
 * Drives the video face-swap WorkManager chain end to end under Robolectric against a local
 * StubServer. setUp points the app at the server, initialises the face-swap library and hands
 * WorkManager single-thread executors. The test downloads a video template, writes a head image
 * and adds a record, then enqueues upload, download and save work in that order and polls until
 * all three finish. One step's output carries the record id, which the test uses to read the
 * stored record back and check its state, result file, progress and the one posted notification.
 */
package com.sysalor.faceplus.work

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.repository.VideoFaceSwapRecordRepository
import com.sysalor.faceplus.repositorys.home.HomeMaterialListRepository
import com.sysalor.faceswap.FaceSwapLib
import com.sysalor.material.util.download.Config
import com.sysalor.material.util.download.MaterialDownloadManager
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class VideoFaceSwapWorkTest {
    /**
     * A getter rather than a stored value, so every use returns Robolectric's application for the
     * test now running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the server choose a free port, and the address it returns goes into
        // faceplay.server before any repository call in the test.
        System.setProperty("faceplay.server", StubServer.start(0))
        FaceSwapLib.init(context, "en_US", "GOOGLEPLAY")
        // Rx work scheduled on the main thread runs inline on the calling thread, so the blocking
        // calls below do not wait on a looper the test is not idling.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // WorkManager is initialised by hand before the getInstance call below, and its
        // single-thread executors run the chain on real background threads.
        WorkManager.initialize(context, Configuration.Builder()
            .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun tearDown() {
        StubServer.stop()
        // Restores the default main-thread scheduler, so later tests do not run main-thread Rx
        // work inline.
        RxAndroidPlugins.reset()
    }

    @Test
    fun videoJobIsUploadedPolledDownloadedAndSaved() = runBlocking {
        // Picks the first material flagged as video faces on page 1 of the hot tab; first throws
        // if there is none.
        val template = HomeMaterialListRepository.getInstance().getThemeMaterials("hot", 1, 10).blockingFirst().first { it.isVideoFaces }
        // Blocks until the package's download stream completes, so the package is on disk before
        // the record is added and the work starts.
        MaterialDownloadManager.newBuilder().setConfig(Config()).setMaterialPackageBean(template.materialPackageBean)
            .startDownload().toList().blockingGet()
        val head = File(context.filesDir, "head.png")
        // A blank 64 by 64 bitmap, written out as PNG, is the face to upload.
        head.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Adds the job's record from the theme id, the first material's picture and the head
        // image's path.
        VideoFaceSwapRecordRepository.getInstance()
            .addRecord(template.materialPackageBean.themeId, template.materialPackageBean.materialBeans[0].pic, head.path)

        // the chain VideoRaldeRaViewModel.enqueueSwapWork enqueues
        val workManager = WorkManager.getInstance(context)
        // KEEP leaves an already enqueued unique chain of this name in place, and each then makes
        // a step wait for the one before it to succeed.
        workManager.beginUniqueWork("videoFaceSwap", ExistingWorkPolicy.KEEP, OneTimeWorkRequestBuilder<VideoFaceSwapUploadWork>().build())
            .then(OneTimeWorkRequestBuilder<VideoFaceSwapDownloadWork>().build())
            .then(OneTimeWorkRequestBuilder<VideoFaceSwapSaveWork>().build())
            .enqueue()
        // One WorkInfo comes back for each request in the unique chain, three here.
        var infos = workManager.getWorkInfosForUniqueWork("videoFaceSwap").get()
        val deadline = System.currentTimeMillis() + 60_000
        // Polls for up to 60 seconds. Each round idles the main looper so callbacks the workers
        // post can run, and the loop stops once every step is finished, whether it succeeded,
        // failed or was cancelled.
        while (!infos.all { it.state.isFinished } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
            infos = workManager.getWorkInfosForUniqueWork("videoFaceSwap").get()
        }
        // Finishing is not enough: all three steps must have succeeded.
        assertTrue(infos.all { it.state == WorkInfo.State.SUCCEEDED })

        // 0 is the default when a step wrote no recordId, so this takes the first real id; first
        // throws if no step wrote one.
        val id = infos.map { it.outputData.getInt("recordId", 0) }.first { it != 0 }
        val dao = FaceJoyDatabase.getInstance(context).videoFaceSwapRecordingDao()
        val record = dao.getRecordById(id)
        assertEquals(5, record.jobState)
        // The stored result URI must open through the content resolver and yield at least one
        // byte.
        assertTrue(context.contentResolver.openInputStream(Uri.parse(record.resultUri))!!.use { it.readBytes() }.isNotEmpty())
        assertEquals(100, record.progress)
        // Exactly one notification must be showing once the chain is done.
        assertEquals(1, shadowOf(context.getSystemService(android.app.NotificationManager::class.java)).size())
    }
}
