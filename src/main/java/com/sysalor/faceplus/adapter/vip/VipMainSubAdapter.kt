/*
 * Binds one subscription option per row, with the data supplied later through the base adapter
 * rather than the constructor. convert is public so the refresh and unselect actions can rebind a
 * single row in place. When a guide price is present, the row also shows it, an arrow and a
 * discount label.
 */
package com.sysalor.faceplus.adapter.vip

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.vip.VipSubItemBean
import com.sysalor.faceplus.viewmodels.vip.SubscriptionVipViewModel
import com.video.reface.app.faceplay.deepface.photo.R

class VipMainSubAdapter(viewModel: SubscriptionVipViewModel, list: List<VipSubItemBean>?) :
    BaseQuickAdapter<VipSubItemBean, BaseViewHolder>(R.layout.rv_item_vip_sub_item_2, null) {

    public override fun convert(holder: BaseViewHolder, item: VipSubItemBean) {
        holder.setText(com.hilyfux.gles.R.id.tv_title, item.title)
        val itemView = holder.getView<ConstraintLayout>(R.id.cl_vip_item)
        // The container's selected state drives how the row looks, so a rebind after item.select
        // changes is enough to redraw the highlight.
        itemView.isSelected = item.select
        val guideVipPrice = item.guideVipPrice
        // A null or empty guide price means no discount row: only the SKU price stays visible.
        if (guideVipPrice.isNullOrEmpty()) {
            holder.setText(R.id.tv_price, item.skuDetail.price)
            holder.setVisible(R.id.tv_original_price, false)
                .setVisible(R.id.iv_to, false)
                .setVisible(R.id.tv_sale, false)
        } else {
            holder.setText(R.id.tv_price, item.skuDetail.price)
            holder.setVisible(R.id.tv_original_price, true)
                .setVisible(R.id.iv_to, true)
                .setText(R.id.tv_original_price, item.guideVipPrice)
                .setVisible(R.id.tv_sale, true)
            // The sale label is the item's computed percentage followed by "%OFF", so a value of
            // 30 reads "30%OFF".
            holder.setText(R.id.tv_sale, "${item.getGuideVipProductSalePercentage()}%OFF")
        }
    }
}
