/*
 * Top-level helpers that move images between content Uris, Bitmaps and files in app-private
 * storage or the shared MediaStore image collection. Public saves first insert a MediaStore row
 * through createExternalPublicDirectoryImageUri or a local ContentValues. Then they write bytes
 * into that row's Uri and, before Android Q, tell the media scanner about the file. Private saves
 * write straight to a File and hand back either a FileProvider content Uri or a file Uri. Copies
 * go through FileUtil.writeFile, and its Boolean result decides whether a path or Uri is returned.
 */
package com.sysalor.common.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Opens and at once closes a stream on the Uri, so any Throwable (missing row, lost permission)
 * gives false. A null stream from the resolver still counts as existing.
 */
fun Uri.uriIsExists(context: Context): Boolean {
    return try {
        context.contentResolver.openInputStream(this)?.close()
        true
    } catch (e: Throwable) {
        e.printStackTrace()
        false
    }
}

/**
 * True only when the resolver reports exactly one deleted row, so zero or several rows both give
 * false.
 */
fun delete(context: Context, uri: Uri): Boolean {
    return context.contentResolver.delete(
        uri,
        null,
        null
    ) == 1
}

/**
 * Returns the absolute path of destPath/fileName only when FileUtil.writeFile reports success. Any
 * Throwable gives null, including a missing destPath that makes the FileOutputStream constructor
 * throw.
 */
fun copyImageUriToInternalDirectory(
    context: Context,
    imageUri: Uri,
    destPath: String,
    fileName: String
): String? {
    return try {
        FileUtil.writeFile(
            context.contentResolver.openInputStream(imageUri),
            FileOutputStream(File(destPath, fileName))
        ).let {
            if (it) {
                File(destPath, fileName).absolutePath
            } else {
                null
            }
        }
    } catch (e: Throwable) {
        null
    }
}

/**
 * The default directory resolves to "DCIM/tempEdit" under the internal storage root that
 * EnvironmentUtil returns. The name is "editor_<millis>." plus the format's name, e.g.
 * "editor_<millis>.PNG".
 */
fun copyImageToInternalDirectory(
    context: Context,
    uri: Uri,
    privateDirectory: String? = "${Environment.DIRECTORY_DCIM}${File.separator}tempEdit"
): Uri? {
    val compressFormat = BitmapUtil.decodeCompressFormat(context, uri)
    val toPath = StringBuilder()
        .append(EnvironmentUtil.getInternalStorageDirectory(context, privateDirectory)?.absolutePath)
        .append(File.separator)
        .append("editor_")
        .append(System.currentTimeMillis())
        .append(".")
        .append(compressFormat.name)
        .toString()
    // Parent folders must exist before the FileOutputStream below is opened.
    File(toPath).parentFile.mkdirs()
    // use closes the descriptor after the copy. The FileProvider authority
    // "<package>.fileprovider" must be declared in the manifest with a path covering toPath, or
    // getUriForFile throws.
    return if (context.contentResolver.openFileDescriptor(
            uri,
            "r"
        ).use {
            FileUtil.writeFile(
                FileInputStream(it?.fileDescriptor),
                FileOutputStream(File(toPath))
            )
        }
    ) {
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(toPath))
    } else {
        null
    }
}

