/*
 * Maps an incoming string to the downloaded file of one resource type, renaming that file to
 * newBaseName plus the repository's suffix for the type when the rename works.
 */
package app.download2

import com.sysalor.faceplus.repositorys.download.AppDownloadResourceRepository
import kotlin.jvm.internal.Ref
import java.io.File
import io.reactivex.functions.Function
import timber.log.Timber

class ResourceRenamer<T, R>(
    private val repository: AppDownloadResourceRepository,
    private val resourceType: String,
    private val fileName: Ref.ObjectRef<String?>,
    private val newBaseName: String,
) : Function<String, File> {
    override fun apply(
        it: String,
    ): File {
        // fileName.element must be set before apply runs, or the !! throws.
        var destFile = File(repository.getDownloadPath(resourceType), fileName.element!!)
        val newBaseFile = File(repository.getDownloadPath(resourceType), newBaseName + repository.getFileSuffix(resourceType))
        // renameTo returns false on failure, and then the file under its old name is returned.
        if (destFile.renameTo(newBaseFile)) {
            Timber.tag("资源下载").d("重命名成功:" + newBaseFile.name)
            destFile = newBaseFile
        }
        return destFile
    }
}
