/*
 * Supplies the row kinds of the material center list: the base fragment registers these six
 * providers on its adapter in the order given, each time its view is created, before page 1 loads.
 */
package com.sysalor.material.ui.fragment.material

import app.material.provider.FontMaterialItemProvider
import app.material.provider.MaterialCardItemProvider
import app.material.provider.MaterialPackageItemProvider
import app.material.provider.TemplateTextItemProvider
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.sysalor.material.R
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment

class MaterialCenterListFragment : BaseMaterialCenterListFragment() {
    /**
     * The same provider classes appear twice, told apart only by the numbers and layouts they are
     * built with.
     */
    override fun itemProviders(): List<BaseItemProvider<Any>> = listOf(
        MaterialCardItemProvider(1, R.layout.material_center_rv_item_vip),
        MaterialPackageItemProvider(2),
        MaterialPackageItemProvider(6),
        FontMaterialItemProvider(),
        MaterialCardItemProvider(14, R.layout.material_center_rv_item_import_font),
        TemplateTextItemProvider()
    )
}
