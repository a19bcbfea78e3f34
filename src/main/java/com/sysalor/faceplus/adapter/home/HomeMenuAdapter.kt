/*
 * Binds each home menu entry's icon and name, and sets both views' selected state from the entry's
 * select flag, so a recycled row always matches the entry it now shows.
 */
package com.sysalor.faceplus.adapter.home

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.home.HomeMenuBean
import com.video.reface.app.faceplay.deepface.photo.R

class HomeMenuAdapter(data: ArrayList<HomeMenuBean>?) :
    BaseQuickAdapter<HomeMenuBean, BaseViewHolder>(R.layout.rv_item_home_menu, data) {
    public override fun convert(holder: BaseViewHolder, item: HomeMenuBean) {
        holder.getView<AppCompatImageView>(R.id.iv_icon).apply {
            setImageResource(item.icon)
            isSelected = item.select
        }
        holder.getView<AppCompatTextView>(R.id.tv_name).apply {
            text = item.name
            isSelected = item.select
        }
    }
}
