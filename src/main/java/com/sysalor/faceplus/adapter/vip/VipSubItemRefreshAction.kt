/*
 * Wraps the adapter's convert as a function value, so a caller can rebind one row's holder for its
 * item.
 */
package com.sysalor.faceplus.adapter.vip

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.vip.VipSubItemBean

class VipSubItemRefreshAction(private val adapter: VipMainSubAdapter) :
    (VipSubItemBean, BaseViewHolder) -> Unit {
    override fun invoke(t: VipSubItemBean, viewHolder: BaseViewHolder) {
        adapter.convert(viewHolder, t)
    }
}
