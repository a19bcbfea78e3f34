package com.sysalor.faceplus.tools

import android.graphics.Bitmap
import android.graphics.Color
import app.aiservice.AiServiceConfig
import com.sysalor.common.BaseContext
import com.sysalor.faceplus.App
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import stubserver.StubServer
import java.io.File

/**
 * The AI service on the stand-in server with the remote config and free plan loaded, and a photo to send:
 * what the anime-style and dynamic-face screens start from.
 */
internal fun startAiServiceWithPhoto(): File {
        System.setProperty("faceplay.server", StubServer.start(0))
        val app = App.getApp()
        BaseContext.init { context = app }
        AiServiceConfig.initialize(app, "en_US", "GOOGLEPLAY", "", "https://api.service.example/")
        runBlocking(Dispatchers.IO) {
            FaceJoyDatabase.getInstance(app).clearAllTables()
            AppRemoteConfig.getInstance().fetchRemoteList()
            FreePlanInfoRepository.getInstance().updateFreePlanConfig()
        }
        val photo = File(app.cacheDir, "face.png")
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 90, 40)) }
            .compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        return photo
}
