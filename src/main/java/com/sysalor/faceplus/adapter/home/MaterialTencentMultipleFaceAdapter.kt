package com.sysalor.faceplus.adapter.home

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.bean.home.ProjectDraftBean
import com.video.reface.app.faceplay.deepface.photo.R
import i.d.a.b

class MaterialTencentMultipleFaceAdapter(
    items: List<PlatformListItem>,
) : BaseQuickAdapter<PlatformListItem, BaseViewHolder>(
    R.layout.rv_item_material_face_info_item, null
) {
    var dataChangedCallback: (() -> Unit)? = null

    /**
     * The callback fires only after super.H returns, so listeners see the state that call leaves
     * behind.
     */
    override fun H(list: MutableList<PlatformListItem>?) {
        super.H(list)
        dataChangedCallback?.invoke()
    }

    public override fun h(holder: BaseViewHolder, item: PlatformListItem) {
        b.f(l())
            .q(item.faceIdImagePath)
            .c()
            .C(holder.getView<ImageView>(R.id.iv_face_image))

        holder.getView<AppCompatImageView>(R.id.iv_face_image_select).isSelected =
            item.isSelect

        // Both branches set iv_delete visibility, so a recycled holder never keeps the delete
        // state of another item.
        if (item.userHeadImagePath.isNullOrEmpty()) {
            holder.setImageResource(R.id.iv_head_image, R.drawable.ic_face_choose)
                .setVisible(R.id.iv_delete, false)
        } else {
            holder.setVisible(R.id.iv_delete, true)
            b.f(l())
                .q(item.userHeadImagePath)
                .c()
                .C(holder.getView<ImageView>(R.id.iv_head_image))
        }
    }

    /**
     * Keeps c_3 order and returns an empty list when no item has a head image.
     */
    fun getUserHeadItems(): List<PlatformListItem> {
        val userHeadItems = mutableListOf<PlatformListItem>()
        for (datum in c_3) {
            if (!datum.userHeadImagePath.isNullOrEmpty()) {
                userHeadItems.add(datum)
            }
        }
        return userHeadItems
    }

    /**
     * 应用草稿中的头像图片
     */
    fun applyDraftHeadImage(projectDraftBean: ProjectDraftBean) {
        // Only the first selected item gets the draft path. With none selected, nothing changes,
        // yet the refresh and callback still run.
        c_3.firstOrNull { it.isSelect }?.userHeadImagePath = projectDraftBean.preImagePath
        notifyDataSetChanged()
        dataChangedCallback?.invoke()
    }
}
