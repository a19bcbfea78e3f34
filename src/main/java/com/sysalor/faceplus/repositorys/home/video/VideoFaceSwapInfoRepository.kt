/*
 * Finds the icon path for a saved video face-swap record. The record is loaded by id from the app
 * database, and its themeId and materialPic then key a lookup of locally stored package JSON. The
 * first material's iconPath in the parsed package is returned, or an empty string. One shared
 * instance is handed out through getInstance.
 */
package com.sysalor.faceplus.repositorys.home.video

import app.share.JsonUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.data.local.MaterialLocalData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoFaceSwapInfoRepository {

    suspend fun getVideoFaceSwapMaterialIcon(recordId: Int): String = withContext(Dispatchers.IO) {
        // An unknown id leaves the record null, and then both lookup keys become empty strings.
        val videoFaceSwapRecording =
            FaceJoyDatabase.getInstance(App.getCxt()).videoFaceSwapRecordingDao().getRecordById(recordId)
        val materialPackageBean = JsonUtil.fromJson2(
            MaterialLocalData.getInstance().getLocalDataByNormal().getPackageJson(
                videoFaceSwapRecording?.themeId ?: "",
                videoFaceSwapRecording?.materialPic ?: ""
            ),
            MaterialPackageBean::class.java
        )
        // An empty string covers a failed parse, a missing material list and an empty one.
        materialPackageBean?.materialBeans?.firstOrNull()?.iconPath ?: ""
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the repository is built once, on the first
         * getInstance call.
         */
        private val instance = lazy {
            VideoFaceSwapInfoRepository()
        }

        fun getInstance(): VideoFaceSwapInfoRepository = instance.value
    }
}
