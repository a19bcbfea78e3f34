/*
 * Shows face entries, each with a face image, a selection mark and an optional user head image.
 * select() keeps exactly one entry selected and repaints visible rows in place through the
 * Select1/2/3 helpers, falling back to notifyItemChanged for rows off screen. setList and
 * applyDraftHeadImage fire dataChangedCallback after the list changes, so a listener can re-read
 * getUserHeadItems.
 */
package com.sysalor.faceplus.adapter.home

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.bean.home.ProjectDraftBean
import com.video.reface.app.faceplay.deepface.photo.R
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class MaterialTencentMultipleFaceAdapter(
    items: List<PlatformListItem>?,
) : BaseQuickAdapter<PlatformListItem, BaseViewHolder>(
    R.layout.rv_item_material_face_info_item, null
) {
    /**
     * Set by the owner; invoked after setList and applyDraftHeadImage, but never from select.
     */
    var dataChangedCallback: (() -> Unit)? = null

    /**
     * The callback fires only after super.setList returns, so listeners see the state that call
     * leaves behind.
     */
    override fun setList(list: Collection<PlatformListItem>?) {
        super.setList(list)
        dataChangedCallback?.invoke()
    }

    /**
     * Public so the select helpers can repaint a visible holder directly; it redraws every view of
     * the row from the item, so repeated calls just show the same state.
     */
    public override fun convert(holder: BaseViewHolder, item: PlatformListItem) {
        Glide.with(context)
            .load(item.getFaceIdImagePath())
            .centerCrop()
            .into(holder.getView<ImageView>(R.id.iv_face_image))

        holder.getView<AppCompatImageView>(R.id.iv_face_image_select).isSelected =
            item.isSelect

        // A null or empty head path shows the choose icon and hides delete; both branches set
        // delete visibility, so a recycled row never keeps the old one.
        if (item.userHeadImagePath.isNullOrEmpty()) {
            holder.setImageResource(R.id.iv_head_image, R.drawable.ic_face_choose)
                .setVisible(R.id.iv_delete, false)
        } else {
            holder.setVisible(R.id.iv_delete, true)
            Glide.with(context)
                .load(item.userHeadImagePath)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.iv_head_image))
        }
    }

    /**
     * Keeps data order and returns an empty list when no item has a head image.
     */
    fun getUserHeadItems(): List<PlatformListItem> {
        val userHeadItems = mutableListOf<PlatformListItem>()
        for (datum in data) {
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
        // Only the first selected item takes the draft image; with none selected nothing is
        // assigned, yet the list still refreshes and the callback still fires.
        data.firstOrNull { it.isSelect }?.userHeadImagePath = projectDraftBean.getPreImagePath()
        notifyDataSetChanged()
        dataChangedCallback?.invoke()
    }

    /**
     * Only the face at position stays selected; a face on screen is rebound at once.
     */
    fun select(recyclerView: RecyclerView, position: Int) {
        // Example: choosing 2 while 0 is selected clears 0, marks 2 and repaints both; rows
        // already unselected stay untouched. holder is null for rows off screen.
        data.forEachIndexed { i, item ->
            val holder = recyclerView.findViewHolderForAdapterPosition(i) as? BaseViewHolder
            if (i != position) {
                MaterialTencentMultipleFaceAdapterSelect3(this)(item, i, holder)
            } else {
                MaterialTencentMultipleFaceAdapterSelect1(item)
                holder?.let { MaterialTencentMultipleFaceAdapterSelect2(this)(item, it) } ?: notifyItemChanged(i)
            }
        }
    }
}
