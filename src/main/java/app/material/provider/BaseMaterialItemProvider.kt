/*
 * Binds a material package row. It hides the title and download containers, then loads the theme
 * image center-cropped and rounded over an optional placeholder. It fills the title, count and
 * badge, and preloads the first material's banner and icon. Finally it hands both containers to
 * bindDownloadState on a Default-dispatcher coroutine.
 */
package app.material.provider

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import app.params.CommonParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.db.MaterialPackageExpanKtKt
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseMaterialItemProvider : BaseItemProvider<Any>() {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // The cast throws if the adapter passes anything other than a MaterialCenterMutipleEntity;
        // after it, item is smart-cast for the rest of the method.
        item as MaterialCenterMutipleEntity

        val materialPackageBean = item.materialPackageBean

        // Rows without a package return before any view is touched, so a recycled row keeps
        // whatever it showed last.
        if (materialPackageBean == null) return

        // Both containers are hidden at the start of every bind, so the state of the item this row
        // showed before does not carry over.
        helper.setVisible(R.id.cl_title_content, false)
            .setVisible(R.id.cl_download, false)


        val placeholderRes = CommonParams.config.placeholderRes
        // A resource ID of 0 means no placeholder is configured, and the background is then left
        // as it was.
        if (placeholderRes != 0) {
            helper.setBackgroundResource(R.id.iv_image, placeholderRes)
        }

        Glide.with(context)
            .load(materialPackageBean.themeImage)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(context.resources.getDimension(R.dimen.x20).toInt(), 0)
            )
            .into(helper.getView<ImageView>(R.id.iv_image))

        helper.setText(R.id.tv_title, materialPackageBean.themePackageDescription)
        helper.setGone(R.id.tv_title, materialPackageBean.themePackageDescription.isNullOrEmpty())
        // Example: a package with three materials shows "3 " followed by the category name; a null
        // list prints "null" in the count.
        helper.setText(
            R.id.tv_desc,
            "${materialPackageBean.materialBeans?.size} ${MaterialPackageExpanKtKt.getMaterialNameByCategoryId(materialPackageBean)}"
        )

        // Here the badge follows the package's adLock: 0 hides it, 1 shows the video badge and 2
        // the vip badge. Any other value leaves the badge as the recycled view had it.
        when (materialPackageBean.adLock) {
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

        // With no materials the bind ends here, which skips both preloads and the download state
        // binding.
        val materialBean = materialPackageBean.materialBeans?.firstOrNull() ?: return

        // warm the cache for the detail page images
        Glide.with(context)
            .load(materialBean.banner)
            .preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

        Glide.with(context)
            .load(materialBean.showIcon)
            .preload(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

        val iconDownloadView = helper.getView<ConstraintLayout>(R.id.cl_download)
        val contentView = helper.getView<ConstraintLayout>(R.id.cl_title_content)
        // The coroutine is launched on GlobalScope, so nothing ties it to this row; it gets the
        // holder and item as they were at bind time.
        GlobalScope.launch(Dispatchers.Default) {
            bindDownloadState(iconDownloadView, contentView, materialPackageBean, this@BaseMaterialItemProvider, helper, item)
        }
    }
}
