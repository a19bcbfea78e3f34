/*
 * Wraps an optional MaterialPackageBean as a multi-type list item with its item type and a
 * downloading flag.
 */
package com.sysalor.faceplus.bean

import com.sysalor.material.bean.db.MaterialPackageBean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class MaterialDataItemBean(
        override val itemType: Int,
            var materialPackageBean: MaterialPackageBean? = null,
            var isDownloading: Boolean
) : MultiItemEntity, Serializable {
        /**
         * Returns an empty string when the package is null or its themePackageDescription is null.
         */
        fun groupName(): String {
                return materialPackageBean?.let {
                        it.themePackageDescription ?: ""
                } ?: ""
        }

        companion object
}
