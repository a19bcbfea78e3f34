/*
 * Deselects a selected material and refreshes its row: with a holder it rebinds in place,
 * otherwise it asks the adapter to rebind that position. An unselected item is left alone and
 * nothing is refreshed.
 */
package com.sysalor.faceplus.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial

class MaterialAdapterSelectItem3<M : BaseMaterial>(
    private val adapter: MaterialAdapter<M>
) : ((M, Int, BaseViewHolder?) -> Unit) {
    override fun invoke(t: M, position: Int, holder: BaseViewHolder?) {
        if (t.isSelected) {
            t.isSelected = false
            if (holder == null) {
                adapter.notifyItemChanged(position)
            } else {
                adapter.convert(holder, t)
            }
        }
    }
}
