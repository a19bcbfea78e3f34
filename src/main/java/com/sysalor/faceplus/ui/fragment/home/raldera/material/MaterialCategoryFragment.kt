/*
 * Shows material categories as tabs over a pager, using a view model shared at activity scope.
 * initView wires the retry button and collects viewStatus to switch the no-network panel and the
 * skeleton placeholder. initData collects the tab list and builds the pager and tabs from each
 * non-empty list. A retry tap asks the view model to reload, and the results come back through the
 * same flows.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.util.ClickUtil
import com.sysalor.faceplus.bean.home.HomeMaterialTabBean
import com.sysalor.faceplus.bean.home.HomeViewStatus
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.video.reface.app.faceplay.deepface.photo.R
import app.home.adapter.HomePagerAdapter
import raldera.material.preview.listeners.MaterialTabConfigurator
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import kotlinx.android.synthetic.main.fragment_material_category.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MaterialCategoryFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created on the first request to show, then reused; while null, a request to hide does
     * nothing.
     */
    private var skeletonScreen: SkeletonScreen? = null

    val viewModel: HomeMaterialViewModel by activityViewModels()

    override fun getLayoutId() = R.layout.fragment_material_category

    override fun initView(rootView: View) {
        lifecycle.addObserver(viewModel)

        btn_retry?.setOnClickListener(this)

        // Runs under the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewStatus.collect {
                // Any other status leaves the panel and skeleton as they are.
                when (it) {
                    HomeViewStatus.NO_NETWORK -> {
                        cl_no_network.visibility = View.VISIBLE
                        setSkeletonShown(false)
                    }
                    HomeViewStatus.LOADING -> {
                        cl_no_network.visibility = View.GONE
                        setSkeletonShown(true)
                    }
                    HomeViewStatus.SHOW_MATERIAL -> {
                        cl_no_network.visibility = View.GONE
                        setSkeletonShown(false)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.homeTabListFlow.collect {
                // An empty list is skipped, so the skeleton stays as viewStatus last set it.
                if (it.isNotEmpty()) {
                    bindCategories(it)
                }
            }
        }
    }

    private fun bindCategories(list: List<HomeMaterialTabBean>) {
        setSkeletonShown(false)
        // Each non-empty emission builds a new adapter and attaches a new mediator over the same
        // tab layout.
        view_pager2.adapter = HomePagerAdapter(list, this@MaterialCategoryFragment)
        view_pager2.offscreenPageLimit = 1
        TabLayoutMediator(
            tab_layout,
            view_pager2,
            MaterialTabConfigurator(this@MaterialCategoryFragment)
        ).attach()
    }

    /** Shows or hides the skeleton placeholder displayed while the categories load. */
    fun setSkeletonShown(isShown: Boolean) {
        if (isShown) {
            if (skeletonScreen == null) {
                // The skeleton overlays fl_skeleton_view with a shimmer that runs for 1200 ms.
                skeletonScreen = Skeleton.bind(fl_skeleton_view).shimmer(true).angle(0)
                    .color(R.color.color_0dffffff).duration(1200)
                    .load(R.layout.layout_home_material_tab_skeleton_view).show()
            } else {
                skeletonScreen?.show()
            }
        } else {
            skeletonScreen?.hide()
        }
    }

    override fun onClick(v: View) {
        // Returns early when ClickUtil flags this view id under the 500 ms value, which limits
        // repeated reloads.
        if (ClickUtil.isFastDoubleClick(v.id, 500L)) return

        when (v.id) {
            R.id.btn_retry -> {
                // The resulting statuses and tab list arrive through the flows collected above.
                viewModel.loadHomeTabList()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun viewModelOf(fragment: MaterialCategoryFragment) = fragment.viewModel
    }

}
