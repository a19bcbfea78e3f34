package app.download2

import com.sysalor.faceplus.repositorys.download.AppDownloadResourceRepository
import kotlin.jvm.internal.Ref
import java.io.File
import w.a.a0.h

/**
 * Returns the downloaded file, renamed to newBaseName plus the type's suffix when possible.
 * fileName.element must be set before apply runs, or !! throws.
 */
class ResourceRenamer<T, R>(
    private val repository: AppDownloadResourceRepository,
    private val resourceType: String,
    private val fileName: Ref.ObjectRef<String?>,
    private val newBaseName: String,
) : h<String, File> {
    override fun apply(
        it: String,
    ): File {
        var destFile = File(repository.getDownloadPath(resourceType), fileName.element!!)
        val newBaseFile = File(repository.getDownloadPath(resourceType), newBaseName + repository.getFileSuffix(resourceType))
        // If the rename fails, the file is returned under its original name.
        if (destFile.renameTo(newBaseFile)) {
            g0.a.a.a("资源下载").b("重命名成功:" + newBaseFile.name)
            destFile = newBaseFile
        }
        return destFile
    }
}
