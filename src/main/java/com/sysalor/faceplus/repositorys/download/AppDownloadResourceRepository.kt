/*
 * Builds file paths for downloaded resources under the app's internal downloads directory, which
 * is resolved once, when the lazily created singleton is first used. A resource's path is its name
 * plus a type-based suffix, placed in the folder built for its type.
 */
package com.sysalor.faceplus.repositorys.download

import android.os.Environment
import com.sysalor.common.util.EnvironmentUtil
import com.sysalor.faceplus.App
import java.io.File

class AppDownloadResourceRepository {
    companion object {
        private val instanceLazy: Lazy<AppDownloadResourceRepository> = lazy {
            AppDownloadResourceRepository()
        }

        fun getInstance(): AppDownloadResourceRepository = instanceLazy.value
    }

    private val downloadDir: File =
        EnvironmentUtil.getInternalStorageDirectory(
            App.getInstance(),
            Environment.DIRECTORY_DOWNLOADS
        )

    fun getDownloadPath(vararg childPath: String): File =
        EnvironmentUtil.buildPath(downloadDir, *childPath)

    fun getFileSuffix(resourceType: String): String =
        when (resourceType) {
            "model" -> ".tflite"
            "video" -> ".mp4"

            else -> ""
        }

    /**
     * For name "face" and type "model", this is face.tflite inside getDownloadPath("model"); an
     * unrecognised type adds no suffix.
     */
    fun getResourcePath(resourcesName: String, resourceType: String): String =
        File(getDownloadPath(resourceType), resourcesName + getFileSuffix(resourceType)).absolutePath
}
