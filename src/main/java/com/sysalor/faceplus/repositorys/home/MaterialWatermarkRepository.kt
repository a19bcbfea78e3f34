/*
 * Keeps one watermark image under the app's files directory and fetches it through FaceJoyApi when
 * it is missing. Callers use checkWatermark, which calls downloadWatermark only when
 * watermarkPath/watermarkFileName does not exist. The download runs on the IO dispatcher and logs
 * the returned path.
 */
package com.sysalor.faceplus.repositorys.home

import com.sysalor.faceplus.App
import com.sysalor.faceplus.api.FaceJoyApi
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MaterialWatermarkRepository {
    companion object {
        /**
         * The lazy delegate creates the shared instance on the first getInstance call and returns
         * that same instance afterwards.
         */
        private val instance: Lazy<MaterialWatermarkRepository> = lazy {
            MaterialWatermarkRepository()
        }

        @JvmStatic
        fun getInstance() = instance.value
    }

    /**
     * Evaluated once per instance as filesDir, separator, "watermark", giving
     * <filesDir>/watermark; because it is a var, reassigning it moves both the existence check and
     * the download target.
     */
    var watermarkPath = StringBuilder().run {
        append(App.getApp().filesDir.absolutePath)
        append(File.separator)
        append("watermark")
        toString()
    }

    val watermarkFileName = "watermark.png"

    // 校验本地的水印文件，不存在时下载
    suspend fun checkWatermark() {
        val watermarkFile = File(watermarkPath, watermarkFileName)
        if (!watermarkFile.exists()) {
            downloadWatermark()
        }
    }

    // 下载水印文件
    suspend fun downloadWatermark() {
        withContext(Dispatchers.IO) {
            try {
                val path = FaceJoyApi.instance.downloadFileByKey(
                    "watermark",
                    watermarkPath,
                    watermarkFileName
                )
                Timber.tag("水印").d("path:$path")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
