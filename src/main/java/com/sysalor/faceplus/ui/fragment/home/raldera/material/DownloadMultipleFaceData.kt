/*
 * Downloads a material through the preview view model and, while the download starts, shows the
 * progress spinner, changes the make-now label and disables its container. Each value the download
 * flow emits launches handleDownloaded in the fragment's lifecycle scope. After a one-second
 * pause, multi-face materials go through faceSwap and the multi-face panel is shown or hidden.
 * Video-face materials are reloaded from local storage and swapped into the parent preview's
 * adapter and banner. The fragment and material given to the constructor are the only shared
 * state.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.repositorys.home.HomeMaterialPreviewRepository
import com.youth.banner.Banner
import fr.castorflex.android.circularprogressbar.CircularProgressBar
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 下载多人换脸素材数据
 */
class DownloadMultipleFaceData(
    private val fragment: MaterialPreviewControlFragment,
    private val baseMaterial: BaseMaterial
) {
    /**
     * Suspends until the download flow finishes; flow errors go to downloadMultipleFaceDataError
     * instead of propagating. Each emission starts its own coroutine, so handling can continue
     * after run returns, and two emissions run handleDownloaded twice.
     */
    suspend fun run() {
        MaterialPreviewControlFragment.previewViewModelOf(fragment)
            .downloadMaterial(baseMaterial)
            .onStart {
                // requireView throws IllegalStateException if the fragment's view is gone when
                // collection starts.
                fragment.requireView().findViewById<CircularProgressBar>(R.id.make_now_progress_bar)
                    .apply {
                        visibility = View.VISIBLE
                    }
                fragment.requireView().findViewById<AppCompatTextView>(R.id.tv_make_now)
                    .apply {
                        text = fragment.getString(com.hilyfux.gles.R.string.please_wait2)
                    }
                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl_make_now)
                    ?.apply {
                        isEnabled = false
                    }
            }.catch {
                it.downloadMultipleFaceDataError()
            }.collect {
                // 每次下载结果都在 Fragment 的生命周期作用域中处理
                fragment.lifecycleScope.launch {
                    handleDownloaded()
                }
            }
    }

    /**
     * Runs on the lifecycle scope's main dispatcher, so destroying the fragment during the delay
     * cancels it before any UI work. Materials that are neither multi-face nor video-face are
     * ignored.
     */
    private suspend fun handleDownloaded() {
        delay(1000)
        g0.a.a.a("素材预览").b("下载素材 isActive:${coroutineContext.isActive}")
        // 多人换脸模板
        if (baseMaterial.isMultipleFaces()) {
            val (isTencentCloud, data) = MaterialPreviewControlFragment.previewViewModelOf(fragment)
                .faceSwap(baseMaterial, true)
            g0.a.a.a("素材预览")
                .b("素材下载完成，isTencent :$isTencentCloud, data is null :${data.isNullOrEmpty()}")
            // 腾讯云检测
            if (isTencentCloud) {
                MaterialPreviewControlFragment.showMultipleFaceViewContentStatic(
                    fragment,
                    data,
                    400L
                )
            } else {
                MaterialPreviewControlFragment.hideMultipleFaceViewContent(fragment)
            }
        } else if (baseMaterial.isVideoFaces()) {
            g0.a.a.a("素材预览").b("视频素材下载完成")
            // 本地的换脸模板
            val localMaterial = withContext(Dispatchers.IO) {
                HomeMaterialPreviewRepository.getLocalData(baseMaterial)
            }
            showLocalMaterial(localMaterial)
        }
    }

    /**
     * A null local material does nothing, and the multi-face panel is then left as it is.
     */
    private fun showLocalMaterial(localMaterial: BaseMaterial?) {
        // 本地的换脸模板
        localMaterial?.let { localBaseMaterial ->
            val dbBeans = localBaseMaterial.materialPackageBean?.materialBeans
            g0.a.a.a("素材预览").b("localBaseMaterial dbBeans :${dbBeans?.size}")

            val homeMaterialViewModel =
                MaterialPreviewControlFragment.getHomeMaterialViewModel(this@DownloadMultipleFaceData.fragment)
            homeMaterialViewModel.selectedMaterialLiveData.value = localBaseMaterial

            (this@DownloadMultipleFaceData.fragment.parentFragment as? MaterialPreviewFragment)
                ?.apply {
                    // Maps each item's key to its index; with duplicate keys the last wins, so
                    // keys [a, b, a] give a → 2. The result is null when there is no adapter or
                    // the key is absent.
                    val position = this.previewAdapter?.let { adapter ->
                        adapter.getMaterialList().withIndex()
                            .associate { it.value.key to it.index }[localBaseMaterial.key]
                    }
                    // When position is null the adapter and banner are left unchanged, but the
                    // panel is still hidden below.
                    if (position != null) {
                        this.previewAdapter?.apply {
                            mDatas[position] = localBaseMaterial
                            notifyDataSetChanged()
                        }
                        view?.findViewById<Banner>(R.id.vp_preview)
                            ?.post {
                                updateCurrentItem(localBaseMaterial)
                            }
                    }
                }
            MaterialPreviewControlFragment.hideMultipleFaceViewContent(this@DownloadMultipleFaceData.fragment)
        }
    }

}
