/*
 * Names each tab after the material option at the same position.
 */
package com.sysalor.material.ui.pager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sysalor.material.ui.fragment.MultipleTypeMaterialManagerFragment

/**
 * Tab text = the option's category name.
 */
class MaterialManagerTabStrategy(private val managerFragment: MultipleTypeMaterialManagerFragment) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Indexes the same list as MaterialManagerPagerAdapter, so tab i titles page i.
        tab.text = managerFragment.materialOptions[position].materialCategoryName
    }
}
