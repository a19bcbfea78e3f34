/*
 * Binds a template-text row of view type 15, which needs a package with at least one material. It
 * hides the download icon and loads the first material's icon center-cropped and rounded over an
 * optional placeholder. It sets the vip badge from that material's adLock and passes the rest to
 * bindTemplateText on a Default-dispatcher coroutine.
 */
package app.material.provider

import android.view.View
import android.widget.ImageView
import app.params.CommonParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TemplateTextItemProvider : BaseItemProvider<Any>() {
    override fun convert(helper: BaseViewHolder, item: Any) {
        item as MaterialCenterMutipleEntity

        // Without a package nothing is bound, and the recycled row keeps its last contents.
        val materialPackageBean = item.materialPackageBean ?: return
        // A null or empty list returns early.
        val materialBean = materialPackageBean.materialBeans?.firstOrNull() ?: return

        val downloadIcon: View = helper.getView(R.id.iv_download)
        // The icon is hidden before the background work starts; bindTemplateText receives this
        // same view.
        downloadIcon.visibility = View.GONE

        val placeholderRes = CommonParams.config.placeholderRes
        if (placeholderRes != 0) {
            helper.setBackgroundResource(R.id.iv_image, placeholderRes)
        }

        Glide.with(context)
            .load(materialBean.iconPath)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(context.resources.getDimension(R.dimen.x20).toInt(), 0)
            )
            .into(helper.getView<ImageView>(R.id.iv_image))

        // 0 hides the badge, 1 shows the video badge and 2 the vip badge; other values leave the
        // previous state.
        when (materialBean.adLock) {
            0 -> {
                helper.setGone(R.id.iv_vip_tag, true)
            }
            1 -> {
                helper.setGone(R.id.iv_vip_tag, false)
                    .setImageResource(R.id.iv_vip_tag, R.drawable.material_tag_video)
            }
            2 -> {
                helper.setGone(R.id.iv_vip_tag, false)
                    .setImageResource(R.id.iv_vip_tag, R.drawable.material_tag_vip)
            }
        }

        // Because this runs on GlobalScope, it keeps running after the row is rebound to another
        // item.
        GlobalScope.launch(Dispatchers.Default) {
            bindTemplateText(materialBean, downloadIcon, materialPackageBean, this@TemplateTextItemProvider, helper, item)
        }
    }

    override val layoutId: Int
        get() = R.layout.material_rv_item_template_text_item_provider

    override val itemViewType: Int
        get() = 15
}
