/*
 * Describes one entry in a draft list, either a saved project draft or an add-photos entry, told
 * apart by itemType, with selection flags and a modification time.
 */
package com.sysalor.faceplus.bean.home

import com.sysalor.common.bean.MaterialLoadSealed
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class ProjectDraftBean(
    var path: String,
    var previewImage: MaterialLoadSealed?,
    var sourceImage: String,
    var select: Boolean = false,
    override val itemType: Int,
    var isSelectMode: Boolean = false,
    var lastModified: Long
) : MultiItemEntity, Serializable {

    companion object {
        const val ITEM_PROJECT_DRAFT = 2
        const val ITEM_ADD_PHOTOS = 1
    }

    /**
     * Returns null unless previewImage is a FileMaterial.
     */
    fun getPreImagePath(): String? {
        return ((previewImage as? MaterialLoadSealed.FileMaterial)?.filePath)
    }
}
