package app.material.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R

/** The center's package rows: 2 one to a line, 6 (style 4) two to a line. */
class MaterialPackageItemProvider(override val itemViewType: Int) : BaseMaterialItemProvider() {
    override val layoutId: Int
        get() = R.layout.material_center_rv_item_package
}

/** A row of fixed content: the VIP card (1), the import-font row (14). */
class MaterialCardItemProvider(override val itemViewType: Int, override val layoutId: Int) : BaseItemProvider<Any>() {
    override fun convert(helper: BaseViewHolder, item: Any) {}
}
