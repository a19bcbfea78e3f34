/*
 * Binds tool cards, each with a cover loaded by Glide and a name and background art chosen from
 * the item's toolsFunction. Spacing comes from one dimension read at construction and applied by
 * position in convert. The adapter also implements LoadMoreModule, so the list can use the
 * library's load-more handling.
 */
package com.sysalor.faceplus.adapter.tools

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.tools.AiToolsDbBean
import com.video.reface.app.faceplay.deepface.photo.R
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.module.LoadMoreModule

class AiToolsAdapter(items: List<AiToolsDbBean>) :
    BaseQuickAdapter<AiToolsDbBean, BaseViewHolder>(
        R.layout.rv_item_tools, items.toMutableList()
    ),
    LoadMoreModule {
    /**
     * Pixel size of the x20 dimension, read once in init from the application context; used for
     * both the top and the start margin.
     */
    var itemMarginPx = 0

    init {
        val itemWidth: Int =
            App.holder.getContext().resources.getDimensionPixelSize(com.hilyfux.gles.R.dimen.x95)
        itemMarginPx =
            App.holder.getContext().resources.getDimensionPixelSize(com.hilyfux.gles.R.dimen.x20)
    }

    override fun convert(holder: BaseViewHolder, bean: AiToolsDbBean) {
        // Positions 0 and 2 get no start margin, while 1 and every later position get
        // itemMarginPx; all get the top margin. Example with margin m: rows 0, 1, 2, 3 start at 0,
        // m, 0, m. A holder with no position (-1) takes the else branch.
        when (holder.bindingAdapterPosition) {
            0 -> {
                // The cast needs the item view to sit directly in a RecyclerView; assigning
                // layoutParams back requests a new layout with the changed margins.
                val layoutParams =
                    holder.itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.topMargin = itemMarginPx
                layoutParams.marginStart = 0
                holder.itemView.layoutParams = layoutParams
            }

            1 -> {
                val layoutParams =
                    holder.itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.topMargin = itemMarginPx
                layoutParams.marginStart = itemMarginPx
                holder.itemView.layoutParams = layoutParams
            }

            2 -> {
                val layoutParams =
                    holder.itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.topMargin = itemMarginPx
                layoutParams.marginStart = 0
                holder.itemView.layoutParams = layoutParams
            }

            else -> {
                val layoutParams =
                    holder.itemView.layoutParams as RecyclerView.LayoutParams
                layoutParams.marginStart = itemMarginPx
                layoutParams.topMargin = itemMarginPx
                holder.itemView.layoutParams = layoutParams
            }
        }
        val ivToolsCover =
            holder.getView<AppCompatImageView>(R.id.iv_tools_cover)
        val tvToolsName =
            holder.getView<AppCompatTextView>(R.id.tv_tools_name)
        // The placeholder shows until the cover loads; optionalTransform applies CenterCrop to
        // animated WebP results frame by frame, and other image types load without it.
        Glide.with(context)
            .load(bean.toolsCover)
            .placeholder(R.drawable.bg_tools_skeleton_person)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
            .into(ivToolsCover)
        // Each of the four known keys picks a name string and matching waves and bottom
        // backgrounds; any other value changes none of the three, so a reused holder keeps what
        // its previous binding set.
        when (bean.toolsFunction) {
            "animate_function" -> {
                tvToolsName.text = context.getString(com.hilyfux.gles.R.string.p338)
                holder.setBackgroundResource(
                    R.id.iv_waves, R.drawable.bg_tools_skeleton_waves_1
                )
                holder.setBackgroundResource(
                    R.id.iv_bottom, R.drawable.bg_tools_skeleton_bottom_1
                )
            }

            "sketch_function" -> {
                tvToolsName.text = context.getString(com.hilyfux.gles.R.string.sketch_effects)
                holder.setBackgroundResource(
                    R.id.iv_waves, R.drawable.bg_tools_skeleton_waves_2
                )
                holder.setBackgroundResource(
                    R.id.iv_bottom, R.drawable.bg_tools_skeleton_bottom_2
                )
            }

            "cartoon5_function" -> {
                tvToolsName.text = context.getString(com.hilyfux.gles.R.string.p424)
                holder.setBackgroundResource(
                    R.id.iv_waves, R.drawable.bg_tools_skeleton_waves_3
                )
                holder.setBackgroundResource(
                    R.id.iv_bottom, R.drawable.bg_tools_skeleton_bottom_3
                )
            }

            "cartoon0_function" -> {
                tvToolsName.text = context.getString(com.hilyfux.gles.R.string.p425)
                holder.setBackgroundResource(
                    R.id.iv_waves, R.drawable.bg_tools_skeleton_waves_4
                )
                holder.setBackgroundResource(
                    R.id.iv_bottom, R.drawable.bg_tools_skeleton_bottom_4
                )
            }
        }
    }
}
