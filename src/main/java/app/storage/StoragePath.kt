package app.storage

import com.sysalor.common.BaseContext
import java.io.File

/**
 * Draft projects: one folder per editing session under filesDir/Project.
 */
object StoragePath {
    val baseDir: String
        get() = File(BaseContext.context.filesDir, "Project").absolutePath

    /** The folder of the session made by the last createSessionDir. */
    var currentDir = ""
        private set

    fun createSessionDir() {
        currentDir = File(baseDir, System.currentTimeMillis().toString()).apply { mkdirs() }.absolutePath
    }
}
