/*
 * Downloads a named video resource and reports its local path. download returns at once if the
 * file already exists. Otherwise it streams the response into a temp file, renames it through
 * ResourceRenamer, calls complete and stores a VideoDataBean row. The shared stream waits in
 * downloads until it ends, and its subscription sits in disposables, so onDestroy can clear both.
 */
package com.sysalor.faceplus.repositorys.video

import android.os.Environment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util.BitmapUtils
import com.sysalor.common.util.FileUtil
import com.sysalor.faceplus.api.FaceJoyApi
import app.net.ResponseToFileMapper
import com.sysalor.faceplus.bean.video.VideoDataBean
import com.sysalor.faceplus.repositorys.download.AppDownloadResourceRepository
import app.download2.ResourceRenamer
import com.sysalor.material.util.download.MaterialDownloadManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import okhttp3.ResponseBody
import timber.log.Timber
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppResourceServiceRepository : LifecycleObserver {

    companion object {
        private val instance = lazy { AppResourceServiceRepository() }

        @JvmStatic
        fun getInstance() = instance.value
    }

    /**
     * clear in onDestroy disposes each subscription added here but leaves the container usable for
     * later downloads.
     */
    private var disposables = CompositeDisposable()
    /**
     * Entries are keyed by resourceName and removed on error, on completion or in onDestroy.
     */
    private val downloads = HashMap<String, Observable<File>>()

    //下载根目录
    @JvmField
    val videoDirectory =
        "${MaterialDownloadManager.getDestFolderFile(Environment.DIRECTORY_DCIM, "video")?.absoluteFile}${File.separator}"

    fun download(
        resourceName: String,
        downloadUrl: String,
        doOnSubscribe: () -> Unit = {},
        complete: (String) -> Unit,
    ) {

        // An existing file short-circuits: complete gets the path on the calling thread, and no
        // request or database insert happens.
        if (FileUtil.isFileExist(
                AppDownloadResourceRepository.getInstance()
                    .getResourcePath(resourceName, "video")
            )
        ) {
            val path = AppDownloadResourceRepository.getInstance()
                .getResourcePath(resourceName, "video")
            complete(path)
            return
        }

        val downloadResourceRepository = AppDownloadResourceRepository.getInstance()

        val tempFileName = Ref.ObjectRef<String?>()
        // The timestamp suffix gives each attempt its own temp file, e.g. clip_123.temp. The same
        // holder is passed to ResourceRenamer.
        tempFileName.element = "${resourceName}_${System.currentTimeMillis()}.temp"

        // The folder is created before ResponseToFileMapper writes into it. If getDownloadPath
        // returns null, downloadPath becomes an empty string.
        downloadResourceRepository.getDownloadPath("video")?.mkdirs()
        val downloadPath = downloadResourceRepository.getDownloadPath("video")?.absolutePath ?: ""

        // In this flatMap, false for delayErrors passes the first error on at once. Int.MAX_VALUE
        // sets no limit on concurrent inner sources.
        val download = FaceJoyApi.faceJoyService.downloadFileRx(downloadUrl)
            .flatMap(
                ResponseToFileMapper<ResponseBody, Observable<String>>(
                    downloadPath,
                    "/${tempFileName.element}"
                )
                , false
                , Int.MAX_VALUE
            )
            .map(ResourceRenamer<String, File>(downloadResourceRepository, "video", tempFileName, resourceName))
            .compose { BitmapUtils.defaultIOThread(it) }
            .doOnSubscribe { doOnSubscribe() }
            .doOnComplete {

                val coverDestPath = AppDownloadResourceRepository.getInstance()
                    .getResourcePath(resourceName, "video")

                // complete runs only if the renamed file is present. Otherwise the caller gets no
                // callback, yet the row below is still inserted with that path.
                if (FileUtil.isFileExist(coverDestPath)) {
                    complete(coverDestPath)
                }

                // The insert is launched in GlobalScope, so disposing the download afterwards does
                // not cancel it.
                GlobalScope.launch {
                    VideoDbRepository.getInstance().insertVideoData(arrayListOf(VideoDataBean().apply {
                        this.videoName = resourceName
                        this.versionCode = 1
                        this.localPath = coverDestPath
                    }))
                }

            }
            .publish()
            .refCount()

        // publish().refCount() shares one upstream. This first subscription connects it, so the
        // request starts here.
        disposables.add(
            download
                .subscribe(FileIgnoreConsumer,
                    {
                        Timber.tag("教程下载").d("下载异常:${it.message}")
                        downloads.remove(resourceName)
                    },
                    {
                        Timber.tag("教程下载").d("下载完成")
                        downloads.remove(resourceName)
                    },
                )
        )

        downloads[resourceName] = download


    }

    /**
     * This runs only once the singleton is registered as an observer on a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.d("清除下载连接")
        disposables.clear()
        downloads.clear()
    }

    /**
     * Emitted File values are dropped; the caller hears the result only through complete in
     * doOnComplete.
     */
    private object FileIgnoreConsumer : Consumer<File> {
        override fun accept(t: File) {
        }
    }
}
