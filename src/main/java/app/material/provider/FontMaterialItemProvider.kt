/*
 * Binds a font material row of view type 13. When the first material has no icon path,
 * showFontTypeface renders the font name. Otherwise the icon is shown. Either way, the icon is
 * loaded through Glide into an ItemDrawableTarget that tints it. The badge comes from the first
 * material's adLock, and the download icon is bound by showDownloadIcon on a background coroutine.
 * The Glide target is stored in the icon view's tag so the next bind of the same view can clear
 * it.
 */
package app.material.provider

import androidx.appcompat.widget.AppCompatImageView
import app.material.provider.net.showFontTypeface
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

class FontMaterialItemProvider : BaseItemProvider<Any>() {

    override fun convert(helper: BaseViewHolder, item: Any) {
        item as MaterialCenterMutipleEntity
        // A row whose entity has no package is left untouched.
        item.materialPackageBean?.apply {

            // no icon (an imported font): the name in the font itself instead
            if (materialBeans?.getOrNull(0)?.iconPath.isNullOrEmpty()) {
                GlobalScope.launch(Dispatchers.Default) { helper.showFontTypeface(item) }
            } else {
                // Only this branch sets the visibility of the name and icon here; the no-icon
                // branch leaves that to showFontTypeface.
                helper.setVisible(R.id.tv_name, false).setVisible(R.id.iv_icon, true)
            }

            val imageView = helper.getView<AppCompatImageView>(R.id.iv_icon)
            // Drop any icon load still pending for the item this row showed before.
            (imageView.tag as? Target<*>)?.let { Glide.with(context).clear(it) }
            val imageRef = Ref.ObjectRef<AppCompatImageView>()
            // ItemDrawableTarget reads the view back from this holder when the image arrives.
            imageRef.element = imageView

            val placeholderRes = CommonParams.config.placeholderRes
            if (placeholderRes != 0) {
                // Clearing the drawable first lets the placeholder background show instead of the
                // previous item's icon.
                imageView.setImageDrawable(null)
                imageView.setBackgroundResource(placeholderRes)
            }


            imageView.tag = Glide.with(context)
                .load(this?.materialBeans?.getOrNull(0)?.iconPath)
                .transform(
                    RoundedCornersTransformation(
                        context.resources.getDimension(R.dimen.x20).toInt(),
                        0
                    )
                )
                .into(ItemDrawableTarget(imageRef, this@FontMaterialItemProvider, helper, item))


            // Unlike BaseMaterialItemProvider, the badge follows the first material's adLock, not
            // the package's. A null result (no material) and values other than 0, 1 and 2 change
            // nothing.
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
                null -> {

                }
            }
            val downloadIcon = helper.getView<AppCompatImageView>(R.id.iv_download)


            // Launched on GlobalScope with the Default dispatcher, so it runs on after convert
            // returns; it receives the package, download icon, provider, holder and item.
            GlobalScope.launch(Dispatchers.Default) {
                showDownloadIcon(
                    this@apply,
                    downloadIcon,
                    this@FontMaterialItemProvider,
                    helper,
                    item
                )
            }

        }
    }

    override val layoutId: Int
        get() = R.layout.material_e_rv_item_net_font
    override val itemViewType: Int
        get() = 13
}
