/*
 * Binds dynamic-face rows: each bind sets margins by position, shows the selection mark and music
 * icon from the bean, and loads the preview with Glide. select hands selectItem three callbacks
 * that mark the new bean, rebind its row and clear any other selected bean. Selection lives in
 * each bean's isSelect flag, and convert redraws a row from that flag.
 */
package com.sysalor.faceplus.adapter.dynamic

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.extentions.dimenToInt
import com.sysalor.faceplus.bean.dynamic.DynamicFaceInfoBean
import com.video.reface.app.faceplay.deepface.photo.R

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import app.extension.selectItem

class DynamicFaceAdapter(
    data: MutableList<DynamicFaceInfoBean>
) : BaseQuickAdapter<DynamicFaceInfoBean, BaseViewHolder>(
    R.layout.layout_dynamic_face_item,
    data
) {

    /**
     * Public so the callbacks in select can rebind a visible row in place.
     */
    public override fun convert(
        holder: BaseViewHolder,
        item: DynamicFaceInfoBean
    ) {
        // Both dimensions are resolved to pixels on every bind: x52 is the wide outer margin at
        // the list ends, and x10 is the normal margin.
        val sx52 = R.dimen.x52.dimenToInt(context)
        val sx10 = R.dimen.x10.dimenToInt(context)
        // With a single item, position 0 matches the first branch, so that lone row gets the wide
        // start margin and only the x10 end margin.
        when (holder.bindingAdapterPosition) {
            0 -> {
                holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                    marginStart = sx52
                    marginEnd = sx10
                }
            }
            data.size - 1 -> {
                holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                    marginEnd = sx52
                    marginStart = sx10
                }
            }
            else -> {
                holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                    marginEnd = sx10
                    marginStart = sx10
                }
            }
        }

        holder.setVisible(R.id.iv_selected, item.isSelect)
        val mIvMusic = holder.getView<AppCompatImageView>(R.id.iv_music)
        // bgm is a string flag where "0" hides the music icon and "1" shows it.
        if (item.bgm == "0") {
            mIvMusic.visibility = View.GONE
        } else if (item.bgm == "1") {
            mIvMusic.visibility = View.VISIBLE
        }
        // optionalTransform registers CenterCrop for WebpDrawable so animated WebP previews are
        // cropped too, while results of other types still load.
        Glide.with(context)
            .load(item.path)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
            .into(holder.getView<ImageView>(R.id.iv_dynamic_face))
    }

    // Makes the item at [position] the only selected one, refreshing the previously selected item.
    fun select(
        position: Int,
        recyclerView: RecyclerView?
    ) {
        // A null RecyclerView makes this a no-op, and no bean's selection changes.
        recyclerView?.run {
            selectItem(
                this,
                position,
                {
                    // Marks the tapped bean, and the next callback rebinds its row so the
                    // selection mark appears.
                    it.isSelect = true
                },
                { item, holder ->
                    convert(holder, item)
                }
            ) { item, index, holder ->
                if (item.isSelect) {
                    // Only beans still marked selected are cleared, so other rows are not redrawn.
                    item.isSelect = false
                    // With a holder the row is redrawn at once; otherwise notifyItemChanged(index)
                    // asks the RecyclerView to rebind that position later.
                    if (holder != null) {
                        convert(holder, item)
                    } else {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

}
