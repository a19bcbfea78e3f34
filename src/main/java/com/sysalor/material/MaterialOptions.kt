package com.sysalor.material

import java.io.Serializable

/**
 * 素材中心页面配置
 */
class MaterialOptions : Serializable {
    var isShowStatusBar = true
    var categoryIds: ArrayList<Int>? = null
    var showAd = false
    var showVipCard = false
    var singleMaterialOpenDetail = true
    var materialCategoryName: String? = null
    var analPrefix: String? = null
    var toolBarTitle: String? = null
    /** A tap on a list row downloads it in place instead of opening its detail page. */
    var clickListItemDownload = false
    /** The server's type of the packages listed. */
    var materialTypeApi: String? = null

    fun configureMaterialOptions(isShowStatusBar: Boolean, materialCategoryIds: List<Int>, isVip: Boolean, isAd: Boolean) {
        this.isShowStatusBar = isShowStatusBar
        categoryIds = ArrayList(materialCategoryIds)
        showVipCard = !isVip
        showAd = isAd && !isVip
    }

    companion object {
        @JvmStatic
        fun createMaterialOptions() = MaterialOptions()
    }
}
