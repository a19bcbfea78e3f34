package com.sysalor.common.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import okhttp3.ResponseBody
import java.io.File
import java.io.InputStream
import java.io.OutputStream

object FileUtil {

    @JvmStatic
    fun isFileExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun isSDExists(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** Copies the whole input to the output and closes both; false if either is null or fails. */
    @JvmStatic
    fun writeFile(input: InputStream?, output: OutputStream?): Boolean {
        if (input == null || output == null) return false
        return try {
            input.use { output.use { input.copyTo(output) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun writeFile(path: String, content: String): Boolean = try {
        File(path).writeText(content)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** The file's text, or null when it cannot be read. */
    @JvmStatic
    @JvmOverloads
    fun readFile(path: String, charset: String = "utf-8"): StringBuilder? = try {
        StringBuilder(File(path).readText(charset(charset)))
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun deleteFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).delete()

    /** Deletes everything inside dir, and dir itself when deleteSelf is true. */
    @JvmStatic
    fun deleteDir(dir: File, deleteSelf: Boolean) {
        dir.listFiles()?.forEach { if (it.isDirectory) deleteDir(it, true) else it.delete() }
        if (deleteSelf) dir.delete()
    }

    @JvmStatic
    fun getFilePath(dir: String, name: String): File? = File(dir, name)

    /** The last path segment of a url or path, query included: "a/b.mp4?x=1" gives "b.mp4?x=1". */
    @JvmStatic
    fun getName(url: String): String = url.substringAfterLast('/')

    /** The last path segment without its extension: "a/b.png" gives "b". */
    @JvmStatic
    fun getFileName(url: String): String = getName(url).substringBefore('?').substringBeforeLast('.')

    /** The subtype of an image MIME type for a file extension: "jpg" gives "jpeg". */
    @JvmStatic
    fun checkImageMineType(extension: String): String = when (extension.lowercase()) {
        "jpg", "jpeg" -> "jpeg"
        else -> extension.lowercase()
    }

    /** A file path for a file or content uri; "" when the provider has none. */
    @JvmStatic
    fun getPath(context: Context?, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        return try {
            context?.contentResolver?.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The first file under dir, at any depth, whose name is one of names. */
    @JvmStatic
    fun searchFiles(dir: File, names: List<String>): File? =
        dir.walkTopDown().firstOrNull { it.isFile && it.name in names }

    /**
     * The path of the first file under dir that ends with one of suffixes and whose path holds
     * none of ignoreNames.
     */
    @JvmStatic
    fun fuzzySearch(dir: File, suffixes: List<String>, ignoreNames: List<String>): String? =
        dir.walkTopDown().firstOrNull { file ->
            file.isFile && suffixes.any { file.name.endsWith(it, true) } &&
                    ignoreNames.none { file.path.contains(it) }
        }?.absolutePath

    /** Writes the body to dir/name, creating dir; null when writing fails. */
    @JvmStatic
    fun saveFile(body: ResponseBody, dir: String, name: String): File? {
        val file = File(dir, name)
        file.parentFile?.mkdirs()
        val output = try {
            file.outputStream()
        } catch (e: Exception) {
            e.printStackTrace()
            body.close()
            return null
        }
        return if (writeFile(body.byteStream(), output)) file else null
    }
}