fun createExternalPublicDirectoryImageUri(
    context: Context,
    fileName: String = "facejoy_${System.currentTimeMillis()}.jpg",
    publicDirectory: String = getIMAGE_SAVE_FOLDER()
): Uri? {
    // Takes the text after the last dot, e.g. "facejoy_123.jpg" gives "jpg", and prefixes "image/"
    // to whatever FileUtil.checkImageMineType returns for it.
    val mimeType = "image/${fileName.split(".").last().let {
        FileUtil.checkImageMineType(it)
    }}"
    // DATE_ADDED and DATE_MODIFIED are in seconds, so the millisecond clock is divided by 1000
    // here. DATE_TAKEN below multiplies it back to milliseconds.
    val dateModified = System.currentTimeMillis() / 1000
    val values = contentValuesOf(
        Pair(MediaStore.Images.Media.DISPLAY_NAME, fileName),
        Pair(MediaStore.Images.Media.MIME_TYPE, mimeType),
        Pair(MediaStore.Images.Media.DATE_ADDED, dateModified),
        Pair(MediaStore.Images.Media.DATE_MODIFIED, dateModified)
    )
    // From Q on, the row is placed by RELATIVE_PATH and IS_PENDING 0 makes it visible at once.
    // Older releases need an absolute DATA path, so the folder has to be created on disk first.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateModified * 1000)
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        values.put(MediaStore.Images.Media.RELATIVE_PATH, publicDirectory)
    } else {
        val toPath = StringBuilder()
            .append(EnvironmentUtil.getExternalStoragePublicDirectory(context, publicDirectory)?.absolutePath)
            .append(File.separator)
            .append(fileName)
            .toString()
        values.put(MediaStore.Images.Media.DATA, toPath)
        File(toPath).parentFile.mkdirs()
    }
    // Returns null if the resolver refuses the insert. Callers must write the image bytes into the
    // returned Uri themselves.
    return context.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        values
    )
}

/**
 * Null is returned both when opening throws and when BitmapFactory cannot decode the stream.
 */
fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val ips = context.contentResolver.openInputStream(uri)
        bitmap = ips.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return bitmap
}

fun decodeBitmap(context: Context, resId: Int): Bitmap? {
    return BitmapFactory.decodeResource(context.resources, resId)
}

/**
 * Saves as PNG at quality 100 under getIMAGE_SAVE_FOLDER().
 */
fun saveBitmap(context: Context, bitmap: Bitmap): Uri? {
    return saveImageToExternalPublicDirectory(context, bitmap)
}

fun copyImageToPublicDirectory(
    context: Context,
    uri: Uri
): Uri? {
    // The extension is the text after the last dot of the resolved path: "x/photo.jpg" gives
    // "jpg". Only a path ending in "." yields an empty string and falls back to "png".
    val filePath = FileUtil.getPath(context, uri)
    var ext = filePath.split(".").last()
    if (ext.isEmpty()) {
        ext = "png"
    }
    Log.e("复制图片", "$filePath,  $ext")

    val contentValues = ContentValues()
    contentValues.put(
        MediaStore.Images.Media.DISPLAY_NAME,
        StringBuilder("FaceJoy_")
            .append(System.currentTimeMillis())
            .append(".")
            .append(ext)
            .toString()
    )
    contentValues.put(
        MediaStore.Images.Media.MIME_TYPE,
        "image/$ext"
    )

    // TITLE and DISPLAY_NAME each read the clock separately, so their millisecond parts can
    // differ.
    contentValues.put(
        MediaStore.Images.Media.TITLE,
        "FaceJoy_${System.currentTimeMillis()}.$ext"
    )
    // This value is in milliseconds, as DATE_TAKEN expects.
    contentValues.put(
        MediaStore.Images.Media.DATE_TAKEN,
        System.currentTimeMillis()
    )
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/FaceJoy/")
    } else {
        val savePath =
            "${Environment.getExternalStorageDirectory()}${File.separator}DCIM/FaceJoy/${File.separator}FaceJoy_${System.currentTimeMillis()}.$ext"
        contentValues.put(MediaStore.Images.Media.DATA, savePath)
        File(savePath).parentFile.mkdirs()
    }

    val insert = context.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
    )

    // If the insert failed, openOutputStream is never called and writeFile receives a null output
    // stream.
    val copied = context.contentResolver.openFileDescriptor(uri, "r").use { pfd ->
        FileUtil.writeFile(
            FileInputStream(pfd?.fileDescriptor), insert?.let {
                context.contentResolver.openOutputStream(it)
            }
        )
    }
    // On a failed copy, the just-inserted row is deleted so no empty image entry is left in the
    // gallery.
    if (!copied) {
        insert?.let { delete(context, it) }
        return null
    }
    return insert
}

/**
 * Same flow as the Uri overload, but reads from a plain file path. FileInputStream throws for a
 * missing file, and nothing here catches it, so the exception reaches the caller.
 */
