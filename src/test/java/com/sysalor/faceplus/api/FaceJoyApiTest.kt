/*
 * Checks that the tools list and the user id come from a local server, and that a tutorial video
 * is downloaded, saved at its resource path and recorded in the video table. setUp points the
 * "faceplay.server" system property at the base URL that StubServer.start returns. It also makes
 * RxAndroid's main-thread work run on the calling thread, so blockingFirst and main-thread
 * callbacks finish without a looper. tearDown stops the server, resets Rx and drops the database
 * singleton. Each test stops the server partway through, so the repeated call can only be answered
 * from stored state.
 */
package com.sysalor.faceplus.api

import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.repositorys.download.AppDownloadResourceRepository
import com.sysalor.faceplus.repositorys.tools.HomeToolsRepository
import com.sysalor.faceplus.repositorys.video.AppResourceServiceRepository
import com.sysalor.faceplus.repositorys.video.VideoDbRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FaceJoyApiTest {
    private lateinit var base: String

    @Before
    fun setUp() {
        base = StubServer.start(0)
        System.setProperty("faceplay.server", base)
        // Trampoline runs main-thread work at once on the current thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        StubServer.stop()
        RxAndroidPlugins.reset()
        FaceJoyDatabase.instance?.close()
        // Nulling the closed instance makes the next getInstance build a new database instead of
        // handing a later test a closed one.
        FaceJoyDatabase.instance = null
    }

    @Test
    fun toolsListAndUserIdComeFromTheOwnServer() = runBlocking {
        val tools = HomeToolsRepository.instance.fetchToolsFromApi("ai_list").blockingFirst()
        assertEquals(listOf("cartoon0_function", "cartoon5_function", "animate_function", "sketch_function"), tools.map { it.toolsFunction })

        // An empty stored id is the starting state; the assertion below requires updateUserId to
        // come back with a non-empty one.
        SPUtil.setSP("SP_USER_ID", "")
        val id = FaceJoyApi.updateUserId()
        assertNotEquals("", id)
        // once stored, the id is kept and sent with every request
        StubServer.stop()
        // The server is down now, so getting the same id back, this time through instance, shows
        // the stored value is reused.
        assertEquals(id, FaceJoyApi.instance.updateUserId())
        assertEquals(id, FaceJoyApi.getCommonParams()["userid"])
    }

    @Test
    fun tutorialVideoIsDownloadedOnceUnderItsNameAndRecorded() = runBlocking {
        var path = ""
        AppResourceServiceRepository.getInstance().download("tutorial_1", base + "files/tutorial_1.avi") { path = it }
        val deadline = System.currentTimeMillis() + 10_000
        // The download reports its path through the callback, so the test polls every 50 ms until
        // the 10 s deadline.
        while (path.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertEquals(AppDownloadResourceRepository.getInstance().getResourcePath("tutorial_1", "video"), path)
        // The first four bytes must be "RIFF", the AVI container header, so the file holds the
        // served video bytes.
        assertTrue(File(path).readBytes().copyOf(4).contentEquals("RIFF".toByteArray()))
        // The database record may land after the callback fires, so it is polled against the same
        // deadline.
        while (!VideoDbRepository.getInstance().resourceExists("tutorial_1") && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(VideoDbRepository.getInstance().resourceExists("tutorial_1"))

        // a second call finds the file and does not go to the server
        StubServer.stop()
        var again = ""
        AppResourceServiceRepository.getInstance().download("tutorial_1", base + "files/tutorial_1.avi") { again = it }
        // This assertion runs right after download returns, with no wait, so the callback must
        // already have run for a file that exists.
        assertEquals(path, again)
    }
}
