/*
 * Implements PathStrategy on the relative_path column. Each call goes straight to the matching
 * BitmapUtils builder, with the paths passed unchanged: no LIKE clauses, no bucket-name filter and
 * no storage-root prefix.
 */
package app.media.path

import android.provider.MediaStore
import app.util.BitmapUtils

/**
 * Builds selections on the relative_path column.
 */
class RelativePathSelection : PathStrategy {

    override fun getVolumeName(): String {
        return BitmapUtils.buildKeySelection(this, MediaStore.MediaColumns.RELATIVE_PATH, "")
    }

    override fun buildSelection(relativePath: Array<String>): String? {
        return BitmapUtils.buildValuesSelection(this, MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
    }

    override fun joinPaths(relativePaths: MutableList<String>): String? {
        return BitmapUtils.buildJoinedSelection(this, MediaStore.MediaColumns.RELATIVE_PATH, relativePaths.toTypedArray())
    }
}
