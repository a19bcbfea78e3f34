package com.sysalor.material.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sysalor.material.bean.db.MaterialPackageBean

/**
 * One row of the material lists; itemType picks the provider (2 package, 13 font, 14 import font, 15 text template...).
 */
data class MaterialCenterMutipleEntity(
    override val itemType: Int,
    val materialPackageBean: MaterialPackageBean? = null
) : MultiItemEntity