fun copyImageToPublicDirectory(
    context: Context,
    path: String
): Uri? {
    var ext = path.split(".").last()
    if (ext.isEmpty()) {
        ext = "png"
    }
    Log.e("复制图片", "$path,  $ext")

    val contentValues = ContentValues()
    contentValues.put(
        MediaStore.Images.Media.DISPLAY_NAME,
        StringBuilder("FaceJoy_")
            .append(System.currentTimeMillis())
            .append(".")
            .append(ext)
            .toString()
    )
    contentValues.put(
        MediaStore.Images.Media.MIME_TYPE,
        "image/$ext"
    )

    contentValues.put(
        MediaStore.Images.Media.TITLE,
        "FaceJoy_${System.currentTimeMillis()}.$ext"
    )
    contentValues.put(
        MediaStore.Images.Media.DATE_TAKEN,
        System.currentTimeMillis()
    )
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/FaceJoy/")
    } else {
        val savePath =
            "${Environment.getExternalStorageDirectory()}${File.separator}DCIM/FaceJoy/${File.separator}FaceJoy_${System.currentTimeMillis()}.$ext"
        contentValues.put(MediaStore.Images.Media.DATA, savePath)
        File(savePath).parentFile.mkdirs()
    }

    val insert = context.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
    )

    if (!FileUtil.writeFile(
        FileInputStream(path), insert?.let {
            context.contentResolver.openOutputStream(it)
        }
    )) {
        insert?.let { delete(context, it) }
        return null
    }
    return insert
}


fun saveImageToExternalPublicDirectory(
    context: Context,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
): Uri? {
    return saveImageToExternalPublicDirectory(
        context, getIMAGE_SAVE_FOLDER(), bitmap,
        compressFormat, 100
    )
}

/**
 * Used as RELATIVE_PATH on Q and later, and as the folder under external public storage on older
 * releases.
 */
fun getIMAGE_SAVE_FOLDER() = "DCIM/FaceJoy/"

/**
 * Throws IllegalArgumentException when the path lies outside the roots configured for the
 * "<package>.fileprovider" provider.
 */
fun getImageUriByPath(context: Context, path: String): Uri {
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path))
}

/**
 * Creates the folder on every call, so the returned path can be written to directly.
 */
fun getTempCachePath(context: Context): String {
    return File(context.cacheDir, "DCIM/FaceJoy/temp").apply {
        mkdirs()
    }.absolutePath
}

fun saveImageToExternalPublicDirectory(
    context: Context,
    publicDirectory: String = getIMAGE_SAVE_FOLDER(),
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // The MIME type of the new row is derived from this name's extension.
    val ext = when (compressFormat) {
        // Only JPEG and PNG are matched; every other format, including the WEBP variants, gets
        // "webp".
        Bitmap.CompressFormat.JPEG -> "jpg"
        Bitmap.CompressFormat.PNG -> "png"
        else -> "webp"
    }
    val fileName = "FaceJoy_${System.currentTimeMillis()}.$ext"
    val destImgUri = createExternalPublicDirectoryImageUri(
        context,
        fileName, publicDirectory
    )
    // The return inside apply leaves the whole function. Execution reaches the final return null
    // only when the MediaStore insert gave no Uri.
    destImgUri?.apply {
        return try {
            val outputStream = context.contentResolver.openOutputStream(destImgUri)
            // A null output stream from the resolver is passed straight to compress; an exception
            // from it is caught below and yields null.
            bitmap.compress(compressFormat, quality, outputStream)
            outputStream?.flush()
            outputStream?.close()
            when {
                // Before Q, the scan broadcast uses the same absolute path that
                // createExternalPublicDirectoryImageUri stored in DATA, so the scanner indexes the
                // file just written.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    context.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse(
                                "file://${
                                    StringBuilder()
                                        .append(
                                            EnvironmentUtil.getExternalStoragePublicDirectory(
                                                context,
                                                publicDirectory
                                            )?.absolutePath
                                        )
                                        .append(File.separator)
                                        .append(fileName)
                                        .toString()
                                }"
                            )
                        )
                    )
                }
            }
            destImgUri
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    return null
}

