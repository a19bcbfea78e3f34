/*
 * Lists project drafts as preview thumbnails, and each row shows a marker when its draft's select
 * flag is set. convert binds one row from its draft. clearSelection, ensureSelection,
 * selectPosition and selectByPath change the flags, then refresh either all rows or only the
 * affected ones. selectByPath first finds the row whose preview path matches.
 */
package com.sysalor.faceplus.adapter.home

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.extension.selectItem

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.faceplus.bean.home.ProjectDraftBean
import com.video.reface.app.faceplay.deepface.photo.R

class HomeHeaderAdapter(list: List<ProjectDraftBean>?) : BaseQuickAdapter<ProjectDraftBean, BaseViewHolder>(
    R.layout.rv_item_preview_head,
    null
) {
    public override fun convert(holder: BaseViewHolder, item: ProjectDraftBean) {
        try {
            holder.setVisible(R.id.iv_select, item.select)
        } catch (e: Exception) {
        }
        val previewImage = item.previewImage
        if (previewImage != null) {
            MaterialLoadSealed.loadMaterial(context, previewImage).centerCrop()
                .into(holder.getView<ImageView>(R.id.iv_image))
        } else {
            // With no preview, Glide's pending load on the recycled view is cancelled and its
            // image removed, so an earlier draft's picture does not stay visible.
            val imageView = holder.getView<ImageView>(R.id.iv_image)
            Glide.with(context).clear(imageView)
            imageView.setImageDrawable(null)
        }
    }

    fun clearSelection() {
        data.forEach {
            if (it.select) {
                it.select = false
            }
        }
        notifyDataSetChanged()
    }

    fun selectPosition(recyclerView: RecyclerView, position: Int) {
        // Marks the item at position as selected, rebinding it, and clears the previously selected one
        selectItem(recyclerView, position,
            { it.select = true },
            { item, holder -> convert(holder, item) },
            { item, pos, holder ->
                if (item.select) {
                    item.select = false
                    holder?.let { convert(it, item) } ?: notifyItemChanged(pos)
                }
            }
        )
    }

    fun ensureSelection() {
        if (data.any { it.select }) {
            return
        }
        // The first draft is chosen only when none is selected; an empty list still gets a full
        // refresh.
        if (data.isNotEmpty()) {
            data[0].select = true
        }
        notifyDataSetChanged()
    }

    fun selectByPath(recyclerView: RecyclerView, path: String) {
        // If two drafts share a preview path, associate keeps the later index, so that row is the
        // one selected.
        val map = data.withIndex().associate { it.value.getPreImagePath() to it.index }
        map[path]?.let { selectPosition(recyclerView, it) }
    }
}
