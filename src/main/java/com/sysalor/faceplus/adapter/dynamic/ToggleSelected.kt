/*
 * Clears a material's selection and redraws its row, in the (item, index, holder) shape of a
 * deselect callback.
 */
package com.sysalor.faceplus.adapter.dynamic

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial

class ToggleSelected(
    private val adapter: MusicSelectAdapter
) : (BaseMaterial, Int, BaseViewHolder?) -> Unit{
    override fun invoke(
        item: BaseMaterial,
        oldSelectIndex: Int,
        oldSelectItem: BaseViewHolder?
    ) {
        if (item.isSelected) {
            item.isSelected = false
            // A holder is rebound at once; without one, the adapter is notified to rebind that
            // index.
            if (oldSelectItem != null) {
                adapter.convert(oldSelectItem, item)
            } else {
                adapter.notifyItemChanged(oldSelectIndex)
            }
        }
    }
}
