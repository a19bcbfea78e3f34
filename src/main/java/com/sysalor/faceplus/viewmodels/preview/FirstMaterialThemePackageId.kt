package com.sysalor.faceplus.viewmodels.preview

import androidx.lifecycle.ViewModel
import com.sysalor.faceplus.bean.home.HomeMaterialTabBean
import com.sysalor.faceplus.repositorys.home.HomeMaterialListRepository
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class SingleMaterialPreviewViewModel : ViewModel() {
    /**
     * 获取第一个素材的主题包id，取不到时返回空字符串
     */
    suspend fun getFirstMaterialThemePackageId(api: String): String {
        // The fetch is limited to 10 seconds.
        val tabList: List<HomeMaterialTabBean>? = withTimeout(10000L) {
            try {
                HomeMaterialListRepository.getInstance()
                    .fetchMaterialPage(api)
                    .blockingFirst()
            } catch (e: Exception) {
                Timber.tag("素材标题").d("异常:${e.printStackTrace()}")
                // A failed fetch is treated the same as having no tabs.
                null
            }
        }
        // A null or empty list, or a missing id, gives "".
        return tabList?.firstOrNull()?.themePackageId ?: ""
    }
}
