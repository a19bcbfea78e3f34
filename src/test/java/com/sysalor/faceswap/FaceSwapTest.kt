/*
 * Exercises the face-swap service wrapper and its request signing against a local StubServer under
 * Robolectric with native graphics, so bitmaps are really drawn and their pixels read back. setUp
 * starts the server, gives BaseContext the application and initialises the face-swap library, and
 * tearDown stops the server and clears its address property. The tests cover an image swap checked
 * pixel by pixel, a video job that is uploaded, polled and downloaded, a request's signature and
 * block encryption, and how a template folder's faceInfo.txt becomes face-swap platform entries.
 */
package com.sysalor.faceswap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import com.sysalor.common.BaseContext
import com.sysalor.common.util.Md5Util
import com.sysalor.common.util.SPUtil
import com.sysalor.component.service.faceswap.FaceSwapServiceWrap
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.repositorys.home.faceSwap.EnergyVideoPlatformInfoImpl
import com.sysalor.faceplus.repositorys.home.faceSwap.TencentPlatformInfoImpl
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.faceswap.service.Service
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceSwapTest {
    /**
     * Set in setUp before BaseContext and the library are initialised with it.
     */
    private lateinit var context: Context

    @Before
    fun setUp() {
        System.setProperty("faceplay.server", StubServer.start(0))
        context = RuntimeEnvironment.getApplication()
        // The labelled this gives the receiver's context field the test's own context.
        BaseContext.init { this.context = this@FaceSwapTest.context }
        FaceSwapLib.init(context, "en_US", "GOOGLEPLAY")
    }

    @After
    fun tearDown() {
        StubServer.stop()
        System.clearProperty("faceplay.server")
    }

    /**
     * Returns a w by h ARGB_8888 bitmap filled with a single color.
     */
    private fun solid(w: Int, h: Int, color: Int) =
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Uses thresholds rather than exact equality, so small shifts in channel values still match.
     */
    private fun isRed(c: Int) = Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60
    private fun isBlue(c: Int) = Color.blue(c) > 200 && Color.red(c) < 60

    @Test
    fun imageSwapPastesTheServersFaceIntoTheTemplateRect() = runBlocking {
        val face = solid(60, 60, Color.RED)
        val template = solid(400, 300, Color.BLUE)
        // Only the rect goes to the server; it draws the face in the middle, a third of the way down.
        val rect = Rect(100, 60, 280, 240)
        // The !! fails the test at once if the wrapper returns null here.
        val result = FaceSwapServiceWrap.swapImageFace(context, face, template, rect)!!

        // The swap also writes its result to a file under temp in the app's files directory.
        assertTrue(File(context.filesDir, "temp/img_swap_face.png").isFile)
        assertEquals(400, result.width)
        assertEquals(300, result.height)
        // x 190 is the middle of the rect, (100 + 280) / 2, and y 120 is its top of 60 plus a
        // third of its height of 180, which is where the face lands.
        assertTrue(isRed(result.getPixel(190, 120)))
        // (190, 220) lies inside the rect but below the face, so the template's blue still shows.
        assertTrue(isBlue(result.getPixel(190, 220)))
        // (50, 120) lies left of the rect, which the swap leaves untouched.
        assertTrue(isBlue(result.getPixel(50, 120)))

        // A job the server cannot take gives no bitmap, as the callers expect.
        StubServer.stop()
        // With the server stopped, the same call returns null instead of throwing.
        assertNull(FaceSwapServiceWrap.swapImageFace(context, face, template, rect))
    }

    @Test
    fun videoJobIsPolledUntilDoneAndItsFileDownloaded() = runBlocking {
        // The returned key must not be empty, since it names the job for the polls below.
        val key = FaceSwapServiceWrap.uploadFace(context, solid(64, 64, Color.RED), "1", "m.jpg", "joyshow")
        assertNotEquals("", key)

        // The wrapper passes the server's code through in errorCode: 409 on the first poll of a
        // job, 0 on the next and 410 for a key it does not know.
        assertEquals(409, FaceSwapServiceWrap.getResultByKey(key, "joyshow").errorCode)
        val done = FaceSwapServiceWrap.getResultByKey(key, "joyshow")
        assertEquals(0, done.errorCode)
        assertEquals(410, FaceSwapServiceWrap.getResultByKey("no-such-job", "joyshow").errorCode)

        // The finished job's content path is downloaded to a fixed path under temp in the files
        // directory.
        val path = FaceSwapServiceWrap.downloadFile(done.contentPath, true, "joyshow")
        assertEquals(File(context.filesDir, "temp/video_swap_face.mp4").absolutePath, path)
        // Only the first four bytes are compared, against the fixed header of the file the server
        // sends.
        assertTrue(File(path).readBytes().copyOf(4).contentEquals("RIFF".toByteArray()))
    }

    @Test
    fun requestIsSignedWithTheCachedUuidAndEncryptedInBlocks() = runBlocking {
        // The first call caches a UUID in shared preferences under the service address; the second
        // must keep that value rather than make a new one.
        Service.updateServiceUUID()
        val uuid = SPUtil.getSP("https://api.faceswap.example/", "")!!
        assertNotEquals("", uuid)
        Service.updateServiceUUID()
        assertEquals(uuid, SPUtil.getSP("https://api.faceswap.example/", ""))

        // before and after bracket the millisecond time the signature is built from.
        val before = System.currentTimeMillis()
        val (decrypt, sign) = Service.getDecryptAndSign(Service.NORMAL_PRIORITY, "joyshow_id" to "1", "material_id" to "m.jpg")
        val after = System.currentTimeMillis()

        // The signature is the MD5 of package name, cached UUID and a millisecond time, so every
        // millisecond in the window is tried; a 3 ms gap, for instance, gives four candidates.
        assertTrue((before..after).any { sign == Md5Util.encoder(context.packageName + uuid + it) })
        // The Base64 text must have no line breaks.
        assertTrue(!decrypt.contains("\n"))
        // The JSON is longer than one 1024-bit RSA block takes, so it goes in 117-byte pieces of 128 bytes each.
        val bytes = Base64.decode(decrypt, Base64.DEFAULT)
        // A remainder of 0 shows that no 128-byte block was cut short.
        assertTrue(bytes.size >= 256 && bytes.size % 128 == 0)
    }

    @Test
    fun templateFolderNamesItsPlatformAndOneItemPerFace() = runBlocking {
        // Lays out a downloaded template folder by hand, with its faceInfo.txt holding a single
        // platform record that lists two faces.
        val dir = File(context.filesDir, "material/hot3").apply { mkdirs() }
        File(dir, "faceInfo.txt").writeText(
            """{"platformlist":[{"activity_id":"a3","face_id":["f1.jpg","f2.jpg"],"material_id":"hot3.jpg","platform_id":"tencent","joyshow_id":"j3"}]}"""
        )
        // picBgImage names the parent of hot3, yet the asserts below expect rootPath to be the
        // hot3 folder itself.
        val material = BaseMaterial().apply {
            materialPackageBean = MaterialPackageBean().apply {
                materialBeans = listOf(MaterialDbBean().apply { picBgImage = dir.parent })
            }
            exist = true
        }

        // Gives one entry per face_id, each rooted at the folder, with the template picture named
        // by material_id.
        val faces = TencentPlatformInfoImpl().getFaceSwapPlatform(material)
        assertEquals(listOf("f1.jpg", "f2.jpg"), faces.map { it.faceId })
        assertTrue(faces.all { it.useTencentPlatform() && it.rootPath == dir.path })
        assertEquals(File(dir, "hot3.jpg").path, faces[1].getMaterialImagePath())

        // The video reader gives a single entry for the one platform record, carrying that
        // record's id and the same root.
        val video = EnergyVideoPlatformInfoImpl().getFaceSwapPlatform(material).single()
        assertEquals("j3", video.joyshow_id)
        assertEquals(dir.path, video.rootPath)
    }
}
