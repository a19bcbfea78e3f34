/*
 * Stores, pages and deletes user-added images as single-item material packages under category 301
 * in the material database. insertCustomImage writes one package per image path, and
 * fetchMaterialPage reads packages of that same category back and converts them to BaseMaterial
 * items. deleteCustomMaterialImage removes those packages through the management repository.
 * Insert and delete run on the IO dispatcher, while the page fetch is a cold Observable that does
 * nothing until subscribed.
 */
package com.sysalor.faceplus.repositorys.home

import app.material.mapper.PackageRawParser
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.repositorys.management.ManagementDataRepository
import com.sysalor.material.repositorys.material.MaterialDbRepository
import io.reactivex.Observable
import java.util.UUID
import material.change.PackageListOnSubscribe
import util.ext.toBaseMaterials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeCustomMaterialRepository {

    /**
     * Category written by insertCustomImage and used as the filter in fetchMaterialPage, so both
     * must match for inserted images to appear in pages.
     */
    val customCategoryId = 301

    companion object {
        /**
         * Kotlin lazy is synchronized by default, so concurrent first calls still share one
         * instance.
         */
        private val instance = lazy { HomeCustomMaterialRepository() }

        fun getInstance() = instance.value
    }

    /**
     * 数据库中的自定义图片，按添加时间倒序分页
     */
    fun fetchMaterialPage(page: Int, pageSize: Int): Observable<MutableList<BaseMaterial>> =
        Observable.create(PackageListOnSubscribe<String>(listOf(customCategoryId), listOf(0), page, pageSize))
            .map(PackageRawParser.INSTANCE)
            .map { (it as List<MaterialPackageBean>).toBaseMaterials() }

    suspend fun deleteCustomMaterialImage(list: MutableList<BaseMaterial>) = withContext(Dispatchers.IO) {
        // Items without a package bean are skipped, and each remaining package is deleted by its
        // own call.
        list.forEach {
            it.materialPackageBean?.let {
                ManagementDataRepository.getInstance().deleteMaterialPackage(it)
            }
        }
    }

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
        // The same path serves as icon, picture and background image, so one file backs every view
        // of the item.
        innerMaterialDbBean.iconPath = imagePath
        innerMaterialDbBean.pic = imagePath
        innerMaterialDbBean.picBgImage = imagePath
        // A fresh random id on each call means inserting the same path twice yields two separate
        // entries.
        innerMaterialDbBean.id = UUID.randomUUID().toString()
        // theme_id is the stored row's key, so each image is its own package
        materialPackageBean.themeId = innerMaterialDbBean.id
        innerMaterialDbBean.adLock = 0
        materialPackageBean.materialBeans = listOf(innerMaterialDbBean)
        materialPackageBeans.add(materialPackageBean)
        // The list passed here holds exactly one package.
        MaterialDbRepository.getInstance().insertPackages(materialPackageBeans)
    }
}
