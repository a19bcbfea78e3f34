/*
 * Clears the selection of a face item other than the chosen one; only items that were selected
 * change, and the row is repainted directly when visible, else through notifyItemChanged.
 */
package com.sysalor.faceplus.adapter.home

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.home.PlatformListItem

class MaterialTencentMultipleFaceAdapterSelect3(private val adapter: MaterialTencentMultipleFaceAdapter) :
    (PlatformListItem, Int, BaseViewHolder?) -> Unit {
    override fun invoke(t: PlatformListItem, position: Int, holder: BaseViewHolder?) {
        if (t.isSelect) {
            t.isSelect = false
            if (holder != null) {
                adapter.convert(holder, t)
            } else {
                adapter.notifyItemChanged(position)
            }
        }
    }
}
