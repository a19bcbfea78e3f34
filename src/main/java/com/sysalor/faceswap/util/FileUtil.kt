/*
 * Copies an OkHttp response body into a file on the IO dispatcher. It creates the target directory
 * if needed and returns the written file, or null if any step throws. Both streams are closed
 * afterwards, whether or not the copy succeeded.
 */
package com.sysalor.faceswap.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

object FileUtil {

    /**
     * 保存文件
     * @param body ResponseBody 文件流
     * @param fileDir String 文件目录
     * @param fileName String 文件名
     * @return File? 保存失败时为 null
     */
    suspend fun saveFile(
        body: ResponseBody,
        fileDir: String,
        fileName: String
    ) = withContext(Dispatchers.IO) {
        // These are declared outside the try so that the finally block can close whichever streams
        // were actually opened.
        var file: File? = null
        var fis: InputStream? = null
        var fos: FileOutputStream? = null
        val startTime = System.currentTimeMillis()
        try {
            val data = ByteArray(1024 * 4)
            fis = body.byteStream()
            // 判断目录是否存在，不存在则创建该目录
            val dir = File(fileDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // 存储下载的文件
            file = File(dir, fileName)
            // 输出流
            fos = FileOutputStream(file)
            var count: Int
            // 协程取消时停止写入
            while (fis.read(data).also { count = it } != -1 && isActive) {
                // Only count bytes are written, because the last read may fill the buffer only
                // partly.
                fos.write(data, 0, count)
            }
            fos.flush()
            file
        } catch (e: Throwable) {
            // Any exception or error, including a failure to create the file, makes the result
            // null instead of propagating.
            null
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