/**
 * Writes into a Uri that the caller already owns. Success is judged by whether the Uri can still
 * be opened afterwards, not by compress's result.
 */
fun saveImageToExternalPublicDirectory(
    context: Context,
    bitmap: Bitmap,
    destImageUri: Uri,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Boolean {
    // Exceptions from openOutputStream or compress are not caught here and reach the caller.
    context.contentResolver.openOutputStream(destImageUri).apply {
        bitmap.compress(compressFormat, quality, this)
        this?.flush()
        this?.close()
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                // The file path for the scan comes from FileUtil.getPath on the destination Uri
                // instead of being rebuilt from a directory name.
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse(
                            "file://${
                                FileUtil.getPath(
                                    context,
                                    destImageUri
                                )
                            }"
                        )
                    )
                )
            }
        }
        return destImageUri.uriIsExists(context)
    }
}

fun saveImageToExternalDirectory(
    context: Context,
    privateDirectory: String,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // The file is named "FaceJoy_<millis>.png" inside the app-specific external directory that
    // EnvironmentUtil resolves for privateDirectory.
    val toPath = StringBuilder()
        .append(EnvironmentUtil.getExternalStoragePrivateDirectory(context, privateDirectory)?.absolutePath)
        .append(File.separator)
        .append("FaceJoy_")
        .append(System.currentTimeMillis())
        .append(".png")
        .toString()
    File(toPath).parentFile.mkdirs()
    Log.e("ImageUtil", "保存路径：$toPath")

    // Stays null unless both compression and the FileProvider lookup succeed; exceptions are
    // printed and swallowed.
    var uri: Uri? = null
    FileOutputStream(File(toPath)).apply {
        try {
            bitmap.compress(compressFormat, quality, this)
            flush()
            close()
            uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                File(toPath)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The finally close also runs when compress throws, so the file handle is released on
            // the error path as well.
            close()
        }
    }
    return uri
}

fun saveImageToInternalDirectory(
    context: Context,
    privateDirectory: String,
    bitmap: Bitmap,
    fileName: String,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // The extension is the lower-cased format name, e.g. fileName "avatar" with PNG gives
    // ".../avatar.png". An existing file with that name is overwritten.
    val absPath = "${StringBuilder()
        .append(EnvironmentUtil.getInternalStorageDirectory(context, privateDirectory)?.absolutePath)
        .append(File.separator)
        .append(fileName)
        .append(".")
        .append(compressFormat.name.lowercase())
        .toString()}"

    File(privateDirectory).apply {
        if (!this.exists()) {
            this.mkdirs()
        }
    }

    FileOutputStream(File(absPath)).apply {
        try {
            bitmap.compress(compressFormat, quality, this)
            flush()
            close()
            // getUriForFile still throws when the path is outside the provider's roots, and that
            // sends control to the catch, which returns null.
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                File(absPath)
            )
            // The caller receives a file-scheme Uri for the absolute path.
            return Uri.fromFile(File(absPath))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            close()
        }
    }
    return null
}

fun saveImageToInternalDirectory(
    context: Context,
    privateDirectory: String,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // Here the format name is used unchanged, so PNG yields "FaceJoy_<millis>.PNG".
    val absPath = "${StringBuilder()
        .append(EnvironmentUtil.getInternalStorageDirectory(context, privateDirectory)?.absolutePath)
        .append(File.separator)
        .append("FaceJoy_")
        .append(System.currentTimeMillis())
        .append(".")
        .append(compressFormat.name)
        .toString()}"

    File(absPath).apply {
        parentFile.mkdirs()
    }
    Log.e("ImageUtil", "保存路径：$absPath")

    FileOutputStream(File(absPath)).apply {
        try {
            bitmap.compress(compressFormat, quality, this)
            flush()
            close()
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                File(absPath)
            )
            // Returns the FileProvider content Uri from getImageUriByPath. Any Throwable during
            // compression or lookup leads to the null return below.
            return getImageUriByPath(context, absPath)
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            close()
        }
    }
    return null
}
