/*
 * Clears one item's selection and redraws it. A known holder is rebound at once; without one, the
 * adapter is asked to refresh position i.
 */
package com.sysalor.faceplus.adapter.vip

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.vip.VipSubItemBean

class VipSubItemUnselectAction(private val adapter: VipMainSubAdapter) :
    (VipSubItemBean, Int, BaseViewHolder?) -> Unit {
    override fun invoke(t: VipSubItemBean, i: Int, holder: BaseViewHolder?) {
        // Already-unselected items are skipped and cause no redraw.
        if (t.select) {
            t.select = false
            if (holder != null) {
                adapter.convert(holder, t)
            } else {
                adapter.notifyItemChanged(i)
            }
        }
    }
}
