/*
 * Takes a material, position and optional holder and changes none of them; HomeMaterialAdapter
 * passes it to selectItem.
 */
package com.sysalor.faceplus.adapter.home

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial

object AddItemIsSelect3 : ((BaseMaterial, Int, BaseViewHolder?) -> Unit) {
    override fun invoke(item: BaseMaterial, position: Int, holder: BaseViewHolder?) {
    }
}
