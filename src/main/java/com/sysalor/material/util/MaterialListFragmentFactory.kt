/*
 * Builds the material list and detail fragments with their arguments already in place.
 */
package com.sysalor.material.util

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sysalor.material.MaterialOptions
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.ui.fragment.material.MaterialCenterDetailFragment
import com.sysalor.material.ui.fragment.material.MaterialCenterListFragment

class MaterialListFragmentFactory {
    /**
     * The key matches the one BaseMaterialCenterListFragment reads; without it the list fetches
     * nothing. This never returns null.
     */
    fun getMaterialListFragment(options: MaterialOptions): Fragment? =
        MaterialCenterListFragment().apply { arguments = bundleOf("com.sysalor.material.material_options" to options) }

    fun getMaterialDetailFragment(bean: MaterialPackageBean): Fragment? =
        MaterialCenterDetailFragment().apply { arguments = bundleOf("material_package_bean" to bean) }
}
