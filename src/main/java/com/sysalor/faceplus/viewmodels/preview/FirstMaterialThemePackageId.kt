/*
 * Asks the home material repository for a page of material tabs from the given api and returns the
 * theme package id of the first tab. The Rx stream is blocked on an IO dispatcher thread inside a
 * suspend function, so callers await it from a coroutine.
 */
package com.sysalor.faceplus.viewmodels.preview

import androidx.lifecycle.ViewModel
import com.sysalor.faceplus.bean.home.HomeMaterialTabBean
import com.sysalor.faceplus.repositorys.home.HomeMaterialListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SingleMaterialPreviewViewModel : ViewModel() {
    /**
     * 获取第一个素材的主题包id，取不到时返回空字符串
     */
    suspend fun getFirstMaterialThemePackageId(api: String): String {
        // The fetch is limited to 10 seconds; it waits off the main thread, where its result is delivered.
        val tabList: List<HomeMaterialTabBean>? = withContext(Dispatchers.IO) {
            try {
                // blockingFirst takes only the first list the stream emits.
                HomeMaterialListRepository.getInstance()
                    .fetchMaterialPage(api)
                    .timeout(10000L, TimeUnit.MILLISECONDS)
                    .blockingFirst()
            } catch (e: Exception) {
                Timber.tag("素材标题").d("异常:${e.printStackTrace()}")
                // Any failure, the timeout included, gives null, so the caller gets the same empty
                // result as for an empty page.
                null
            }
        }
        return tabList?.firstOrNull()?.themePackageId ?: ""
    }
}
