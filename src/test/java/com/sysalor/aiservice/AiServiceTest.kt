package com.sysalor.aiservice

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import app.ai.request.energy.CartoonRequest
import app.aiservice.AiServiceConfig
import app.aiservice2.AiServiceRequests
import app.util.retouch.RetouchPrefs
import com.sysalor.aiservice.api.AiFunAction
import com.sysalor.aiservice.api.ServiceApis
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository
import com.sysalor.common.BaseContext
import com.sysalor.common.util.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class AiServiceTest {
    private lateinit var context: Context
    private val serviceUrl = "https://api.service.example/"

    @Before
    fun setUp() {
        System.setProperty("faceplay.server", StubServer.start(0))
        context = RuntimeEnvironment.getApplication()
        BaseContext.init { this.context = this@AiServiceTest.context }
        AiServiceConfig.initialize(context, "en_US", "GOOGLEPLAY", "", serviceUrl)
    }

    @After
    fun tearDown() {
        StubServer.stop()
        System.clearProperty("faceplay.server")
    }

    @Test
    fun cartoonJobReturnsTheServersImageOfTheUpload() = runBlocking {
        val options = AiServiceOptions(timeout = 60000L)
        val photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 90, 40)) }
        val bean = ImageEngineRepository.getInstance().startService("v1/animeAvatar", options, CartoonRequest(photo, 0, options))

        assertEquals(0, bean.errorCode)
        assertTrue(bean.contentPath.startsWith(File(context.filesDir, "cutoutImage").absolutePath))
        val result = BitmapFactory.decodeFile(bean.contentPath)
        assertEquals(120, result.width)
        assertEquals(80, result.height)
        // The stand-in posterizes what it got: every channel keeps its top two bits over 0x20.
        assertEquals(0x202020, result.getPixel(60, 40) and 0x3f3f3f)

        assertEquals(410, ServiceApis.getServiceResultByKey("no-such-job", AiFunAction.ENERGY_CARTOON).errorCode)
    }

    @Test
    fun payloadIsSignedWithTheUuidCachedUnderTheServiceUrl() = runBlocking {
        ServiceApis.updateServiceUUID(AiFunAction.ENERGY_CARTOON)
        val uuid = RetouchPrefs.getString(serviceUrl, "")
        assertNotEquals("", uuid)

        val before = System.currentTimeMillis()
        val (decrypt, sign) = AiServiceRequests.buildSignedPayload("50", AiFunAction.ENERGY_CARTOON, kotlin.Pair("cartoonType", "0"))
        val after = System.currentTimeMillis()
        assertTrue((before..after).any { sign == Md5Util.encoder(context.packageName + uuid + it) })
        val bytes = Base64.decode(decrypt, Base64.DEFAULT)
        assertTrue(bytes.size >= 256 && bytes.size % 128 == 0)

        // Past its 15 minutes, a uuid the server cannot renew is dropped.
        context.getSharedPreferences("Retouch", Context.MODE_PRIVATE).edit().putLong(serviceUrl + "sp_pre_get_uuid_time", 0).commit()
        StubServer.stop()
        ServiceApis.updateServiceUUID(AiFunAction.ENERGY_CARTOON)
        assertEquals("", RetouchPrefs.getString(serviceUrl, ""))
    }
}
