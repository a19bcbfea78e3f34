/*
 * Resolves folders for the three storage kinds from a context, plus a helper that joins path
 * segments onto a base folder.
 */
package com.sysalor.common.util

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Folders by storage kind: internal (filesDir), the app's external files, and public storage.
 */
object EnvironmentUtil {

    /**
     * A null or empty directory gives filesDir itself rather than a child of it.
     */
    fun getInternalStorageDirectory(context: Context, directory: String?): File =
        if (directory.isNullOrEmpty()) context.filesDir else File(context.filesDir, directory)

    /**
     * Nullable because getExternalFilesDir returns null when external storage is not available.
     */
    fun getExternalStoragePrivateDirectory(context: Context, directory: String?): File? =
        context.getExternalFilesDir(directory)

    @Suppress("DEPRECATION")
    fun getExternalStoragePublicDirectory(context: Context, directory: String?): File? =
        if (directory.isNullOrEmpty()) Environment.getExternalStorageDirectory()
        else File(Environment.getExternalStorageDirectory(), directory)

    /**
     * Each segment nests inside the previous one: buildPath(base, "a", "b") gives base/a/b, and no
     * segments give base unchanged.
     */
    fun buildPath(base: File, vararg segments: String): File =
        segments.fold(base) { dir, segment -> File(dir, segment) }
}
