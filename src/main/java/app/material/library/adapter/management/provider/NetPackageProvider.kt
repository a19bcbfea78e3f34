/*
 * The base item provider for the material manager list. It binds a package's title and cover
 * image, and subclasses change only the item view type they register, which is 2 by default.
 */
package app.material.library.adapter.management.provider

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity

/**
 * Manager row of a downloaded package: cover, title and the delete control (iv_download).
 */
open class NetPackageProvider(override val itemViewType: Int = 2) : BaseItemProvider<Any>() {
    override val layoutId: Int
        get() = R.layout.material_manage_rv_item

    override fun convert(helper: BaseViewHolder, item: Any) {
        // The item is cast without a check, so any other item type throws here. An entity without
        // a package returns before any view is set.
        val bean = (item as MaterialCenterMutipleEntity).materialPackageBean ?: return
        helper.setText(R.id.tv_title, bean.themePackageTitle)
        // The theme image is used when it exists; otherwise the icon path of the first material is
        // loaded into iv_icon.
        Glide.with(context).load(bean.themeImage ?: bean.materialBeans?.firstOrNull()?.iconPath)
            .into(helper.getView(R.id.iv_icon))
    }
}
