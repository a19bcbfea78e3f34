/*
 * Binds a row of the font management list, which uses view type 13 like FontMaterialItemProvider
 * but with its own layout. It sets the badge from the first material's adLock and shows a delete
 * image on the download button. With no icon path it renders the font name through
 * showFontTypeface; otherwise it loads the icon through Glide into a NetFontDrawableTarget. The
 * returned target is kept in the icon view's tag so the next bind can clear a load still pending
 * for the previous item.
 */
package app.material.provider.net

import androidx.appcompat.widget.AppCompatImageView
import app.params.CommonParams
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NetFontMangeItemProvider : BaseItemProvider<Any>() {

    override fun convert(helper: BaseViewHolder, item: Any) {
        item as MaterialCenterMutipleEntity
        item.materialPackageBean?.apply {
            // Tag by the first material's adLock: 0 hides it, 1 shows video, 2 shows vip. Other
            // values, including null, leave the recycled view's tag as it was.
            when (this?.materialBeans?.getOrNull(0)?.adLock) {
                0 -> {
                    helper.setGone(R.id.iv_material_tag, true)
                }
                1 -> {
                    helper.setGone(R.id.iv_material_tag, false)
                        .setImageResource(R.id.iv_material_tag, R.drawable.material_tag_video)
                }
                2 -> {
                    helper.setGone(R.id.iv_material_tag, false)
                        .setImageResource(R.id.iv_material_tag, R.drawable.material_tag_vip)
                }
            }

            // Every bound row shows the delete image in the download slot.
            helper.setImageResource(
                R.id.iv_download,
                R.drawable.material_ic_mange_delete
            )

            val iconPath = this?.materialBeans?.getOrNull(0)?.iconPath

            // Drop any icon load still pending for the item this row showed before.
            (helper.getView<AppCompatImageView>(R.id.iv_icon).tag as? Target<*>)
                ?.let { Glide.with(context).clear(it) }

            // no icon: show the font name in its own typeface instead
            if (iconPath.isNullOrEmpty()) {
                // This branch starts no Glide load and sets no visibility itself, leaving that to
                // showFontTypeface on a Default-dispatcher coroutine.
                GlobalScope.launch(Dispatchers.Default) {
                    helper.showFontTypeface(item)
                }
            } else {
                helper.setVisible(R.id.tv_name, false)
                    .setVisible(R.id.iv_icon, true)

                val iconImageView = helper.getView<AppCompatImageView>(R.id.iv_icon)
                val imageRef = Ref.ObjectRef<AppCompatImageView>()
                imageRef.element = iconImageView

                // A placeholder ID of 0 means none is configured; otherwise the placeholder stays
                // as the background until NetFontDrawableTarget resets it to 0.
                val placeholderRes = CommonParams.config.placeholderRes
                if (placeholderRes != 0) {
                    iconImageView.setBackgroundResource(placeholderRes)
                }


                // The corner radius comes from the x20 dimension truncated to whole pixels, with a
                // margin of 0.
                iconImageView.tag = Glide.with(context)
                    .load(item.materialPackageBean?.materialBeans?.getOrNull(0)?.iconPath)
                    .transform(
                        RoundedCornersTransformation(
                            context.resources.getDimension(R.dimen.x20)
                                .toInt(),
                            0
                        )
                    )
                    .into(NetFontDrawableTarget(this@NetFontMangeItemProvider, imageRef))
            }
        }
    }

    override val itemViewType: Int
        get() = 13

    override val layoutId: Int
        get() = R.layout.material_e_rv_item_net_font_mange
}
