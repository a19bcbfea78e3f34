/*
 * Gathers video helpers: a resource URI for a raw video, a frame and the width and height read
 * with MediaMetadataRetriever, a view's screen position, and copying a video file into the shared
 * MediaStore video collection. Both retriever methods release the retriever in finally and turn
 * any exception into null or [-1, -1]. Saving first inserts a MediaStore row, then streams the
 * source bytes into it, and deletes the row if the copy throws.
 */
package com.sysalor.common.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.contentValuesOf
import java.io.File
import java.io.FileInputStream

object VideoUtil {

    fun getRawVideoUri(context: Context, videoResId: Int): Uri {
        return Uri.parse("android.resource://${context.packageName}/$videoResId")
    }


    fun getVideoFirstFrameBitmap(path: String?): Bitmap? {
        try {
            // When FileUtil.isFileExist reports false, no retriever is created and null is
            // returned.
            if (FileUtil.isFileExist(path)) {
                val media = MediaMetadataRetriever()
                try {
                    media.setDataSource(path)
                    return media.frameAtTime
                } finally {
                    media.release()
                }
            }
        } catch (e: Exception) {
        }

        return null
    }

    fun getVideoSize(localVideoPath: String): IntArray {
        return try {
            val media = MediaMetadataRetriever()
            val width: Int
            val height: Int
            val rotation: String?
            try {
                media.setDataSource(localVideoPath)
                // A missing value or non-numeric text makes toInt() throw, which the outer catch
                // turns into [-1, -1].
                width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
                height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
                rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            } finally {
                media.release()
            }
            if (!TextUtils.isEmpty(rotation)) {
                Log.e("视频", "旋转角度:$rotation")
                // 旋转角度只做解析，返回的宽高不随旋转交换
                var r: Int? = null
                if (rotation != null) {
                    r = rotation.toInt()
                }
            }

            intArrayOf(width, height)
        } catch (e: java.lang.Exception) {
            intArrayOf(-1, -1)
        }
    }

    fun getViewScreenLocation(view:View):IntArray{
        val location= IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    fun saveVideoToExternalPublicDirectory(
        context: Context,
        publicDirectory: String = getIMAGE_SAVE_FOLDER(),
        sourcePath: String
    ): Uri? {
        val displayName = "FaceJoy_Video_${System.currentTimeMillis()}.mp4"
        val dateTaken = System.currentTimeMillis() / 1000
        val contentValues = contentValuesOf(
            MediaStore.MediaColumns.DISPLAY_NAME to displayName,
            MediaStore.MediaColumns.MIME_TYPE to "video/mp4",
            MediaStore.MediaColumns.DATE_ADDED to dateTaken,
            MediaStore.MediaColumns.DATE_MODIFIED to dateTaken,
        )
        // From Q the provider places the file by RELATIVE_PATH; below Q an absolute path goes into
        // DATA instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.apply {
                // DATE_TAKEN is in milliseconds while the other dates are seconds, so 5 s becomes
                // 5000.
                put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken * 1000)
                put(MediaStore.MediaColumns.IS_PENDING, 0)
                put(MediaStore.MediaColumns.RELATIVE_PATH, publicDirectory)
            }
        } else {
            val imageFile =
                "${EnvironmentUtil.getExternalStoragePublicDirectory(context, publicDirectory)?.absolutePath}${File.separator}$displayName"
            contentValues.put(MediaStore.MediaColumns.DATA, imageFile)
            //确保父文件夹是存在的
            val parentFile = File(imageFile).parentFile
            // Below Q the parent folder must exist before the provider writes to the DATA path.
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
        }
        // If the insert fails, null is returned before any bytes are read from sourcePath.
        val videoUri =
            context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return null
        try {
            val outputStream = context.contentResolver.openOutputStream(videoUri) ?: return null
            outputStream.use {
                FileInputStream(sourcePath).use { fis ->
                    val buffer = ByteArray(1024)
                    var len: Int
                    // read returns -1 at end of file; len is the count actually read, so a
                    // 2500-byte file is written as 1024, 1024 and 452 bytes.
                    while ((fis.read(buffer).also { len = it }) != -1) {
                        outputStream.write(buffer, 0, len)
                    }
                    outputStream.flush()
                }
            }

            //如果是Android 9或以下
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val imagePath =
                    "${EnvironmentUtil.getExternalStoragePublicDirectory(context, publicDirectory)?.absolutePath}${File.separator}$displayName"
                //通知相册更新
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$imagePath")))
            }
            return videoUri
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes the partly written row; runCatching keeps a failing delete from replacing
            // the null result.
            runCatching { context.contentResolver.delete(videoUri, null, null) }
            return null
        }
    }
}
