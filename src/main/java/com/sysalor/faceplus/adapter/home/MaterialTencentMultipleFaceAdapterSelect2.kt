/*
 * Repaints one face row by running the adapter's convert on the given holder, so the visible view
 * shows the item's current state without a notify call.
 */
package com.sysalor.faceplus.adapter.home

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.home.PlatformListItem

class MaterialTencentMultipleFaceAdapterSelect2(private val adapter: MaterialTencentMultipleFaceAdapter) :
    (PlatformListItem, BaseViewHolder) -> Unit {
    override fun invoke(t: PlatformListItem, v: BaseViewHolder) {
        adapter.convert(v, t)
    }
}
