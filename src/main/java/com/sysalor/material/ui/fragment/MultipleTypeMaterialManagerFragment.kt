/*
 * Builds a tabbed pager of material options, limited to the category ids passed in the arguments.
 * init reads the allowed ids, then in a coroutine loads all manageable options from the view model
 * and filters them. It stores the result in materialOptions before it creates the pager adapter
 * and the tab mediator, and both of those are given this fragment.
 */
package com.sysalor.material.ui.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.ui.fragment.material.base.BaseMaterialFragment
import com.sysalor.material.ui.pager.MaterialManagerPagerAdapter
import com.sysalor.material.ui.pager.MaterialManagerTabStrategy
import com.sysalor.material.viewmodels.MultipleTypeMaterialCenterViewModel
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class MultipleTypeMaterialManagerFragment : BaseMaterialFragment(R.layout.material_activity_multiple_type_material_center) {
    private val viewModel by viewModels<MultipleTypeMaterialCenterViewModel>()

    var materialOptions: List<MaterialOptions> = arrayListOf()

    private var supportedCategoryIds = arrayListOf<Int>()

    override fun init() {
        // Without this argument, the list stays empty, which later means every option is shown.
        arguments?.getIntegerArrayList("support_manage_material_categories")?.let {
            supportedCategoryIds = it
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_manager).let {
            it.visibility = View.GONE
        }

        launch {
            // With no categories given, every option is kept
            val showAll = supportedCategoryIds.isEmpty()
            val options = viewModel.getAllManageMaterialOptions().filter { option ->
                var isMatch = showAll
                // An option is kept when any of its categories is allowed, and null categories
                // count as none. With allowed ids [3], categories [1, 3] match and [2] does not.
                for (categoryId in option.categoryIds.orEmpty()) {
                    if (supportedCategoryIds.contains(categoryId)) {
                        isMatch = true
                        break
                    }
                }
                isMatch
            }
            // Assigned before the adapter and the tab strategy are built, since both are handed
            // this fragment.
            materialOptions = options.toList()
            requireView().findViewById<ViewPager2>(R.id.viewpager).apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                isUserInputEnabled = true
                adapter = MaterialManagerPagerAdapter(
                    this@MultipleTypeMaterialManagerFragment,
                    this@MultipleTypeMaterialManagerFragment
                )
            }

            // attach relies on the adapter set above, because TabLayoutMediator throws if the
            // pager has none.
            TabLayoutMediator(
                requireView().findViewById(R.id.tab_layout),
                requireView().findViewById(R.id.viewpager),
                MaterialManagerTabStrategy(this@MultipleTypeMaterialManagerFragment)
            ).attach()
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            // activity is null once the fragment is detached, and then the click does nothing.
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
