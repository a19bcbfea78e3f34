/*
 * Binds a music-material list with two row types, line rows and material rows, and adds load-more
 * support. Each bind sets vertical spacing by position. For material rows it then draws the icon,
 * name, download button, progress bar and status from the isSelected, exist and isDownloading
 * flags, so callers change those flags and rebind to update a row.
 */
package com.sysalor.faceplus.adapter.dynamic

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial
import com.video.reface.app.faceplay.deepface.photo.R

import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * toMutableList gives the adapter its own list, so later changes to the adapter's data do not
 * alter the caller's list.
 */
class MusicSelectAdapter(list: List<BaseMaterial>) :
    BaseMultiItemQuickAdapter<BaseMaterial, BaseViewHolder>(list.toMutableList()), LoadMoreModule {
    init {
        // The itemType of each material picks one of these two layouts.
        addItemType(BaseMaterial.MATERIAL_ITEM_LINE, R.layout.music_rv_material_line)
        addItemType(BaseMaterial.MATERIAL_ITEM_MATERIAL, R.layout.music_rv_material_item)
    }

    public override fun convert(holder: BaseViewHolder, item: BaseMaterial) {
        val params =
            holder.itemView.layoutParams as RecyclerView.LayoutParams

        // x14 is truncated to whole pixels and used as the gap between rows.
        val interval = context.resources.getDimension(R.dimen.x14).toInt()
        // The first row has no top margin and the last row has no bottom margin. A one-item list
        // matches 0 first, so its bottom margin stays x14.
        when (holder.bindingAdapterPosition) {
            0 -> {
                params.topMargin = 0
                params.bottomMargin = interval
            }
            data.size - 1 -> {
                params.topMargin = interval
                params.bottomMargin = 0
            }
            else -> {
                params.topMargin = interval
                params.bottomMargin = interval
            }
        }

        // Reassigning layoutParams requests a layout so the new margins take effect.
        holder.itemView.layoutParams = params

        // Line rows get only the spacing.
        if (item.itemType != BaseMaterial.MATERIAL_ITEM_LINE) {
            holder.setBackgroundResource(R.id.iv_music_icon,
                if (item.isSelected) R.drawable.ic_music_select else R.drawable.ic_music_unselect)

            // A null package or bean list, or an empty list, leaves the name null.
            holder.setText(R.id.tv_music_name, item.materialPackageBean?.materialBeans?.firstOrNull()?.idName)
            // The download button shows only when the material neither exists nor is downloading,
            // and the progress bar takes its place during a download.
            holder.setVisible(
                R.id.iv_music_download,
                !item.exist && !item.isDownloading
            )
            holder.setVisible(
                R.id.progress_bar,
                item.isDownloading
            )
            holder.setVisible(
                R.id.cl_status,
                item.isSelected
            )
        }
    }
}
