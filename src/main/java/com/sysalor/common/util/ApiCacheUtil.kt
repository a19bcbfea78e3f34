/*
 * Keeps API responses as files under the app's files directory, one file per request key, named by
 * the string Md5Util.encoder returns for that key. saveApi writes the response text. getApiCache
 * returns it while the file is younger than five minutes, or at any age when allowExpired is set.
 * Every miss, expiry or error comes back as an empty string.
 */
package com.sysalor.common.util

import android.util.Log

import com.sysalor.common.BaseContext

import timber.log.Timber

import java.io.File

object ApiCacheUtil {
    private const val cacheDirName = "API/cache"
    private val cacheDir = EnvironmentUtil.buildPath(BaseContext.context.filesDir, cacheDirName)

    init {
        cacheDir?.mkdirs()
    }

    // 接口缓存时间，默认5min 以毫秒为单位
    private const val cacheExpiryMillis = 5 * 60 * 1000

    /**
     * 对请求的url进行MD5加密获取到对应的文件名
     *
     * @param fileName
     * @return
     */
    fun getMD5FileName(fileName: String): String {
        val md5 = Md5Util.encoder(fileName)
        return md5
    }

    /**
     * 获取接口对应的缓存数据
     *
     * @param fileName
     * @return
     */
    fun getApiCache(fileName: String, allowExpired:Boolean = false): String {
        val md5FileName = getMD5FileName(fileName)
        try {
            val filePath = FileUtil.getFilePath(cacheDir?.absolutePath + "/", md5FileName)
            // Freshness comes from the file's modification time: for a file written at t, a read
            // at t + 299999 ms hits, and a read at t + 300000 ms misses unless allowExpired is
            // set.
            if (filePath != null && filePath.exists()) {
                // 当前系统时间-缓存的时间，如果小于缓存的时间 说明缓存有效
                if (System.currentTimeMillis() < filePath.lastModified() + cacheExpiryMillis || allowExpired) {
                    Timber.d("在缓存有效时间内")
                    val builder = FileUtil.readFile(File(cacheDir, md5FileName).absolutePath, "utf-8")
                    if (builder != null){
                        Timber.d("缓存存在--->")
                        return builder.toString()
                    }
                    Timber.d("缓存不存在--->")
                    return ""
                }
            } else {
                Timber.d("缓存不存在")
            }
        } catch (e: Exception) {
            Log.e("获取接口缓存数据异常", e.message ?: "")
        }
        return ""
    }

    /**
     * 保存缓存数据
     *
     * @param fileName 接口url
     * @param content 接口返回的数据完整字符串
     */
    fun saveApi(fileName: String, content: String): Boolean {
        // Recreates the directory in case it was removed after init, before the file is written.
        cacheDir?.mkdirs()
        val md5 = getMD5FileName(fileName)
        val writeFile = FileUtil.writeFile(File(cacheDir, md5).absolutePath, content)

        Timber.d(StringBuilder("保存api缓存：").append(if (writeFile)"成功" else "失败").toString())

        return writeFile
    }
}
