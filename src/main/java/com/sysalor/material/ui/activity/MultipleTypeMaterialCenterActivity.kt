package com.sysalor.material.ui.activity

import android.view.View
import com.sysalor.material.R
import unnamed.MaterialCenterClickListener

/**
 * Material center of several material types; its manager button opens the manager of
 * supportManageMaterialCategories (intent extra "support_manage_material_categories").
 */
class MultipleTypeMaterialCenterActivity : BaseMaterialActivity() {
    @JvmField
    var supportManageMaterialCategories = arrayListOf<Int>()

    override fun initLayout() = setContentView(R.layout.material_activity_multiple_type_material_center)

    override fun init() {
        intent.getIntegerArrayListExtra("support_manage_material_categories")?.let { supportManageMaterialCategories = it }
        findViewById<View>(R.id.iv_back).setOnClickListener(MaterialCenterClickListener(0, this))
        findViewById<View>(R.id.iv_manager).setOnClickListener(MaterialCenterClickListener(1, this))
    }
}
