/*
 * Rebinds one material into an existing holder through the adapter's public convert, so the row
 * shows changed fields without a notify call.
 */
package com.sysalor.faceplus.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial

class MaterialAdapterUnSelectAll2<M : BaseMaterial>(private val adapter: MaterialAdapter<M>) :
    ((M, BaseViewHolder) -> Unit) {
    override fun invoke(t: M, viewHolder: BaseViewHolder) {
        adapter.convert(viewHolder, t)
    }
}
