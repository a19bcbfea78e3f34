/*
 * Resolves the material package for a face-swap material on the IO dispatcher. It either returns
 * the package the material already carries or reloads it from locally stored package JSON.
 * Implementers such as the Tencent platform call it first to get the package they read platform
 * data from.
 */
package com.sysalor.faceplus.repositorys.home.faceSwap

import app.share.JsonUtil
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.data.local.MaterialLocalData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface IFaceSwapPlatform {

    /**
     * 获取本地数据信息
     */
    suspend fun getLocalDataItem(baseMaterial: BaseMaterial): MaterialPackageBean? =
        withContext(Dispatchers.IO) {
            // The pic of the first material in the package is the second lookup key for the stored
            // JSON, and it falls back to an empty string when absent.
            val materialBean = baseMaterial.materialPackageBean?.materialBeans?.get(0)
            // When exist is true, the package already held is returned without any local read.
            if (baseMaterial.exist) {
                baseMaterial.materialPackageBean
            } else {
                // Otherwise the JSON is fetched by themeId and that pic and then parsed, so the
                // result is null when parsing yields nothing.
                JsonUtil.fromJson2(
                    MaterialLocalData.getInstance().getLocalDataByNormal().getPackageJson(
                        baseMaterial.materialPackageBean?.themeId ?: "",
                        materialBean?.pic ?: ""
                    ),
                    MaterialPackageBean::class.java
                )
            }
        }
}
