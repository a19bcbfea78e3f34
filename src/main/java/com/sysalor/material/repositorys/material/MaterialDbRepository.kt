/*
 * Singleton front for the material package DAO. Each call looks the DAO up again through the
 * database singleton, using MaterialManager's context. MaterialManager.init must have run first,
 * or the lateinit context throws.
 */
package com.sysalor.material.repositorys.material

import com.sysalor.material.MaterialManager
import com.sysalor.material.bean.db.MaterialPackageBean
import material.store.MaterialDatabase

/**
 * 已下载素材包的数据库读写，需在子线程调用
 */
class MaterialDbRepository {
    private val dao get() = MaterialDatabase.getInstance(MaterialManager.instance.context).materialPackageDao()

    fun queryPackageByThemeId(themeId: String): List<MaterialPackageBean> = dao.findByThemeId(themeId)

    fun getMaterialPackageBeans(categoryIds: List<Int>, adLocks: List<Int>, offset: Int, limit: Int): List<MaterialPackageBean> =
        dao.findPage(categoryIds, adLocks, offset, limit)

    fun insertPackages(packages: List<MaterialPackageBean>) = update(packages, false)

    fun update(packages: List<MaterialPackageBean>, keepAddTime: Boolean) {
        // Each package reads the clock separately, so addTime values in one batch may differ by a
        // millisecond.
        if (!keepAddTime) packages.forEach { it.addTime = System.currentTimeMillis() }
        dao.insertAll(packages)
    }

    fun delete(packages: List<MaterialPackageBean>) = dao.delete(packages)

    companion object {
        private val instance = lazy { MaterialDbRepository() }

        @JvmStatic
        fun getInstance() = instance.value
    }
}
