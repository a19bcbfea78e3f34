/*
 * Shows gallery images and video thumbnails in a load-more capable grid with a selection mode. The
 * edit, reset and select methods hand app.extension.selectItem three lambdas. The first changes
 * the target item, the second rebinds a holder through convert, and the third handles another item
 * by position and optional holder. convert reads isSelectMode and isSelect, so every flag change
 * must be followed by a rebind or a notify for the row to update.
 */
package com.sysalor.faceplus.adapter.works

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.gallery.GalleryImage
import com.chad.library.adapter.base.module.LoadMoreModule
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import app.extension.selectItem as items
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.video.reface.app.faceplay.deepface.photo.R

class WorksImageAdapter(layoutResId: Int, list: List<GalleryImage>?) :
    BaseQuickAdapter<GalleryImage, BaseViewHolder>(layoutResId, null), LoadMoreModule {
    fun openEditMode(recyclerView: RecyclerView, open: Boolean) {
        // In the first lambda, opening keeps an existing selection and closing clears it. The
        // third lambda always clears selection while setting the same mode.
        items(recyclerView, 0, { t ->
            t.isSelectMode = open
            if (!open) {
                t.isSelect = false
            }
        }, { t, viewHolder ->
            convert(viewHolder, t)
        }) { t, i, viewHolder: BaseViewHolder? ->
            t.isSelect = false
            t.isSelectMode = open
            if (viewHolder != null) {
                convert(viewHolder, t)
            } else {
                notifyItemChanged(i)
            }
        }
    }

    fun clearSelect() {
        // Only the isSelect flags change; isSelectMode stays as it was, so the check boxes remain
        // visible in edit mode.
        for (i in 0 until data.size) {
            if (data[i].isSelect) {
                data[i].isSelect = false
            }
        }
        // Redraws every row, even when no flag changed or data is empty.
        notifyDataSetChanged()
    }

    fun resetSelect(recyclerView: RecyclerView) {
        items(recyclerView, 0, { t ->
            t.isSelectMode = false
            t.isSelect = false
        }, { t, viewHolder ->
            convert(viewHolder, t)
        }) { t, position, holder ->
            t.isSelect = false
            t.isSelectMode = false
            if (holder != null) {
                convert(holder, t)
            } else {
                notifyItemChanged(position)
            }
        }
    }

    fun selectItem(recyclerView: RecyclerView, position: Int, hasSelect: (Boolean) -> Unit) {
        // Toggles the target's isSelect. The third lambda is empty, so other items keep their
        // state and several can be selected at once.
        items(recyclerView, position, { t ->
            t.isSelect = !t.isSelect
        }, { t, viewHolder ->
            convert(viewHolder, t)
        }) { t, position, holder ->
        }
        // Reports whether at least one item is selected after the toggle. Deselecting the last
        // selected item, for example, passes false.
        hasSelect(data.any { it.isSelect })
    }

    public override fun convert(holder: BaseViewHolder, item: GalleryImage) {
        // Both branches center-crop first and then round all corners with radius 20 and no margin.
        if (item.itemType == GalleryImage.ITEM_TYPE_IMAGE) {
            Glide.with(context).load(item.uri)
                .transform(CenterCrop(), RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.getView(R.id.iv_image) as ImageView)
        } else {
            // Any type other than ITEM_TYPE_IMAGE loads as a video frame. TARGET_FRAME is in
            // microseconds, so 1000L * 1000L picks the frame at one second.
            Glide.with(context).load(item.uri)
                .set(VideoDecoder.TARGET_FRAME, 1000L * 1000L)
                .transform(CenterCrop(), RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.getView(R.id.iv_image) as ImageView)
        }
        // The choose icon appears only in select mode, and its selected state mirrors isSelect.
        holder.setVisible(R.id.iv_choose, item.isSelectMode)
        val choose = holder.getView<AppCompatImageView>(R.id.iv_choose)
        choose.isSelected = item.isSelect
        // The video overlay is shown only for ITEM_TYPE_VIDEO, not for every non-image type.
        holder.setVisible(R.id.cl_video_item_bg, item.itemType == GalleryImage.ITEM_TYPE_VIDEO)
    }

}
