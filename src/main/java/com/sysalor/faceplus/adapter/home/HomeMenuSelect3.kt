/*
 * Clears a selected menu entry and redraws it. With a holder it rebinds directly; otherwise it
 * asks the adapter to refresh that position. Entries that are not selected are left untouched.
 */
package com.sysalor.faceplus.adapter.home

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.home.HomeMenuBean

class HomeMenuSelect3(private val adapter: HomeMenuAdapter) :
        ((HomeMenuBean, Int, BaseViewHolder?) -> Unit) {
    override fun invoke(item: HomeMenuBean, position: Int, holder: BaseViewHolder?) {
        if (item.select) {
            item.select = false
            holder?.let { adapter.convert(it, item) } ?: adapter.notifyItemChanged(position)
        }
    }
}
