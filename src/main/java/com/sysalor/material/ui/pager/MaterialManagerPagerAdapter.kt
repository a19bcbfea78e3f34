/*
 * Gives the manager ViewPager2 one page per option in the manager fragment's materialOptions.
 */
package com.sysalor.material.ui.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysalor.material.ui.fragment.MaterialCenterManagerFragment
import com.sysalor.material.ui.fragment.MultipleTypeMaterialManagerFragment

/**
 * One manager page per option of the manager fragment.
 */
class MaterialManagerPagerAdapter(fragment: Fragment, private val managerFragment: MultipleTypeMaterialManagerFragment) :
    FragmentStateAdapter(fragment) {
    /**
     * The count is read from the live list each time it is asked for.
     */
    override fun getItemCount() = managerFragment.materialOptions.size

    /**
     * Each page lists that option's category ids, or none when they are null.
     */
    override fun createFragment(position: Int) =
        MaterialCenterManagerFragment.instance(managerFragment.materialOptions[position].categoryIds ?: arrayListOf(), false, true)
}
