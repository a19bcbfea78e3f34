/*
 * Redraws one material row by handing the holder and item back to HomeMaterialAdapter's public
 * convert.
 */
package com.sysalor.faceplus.adapter.home

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial

class AddItemIsSelect2(private val adapter: HomeMaterialAdapter) :
        ((BaseMaterial, BaseViewHolder) -> Unit) {
    override fun invoke(item: BaseMaterial, holder: BaseViewHolder) {
        adapter.convert(holder, item)
    }
}
