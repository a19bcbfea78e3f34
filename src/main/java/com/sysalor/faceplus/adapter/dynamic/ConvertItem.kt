/*
 * Wraps MusicSelectAdapter.convert as a (material, holder) function, swapping the argument order
 * so row binding can be passed as a callback.
 */
package com.sysalor.faceplus.adapter.dynamic

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial

class ConvertItem(
    private val adapter: MusicSelectAdapter
) : (BaseMaterial, BaseViewHolder) -> Unit {
    override fun invoke(
        item: BaseMaterial,
        holder: BaseViewHolder
    ) {
        adapter.convert(holder, item)
    }
}
