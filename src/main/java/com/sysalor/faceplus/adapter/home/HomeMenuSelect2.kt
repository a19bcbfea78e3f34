/*
 * Redraws one menu row by handing the holder and entry back to HomeMenuAdapter's public convert.
 */
package com.sysalor.faceplus.adapter.home

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.home.HomeMenuBean

class HomeMenuSelect2(private val adapter: HomeMenuAdapter) :
        ((HomeMenuBean, BaseViewHolder) -> Unit) {
    override fun invoke(item: HomeMenuBean, holder: BaseViewHolder) {
        adapter.convert(holder, item)
    }
}
