/*
 * Binds material items into two row layouts chosen by item type, with load-more support from the
 * adapter library. convert first resets the row's start and end margins; then, for material items
 * only, it loads the icon through Glide and sets the title, download, progress and selection
 * state. The icon rounding and two GradientDrawables (the selection overlay and the title strip)
 * take their corner radii from the item's cornerType ordinal and the layout direction. convert is
 * public so the small function classes in this package can rebind a holder directly after changing
 * an item's flags.
 */
package com.sysalor.faceplus.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.AppUtil
import com.sysalor.faceplus.bean.BaseMaterial
import com.video.reface.app.faceplay.deepface.photo.R
import com.chad.library.adapter.base.module.LoadMoreModule
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

open class MaterialAdapter<M : BaseMaterial> :
    BaseMultiItemQuickAdapter<M, BaseViewHolder>() ,LoadMoreModule {

    init {
        // Each itemType value maps to one layout; the ids read in convert for
        // MATERIAL_ITEM_MATERIAL (iv_icon, tv_title, cl_status and the rest) are looked up in the
        // layout registered for that type.
        addItemType(BaseMaterial.MATERIAL_ITEM_LINE, R.layout.rv_item_icon_progress1)
        addItemType(BaseMaterial.MATERIAL_ITEM_MATERIAL, R.layout.rv_item_icon_progress3)
    }

    /**
     * Public override of the library's binding hook; besides the adapter's own binding,
     * MaterialAdapterSelectItem2, MaterialAdapterSelectItem3 and MaterialAdapterUnSelectAll2 call
     * it to refresh a row in place.
     */
    public override fun convert(holder: BaseViewHolder, item: M) {
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // 获取当前item位置
        when (holder.adapterPosition) {
            // The first and last positions are tested before the item type, so an item at either
            // end takes those branches whatever its type; with a single item, position 0 matches
            // first. If adapterPosition is RecyclerView.NO_POSITION (-1), the else branch is
            // taken.
            0 -> {
                // 第一个item
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 0
            }
            data.size - 1 -> {
                // 最后一个item
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 0
            }
            else -> {
                if (item.itemType == BaseMaterial.MATERIAL_ITEM_LINE) {
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = 0
                } else {
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = 0
                }
            }
        }
        // Assigning the params back makes the view request a new layout, so the margin change
        // takes effect.
        itemView.layoutParams = layoutParams

        // Only MATERIAL_ITEM_MATERIAL gets further binding; a MATERIAL_ITEM_LINE row gets just the
        // margins above.
        when (item.itemType) {
            BaseMaterial.MATERIAL_ITEM_MATERIAL -> {
                val iconView = holder.getView<AppCompatImageView>(R.id.iv_icon)
                // When iconMaterialLoadSealed is null, no image request is made for this row.
                item.iconMaterialLoadSealed?.let { iconMaterialLoadSealed ->
                    MaterialLoadSealed.loadMaterial(context, iconMaterialLoadSealed)
                        .placeholder(R.drawable.bg_placeholder)
                        .transform(
                            CenterCrop(),
                            // rounded corners chosen by the CornerType ordinal
                            when (item.cornerType?.ordinal) {
                                // Ordinal 4 rounds only the leading top corner at radius 20 with
                                // margin 0: top-left in left-to-right layouts and top-right in
                                // right-to-left ones. Ordinal 5 mirrors this onto the trailing top
                                // corner.
                                4 -> {
                                    RoundedCornersTransformation(
                                        20,
                                        0,
                                        if (AppUtil.isRtl()) {
                                            RoundedCornersTransformation.CornerType.TOP_RIGHT
                                        } else {
                                            RoundedCornersTransformation.CornerType.TOP_LEFT
                                        }
                                    )
                                }
                                5 -> {
                                    RoundedCornersTransformation(
                                        20,
                                        0,
                                        if (AppUtil.isRtl()) {
                                            RoundedCornersTransformation.CornerType.TOP_LEFT
                                        } else {
                                            RoundedCornersTransformation.CornerType.TOP_RIGHT
                                        }
                                    )
                                }
                                // Ordinal 8 rounds both top corners in either direction.
                                8 -> {
                                    RoundedCornersTransformation(
                                        20,
                                        0,
                                        RoundedCornersTransformation.CornerType.TOP
                                    )
                                }
                                else -> {
                                    // Any other ordinal, including a null cornerType, uses radius
                                    // 0, so the icon keeps square corners after CenterCrop.
                                    RoundedCornersTransformation(
                                        0,
                                        0,
                                        RoundedCornersTransformation.CornerType.ALL
                                    )
                                }
                            }).into(iconView)
                }
                // Falls back to "NONE" when the package, its list or the first entry's description
                // is null, or the list is empty.
                val themeDescription =
                    item.materialPackageBean?.materialBeans?.firstOrNull()?.themeDescription ?: "NONE"
                // The overlay and white title show only while the item is selected. The download
                // icon shows only when the item neither exists nor is downloading, and the
                // progress bar and number show only during a download. The progress number is the
                // raw value as text, e.g. 42 becomes "42".
                holder.setText(R.id.tv_title, themeDescription)
                    .setVisible(R.id.cl_status, item.isSelected)
                    .setTextColor(
                        R.id.tv_title,
                        if (item.isSelected) {
                            Color.WHITE
                        } else {
                            Color.BLACK
                        }
                    )
                    .setVisible(R.id.iv_download, !item.isDownloading && !item.exist)
                    .setVisible(R.id.progress_bar, item.isDownloading)
                    .setVisible(R.id.tv_progress, item.isDownloading)
                    .setText(
                        R.id.tv_progress,
                        item.progress.toString()
                    )
                    .setVisible(R.id.iv_vip_tag, false)

                // A selected item gets the translucent color resource and an unselected one gets
                // transparent.
                val color =
                    if (item.isSelected) {
                        ContextCompat.getColor(context, R.color.color_A6000000)
                    } else {
                        ContextCompat.getColor(context, R.color.colorTransparent)
                    }
                holder.getView<View>(R.id.cl_status).background =
                    GradientDrawable().apply {
                        setColor(color)
                        gradientType = GradientDrawable.RECTANGLE
                        // cornerRadii holds four x/y pairs in the order top-left, top-right,
                        // bottom-right, bottom-left. For ordinal 0 in a left-to-right layout, the
                        // array [20,20,0,0,0,0,0,0] rounds only the top-left corner; in a
                        // right-to-left layout the pair moves to top-right. Ordinal 1 mirrors 0.
                        // The icon and the title strip handle neither of these ordinals and use
                        // radius 0 for them.
                        cornerRadii = when (item.cornerType?.ordinal) {
                            0 -> {
                                if (AppUtil.isRtl()) {
                                    floatArrayOf(0f, 0f, 20f, 20f, 0f, 0f, 0f, 0f)
                                } else {
                                    floatArrayOf(20f, 20f, 0f, 0f, 0f, 0f, 0f, 0f)
                                }
                            }

                            1 -> {
                                if (AppUtil.isRtl()) {
                                    floatArrayOf(20f, 20f, 0f, 0f, 0f, 0f, 0f, 0f)
                                } else {
                                    floatArrayOf(0f, 0f, 20f, 20f, 0f, 0f, 0f, 0f)
                                }
                            }
                            // Ordinal 4 rounds the overlay's whole leading edge: top-left and
                            // bottom-left in left-to-right layouts, top-right and bottom-right in
                            // right-to-left ones. Ordinal 5 swaps the two sides.
                            4 -> {
                                if (AppUtil.isRtl()) {
                                    floatArrayOf(
                                        0f,
                                        0f,
                                        20f,
                                        20f,
                                        20f,
                                        20f,
                                        0f,
                                        0f
                                    )
                                } else {
                                    floatArrayOf(
                                        20f,
                                        20f,
                                        0f,
                                        0f,
                                        0f,
                                        0f,
                                        20f,
                                        20f
                                    )
                                }
                            }
                            5 -> {
                                if (AppUtil.isRtl()) {
                                    floatArrayOf(
                                        20f,
                                        20f,
                                        0f,
                                        0f,
                                        0f,
                                        0f,
                                        20f,
                                        20f
                                    )
                                } else {
                                    floatArrayOf(
                                        0f,
                                        0f,
                                        20f,
                                        20f,
                                        20f,
                                        20f,
                                        0f,
                                        0f
                                    )
                                }
                            }
                            // Ordinal 8 rounds all four overlay corners.
                            8 -> {
                                floatArrayOf(
                                    20f,
                                    20f,
                                    20f,
                                    20f,
                                    20f,
                                    20f,
                                    20f,
                                    20f
                                )
                            }
                            else -> {
                                floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                            }
                        }
                    }

                // The strip color is the first material's titleBgColor, or "#FC5730" when any link
                // in the chain is null. An empty materialBeans list makes get(0) throw, and
                // Color.parseColor throws on a malformed string; the catch turns both cases into
                // Color.GRAY.
                val titleColor = try {
                    Color.parseColor(
                        item.materialPackageBean?.materialBeans?.get(0)?.titleBgColor ?: "#FC5730"
                    )
                } catch (e: Exception) {
                    Color.GRAY
                }
                holder.getView<View>(R.id.tv_title_bg).background = GradientDrawable().apply {
                    gradientType = GradientDrawable.RECTANGLE
                    setColor(titleColor)
                    // The strip rounds only bottom corners. Ordinal 4 rounds bottom-left in
                    // left-to-right layouts and bottom-right in right-to-left ones, ordinal 5 does
                    // the opposite, ordinal 8 rounds both, and any other value rounds none.
                    cornerRadii = when (item.cornerType?.ordinal) {
                        4 -> {
                            if (AppUtil.isRtl()) {
                                floatArrayOf(0f, 0f, 0f, 0f, 20f, 20f, 0f, 0f)
                            } else {
                                floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 20f, 20f)
                            }
                        }

                        5 -> {
                            if (AppUtil.isRtl()) {
                                floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 20f, 20f)
                            } else {
                                floatArrayOf(0f, 0f, 0f, 0f, 20f, 20f, 0f, 0f)
                            }
                        }
                        8 -> {
                            floatArrayOf(
                                0f, 0f, 0f, 0f, 20f, 20f,
                                20f, 20f
                            )
                        }
                        else -> {
                            floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                        }
                    }
                }
            }
        }
    }
}
