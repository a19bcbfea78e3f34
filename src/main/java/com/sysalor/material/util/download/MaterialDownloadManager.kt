/*
 * Runs material downloads as shared Observables. startDownload wraps download in a replaying,
 * ref-counted Observable on the io scheduler and records it in tasks, where getTaskByThemeId lets
 * other screens join it. download fetches each pic with blocking OkHttp calls and emits percent
 * progress. It then points the materials at the local files and merges them into the stored row
 * for the theme. A task leaves tasks when it ends or loses its last subscriber.
 */
package com.sysalor.material.util.download

import android.os.Environment
import com.sysalor.common.util.FileUtil
import com.sysalor.material.MaterialManager
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.repositorys.material.MaterialDbRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream

/**
 * 素材下载：每个素材的 pic 下载到 Download/material/<themeId>/，zip 解压到同名文件夹（picBgImage），
 * pic 改为本地文件，完成后存入数据库。进度 0..100
 */
object MaterialDownloadManager {
    private val client = OkHttpClient()
    /**
     * A second startDownload for the same theme replaces the entry.
     */
    private val tasks = ConcurrentHashMap<String, Observable<Int>>()

    fun newBuilder() = Builder()

    fun getTaskByThemeId(themeId: String): Observable<Int>? = tasks[themeId]

    fun getDestFolderFile(type: String, folder: String): File? =
        MaterialManager.instance.context.getExternalFilesDir(type)?.let { File(it, folder).apply { mkdirs() } }

    class Builder {
        private lateinit var materialPackageBean: MaterialPackageBean

        fun setConfig(config: Config) = this

        fun setMaterialPackageBean(materialPackageBean: MaterialPackageBean) = apply { this.materialPackageBean = materialPackageBean }

        fun startDownload(): Observable<Int> {
            val bean = materialPackageBean
            // lateinit lets doFinally name its own Observable, so remove(key, value) never drops a
            // newer task of that theme.
            lateinit var task: Observable<Int>
            task = Observable.create<Int> { download(bean, it) }
                .subscribeOn(Schedulers.io())
                .doFinally { tasks.remove(bean.themeId, task) }
                .replay(1).refCount()
            tasks[bean.themeId] = task
            return task
        }
    }

    private fun download(bean: MaterialPackageBean, emitter: ObservableEmitter<Int>) {
        // These are the bean's own material objects, so the caller's bean ends up with local
        // paths.
        val materials = bean.materialBeans.orEmpty()
        // The !! throws when no external dir exists; Observable.create routes that to onError.
        val dir = File(getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, "material")!!, bean.themeId)
        var progress = -1
        fun emit(value: Int) {
            // Repeats are dropped, and the -1 start lets the first 0 through.
            if (value != progress) emitter.onNext(value.also { progress = it })
        }
        MaterialManager.instance.analytics?.reportMaterial(bean.themeId, 2)
        emit(0)
        materials.forEachIndexed { index, material ->
            val url = material.pic ?: return@forEachIndexed
            val file = File(dir, FileUtil.getName(url))
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("${response.code} $url")
                val body = response.body!!
                dir.mkdirs()
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var read = 0L
                        while (true) {
                            // Once disposed, the download stops without storing or completing.
                            if (emitter.isDisposed) return
                            val count = input.read(buffer)
                            if (count < 0) break
                            output.write(buffer, 0, count)
                            read += count
                            // With 4 materials, half of the second file gives (100 + 50) / 4 = 37;
                            // a file with no length reports no progress of its own.
                            if (body.contentLength() > 0) emit(((index * 100L + read * 100 / body.contentLength()) / materials.size).toInt())
                        }
                    }
                }
            }
            material.picBgImage = if (file.name.endsWith(".zip", true)) unzip(file) else file.absolutePath
            material.pic = file.absolutePath
        }
        // 同一主题已下载的其他素材保留在同一行
        val names = materials.map { FileUtil.getName(it.pic ?: "") }
        val stored = MaterialDbRepository.getInstance().queryPackageByThemeId(bean.themeId).firstOrNull()?.materialBeans.orEmpty()
        // Stored a, b plus new b, c gives a, b, c, with the new b.
        val row = bean.clone().apply { materialBeans = stored.filter { FileUtil.getName(it.pic ?: "") !in names } + materials }
        MaterialDbRepository.getInstance().insertPackages(listOf(row))
        MaterialManager.instance.analytics?.reportMaterial(bean.themeId, 3)
        // The last file may have no pic or no length, which would leave progress short of 100.
        emit(100)
        emitter.onComplete()
    }

    private fun unzip(zip: File): String {
        val dir = File(zip.parentFile, zip.nameWithoutExtension)
        ZipInputStream(zip.inputStream()).use { input ->
            generateSequence { input.nextEntry }.forEach { entry ->
                val out = File(dir, entry.name)
                // Entries resolving outside dir are skipped; the separator keeps dir x from
                // matching x2.
                if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return@forEach
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
        return dir.absolutePath
    }
}
