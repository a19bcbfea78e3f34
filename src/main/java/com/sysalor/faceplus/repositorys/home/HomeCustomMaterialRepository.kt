package com.sysalor.faceplus.repositorys.home

import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.repositorys.management.ManagementDataRepository
import com.sysalor.material.repositorys.material.MaterialDbRepository
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeCustomMaterialRepository {

    val customCategoryId = 301

    companion object {
        val instance: HomeCustomMaterialRepository by lazy { HomeCustomMaterialRepository() }
    }

    /**
     * Only items with a non-null materialPackageBean are deleted. The others are skipped without
     * error.
     */
    suspend fun deleteCustomMaterialImage(list: MutableList<BaseMaterial>) = withContext(Dispatchers.IO) {
        list.forEach {
            it.materialPackageBean?.let {
                ManagementDataRepository.getInstance().deleteMaterialPackage(it)
            }
        }
    }

    /**
     * Wraps one image path as one package with one material, filed under customCategoryId, marked
     * downloaded and unlocked.
     */
    suspend fun insertCustomImage(imagePath: String) = withContext(Dispatchers.IO) {
        val materialPackageBeans = ArrayList<MaterialPackageBean>()
        val materialPackageBean = MaterialPackageBean()
        materialPackageBean.adLock = 0
        materialPackageBean.categoryId = customCategoryId
        materialPackageBean.download = true
        materialPackageBean.themePackageDescription = "custom_bg_image"
        materialPackageBean.themePackageId = "custom_bg_image"
        val innerMaterialDbBean = MaterialDbBean()
        innerMaterialDbBean.categoryId = customCategoryId
        innerMaterialDbBean.iconPath = imagePath
        innerMaterialDbBean.pic = imagePath
        innerMaterialDbBean.picBgImage = imagePath
        // A random id keeps repeated inserts of the same path from sharing a material id.
        innerMaterialDbBean.id = UUID.randomUUID().toString()
        innerMaterialDbBean.adLock = 0
        materialPackageBean.materialBeans = listOf(innerMaterialDbBean)
        materialPackageBeans.add(materialPackageBean)
        MaterialDbRepository.getInstance().insertPackages(materialPackageBeans)
    }
}
