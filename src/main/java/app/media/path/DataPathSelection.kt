/*
 * Implements PathStrategy on the _data column. Album paths are matched with LIKE substrings and
 * bucket names, and joined paths are expanded to absolute paths under external storage.
 */
package app.media.path

import android.os.Environment
import android.provider.MediaStore
import app.util.BitmapUtils
import timber.log.Timber
import java.io.File

/**
 * Builds selections on the _data column, matched against the external storage paths.
 */
class DataPathSelection : PathStrategy {

    override fun getVolumeName(): String? {
        return BitmapUtils.buildKeySelection(this, MediaStore.MediaColumns.DATA, "")
    }

    override fun buildSelection(relativePath: Array<String>): String? {
        var relativePath = relativePath
        val path = StringBuilder()
        val path2 = StringBuilder(" (")
        // Builds an OR of LIKE clauses over the paths followed by ' and ('. For example,
        // ["DCIM/Camera", "Pictures"] gives ' ( _data LIKE '%DCIM/Camera%' or  _data LIKE
        // '%Pictures%')  and ('.
        relativePath.forEachIndexed { index, s ->
            // Quotes are doubled so the path stays inside the SQL literal
            val escaped = s.replace("'", "''")
            when (index) {
                relativePath.size - 1 -> {
                    path2.append(" ${MediaStore.MediaColumns.DATA} LIKE '%$escaped%') ")
                }
                else -> {
                    path2.append(" ${MediaStore.MediaColumns.DATA} LIKE '%$escaped%' or ")
                }
            }
        }
        Timber.d("like:$path2")


        path.append(path2.toString()).append(" and ")

        // Each path is cut to its last segment, so 'DCIM/Camera' is matched as bucket name
        // 'Camera'.
        relativePath = relativePath.map {
            File(it).name
        }.toTypedArray()

        path.append("(")
        path.append(BitmapUtils.buildValuesSelection(this, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, relativePath))
        path.append(")")

        return path.toString()
    }

    override fun joinPaths(relativePaths: MutableList<String>): String? {
        return BitmapUtils.buildJoinedSelection(this, MediaStore.MediaColumns.DATA,
            relativePaths.map {
                // The storage root is prefixed, and a slash is added only when the path lacks one,
                // so 'DCIM' and '/DCIM' both become '<root>/DCIM'.
                Environment.getExternalStorageDirectory().absolutePath +
                        if (it.startsWith("/")) it else "/$it"
            }.toTypedArray())
    }

}
