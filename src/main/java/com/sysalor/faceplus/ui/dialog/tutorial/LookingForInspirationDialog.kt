/*
 * Shows a tutorial dialog listing themes for one api type, fetched from the server and turned into
 * tutorial entries. showDialog stores the api type in the arguments, and initView reads it into
 * apiType before the first load, so it must stay ahead of loadTutorialThemes. A successful load
 * fills the adapter and then deletes stored videos of that api type that are no longer listed. A
 * failed load with nothing shown puts up a no-network view, and its retry button runs the load
 * again.
 */
package com.sysalor.faceplus.ui.dialog.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.net.ListToObservableMapper
import app.net.ThemeHasAppFilter
import app.net.ThemePackageFlattener
import app.net.ThemeToTutorialMapper
import app.util.BitmapUtils
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.TutorialBean
import com.sysalor.common.util.FileUtil
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.bean.video.VideoDataBean
import com.sysalor.faceplus.repositorys.download.AppDownloadResourceRepository
import com.sysalor.faceplus.repositorys.video.VideoDbRepository
import com.sysalor.material.bean.ThemePkg.DataBean.ThemePackageListBean.ThemeListBean
import com.video.reface.app.faceplay.deepface.photo.R
import kotlinx.android.synthetic.main.layout_tutorial_no_network_empty_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LookingForInspirationDialog : TutorialsDialog() {

    companion object {

        /**
         * The api type is stored under the "package_api_type" key, which initView reads back, and
         * "auto_play_video" is stored as false.
         */
        fun showDialog(fragmentManager: FragmentManager, tutorialThemePackageApiType: String) {
            val inspirationDialog = LookingForInspirationDialog()
            inspirationDialog.arguments = Bundle().apply {
                putString("package_api_type", tutorialThemePackageApiType)
                putBoolean("auto_play_video", false)
            }
            inspirationDialog.show(fragmentManager)
        }

        /**
         * Inflates with a null parent. Any exception returns null, so the adapter's empty view is
         * left unchanged.
         */
        private fun createNoNetworkView(fragment: LookingForInspirationDialog): View? {
            return try {
                LayoutInflater.from(fragment.context)
                    .inflate(R.layout.layout_tutorial_no_network_empty_view, null).apply {
                        btn_retry.setOnClickListener {
                            refresh(fragment)
                        }
                    }
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun refresh(fragment: LookingForInspirationDialog) {
            fragment.loadTutorialThemes()
        }

        /**
         * Removes stored videos of the current api type that are no longer part of [newData].
         */
        private fun deleteOldVideo(
            fragment: LookingForInspirationDialog,
            newData: List<TutorialBean>
        ) {
            fragment.lifecycleScope.launch {
                val apiType = fragment.apiType
                // An empty apiType would make contains match every stored video name, so returning
                // here keeps the whole table from being deleted.
                if (apiType.isEmpty()) {
                    return@launch
                }
                val all: List<VideoDataBean>
                    = withContext(Dispatchers.IO) {
                        VideoDbRepository.getInstance().videoDao.getAll()
                    }
                val lookingVideoList = all.filter {
                    it.videoName.contains(apiType)
                }
                // A stored video counts as old when no new entry has an equal videoName: with
                // stored [a_x, b_x] and new [b_x], only a_x is removed.
                val oldData = async(Dispatchers.IO) {
                    lookingVideoList.filter { old ->
                        newData.indexOfFirst { new ->
                            new.videoName == old.videoName
                        } == -1
                    }
                }.await()
                oldData.forEach { resource ->
                    withContext(Dispatchers.IO) {
                        VideoDbRepository.getInstance().videoDao.deleteByName(resource.videoName)
                        val path: String = AppDownloadResourceRepository.getInstance()
                            .getResourcePath(resource.videoName, "video")
                        FileUtil.deleteFile(path)
                    }
                }
            }
        }
    }

    /**
     * Empty until initView reads it from the arguments.
     */
    private var apiType = ""

    override fun initView(view: View) {
        super.initView(view)
        // Missing arguments or a missing key both give "".
        apiType = arguments?.getString("package_api_type", "") ?: ""
        loadTutorialThemes()
    }

    private fun loadTutorialThemes() {
        // Requests page 1 with 10 per page, emits each theme in the packages, keeps those passing
        // ThemeHasAppFilter, maps them to TutorialBean and collects them into one list.
        compositeDisposable.add(
            FaceJoyApi
                .getThemePackageList(apiType, 1, 10)
                .map(ThemePackageFlattener<Any, List<ThemeListBean>>())
                .flatMap(ListToObservableMapper<Any, ThemeListBean>(), false, Int.MAX_VALUE)
                .filter(ThemeHasAppFilter<Any>())
                .map(ThemeToTutorialMapper<Any, TutorialBean>())
                .toList()
                .toObservable()
                .compose { BitmapUtils.defaultIOThread(it) }
                .subscribe({
                    // An empty result leaves the adapter's data unchanged. deleteOldVideo still
                    // runs, and with an empty list every stored video of this api type counts as
                    // old.
                    if (it.isNotEmpty()) {
                        it[0].isClick = true
                        adapter?.setNewInstance(it)
                    }
                    deleteOldVideo(this, it)
                }, { // 刷新失败
                    // A failure keeps any list already shown, and the no-network view appears only
                    // when the adapter holds nothing.
                    val data = adapter?.data
                    if (data.isNullOrEmpty()) {
                        val emptyView = createNoNetworkView(this)
                        if (emptyView != null) {
                            adapter?.setEmptyView(emptyView)
                        }
                    }
                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The close event is logged before super.onDestroy while context is still available.
        context?.analysis(R.string.anal_look_for_inspiration_close)
        super.onDestroy()
    }
}
