package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.util.ClickUtil
import com.sysalor.faceplus.bean.home.HomeTab
import com.sysalor.faceplus.bean.home.HomeViewStatus
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.video.reface.app.faceplay.deepface.photo.R
import app.home.adapter.HomePagerAdapter
import raldera.material.preview.listeners.MaterialTabConfigurator
import i.g.a.f
import kotlinx.android.synthetic.main.fragment_material_category.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MaterialCategoryFragment : BaseFragment(), View.OnClickListener {

    private var skeletonScreen: f? = null

    private val viewModel: HomeMaterialViewModel by activityViewModels()

    override fun getLayoutId() = R.layout.fragment_material_category

    override fun initView(rootView: View) {
        lifecycle.addObserver(viewModel)

        btn_retry?.setOnClickListener(this)

        lifecycleScope.launch {
            viewModel.viewStatus.collect {
                when (it) {
                    HomeViewStatus.Error -> {
                        cl_no_network.visibility = View.VISIBLE
                        setSkeletonShown(false)
                    }
                    HomeViewStatus.Loading -> {
                        cl_no_network.visibility = View.GONE
                        setSkeletonShown(true)
                    }
                    HomeViewStatus.Success -> {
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
        lifecycleScope.launch {
            viewModel.homeTabListFlow.collect {
                // An empty list is skipped, so the pager is never bound without tabs, and the
                // skeleton stays as the last view status left it.
                if (it.isNotEmpty()) {
                    bindCategories(it)
                }
            }
        }
    }

    private fun bindCategories(list: MutableList<HomeTab>) {
        setSkeletonShown(false)
        // Each non-empty emission installs a fresh adapter and attaches a new mediator, so the
        // tabs always match the latest list.
        view_pager2.adapter = HomePagerAdapter(list, this@MaterialCategoryFragment)
        // Keeps one page on each side of the current one alive.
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
            // The skeleton is built on its first show only and reused on later shows.
            if (skeletonScreen == null) {
                val builder = f.a(fl_skeleton_view)
                builder.c = true
                builder.f = 0
                builder.a(R.color.color_0dffffff)
                builder.e = 1200
                builder.b = R.layout.layout_home_material_tab_skeleton_view
                skeletonScreen = builder.b()
            } else {
                skeletonScreen?.b()
            }
        } else {
            // Hiding does nothing if the skeleton was never shown.
            skeletonScreen?.a()
        }
    }

    override fun onClick(v: View) {
        // Repeat clicks on the same view within 500 ms are ignored, so retry cannot queue
        // duplicate loads.
        if (ClickUtil.isFastDoubleClick(v.id, 500L)) return

        when (v.id) {
            R.id.btn_retry -> {
                // The view status collector shows and hides the no-network view as this load
                // progresses.
                viewModel.loadHomeTabList()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
