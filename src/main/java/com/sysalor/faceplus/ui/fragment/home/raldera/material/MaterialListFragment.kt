/*
 * Shows a paged, pull-to-refresh grid of materials for one theme package id taken from the
 * fragment arguments. The grid is first filled from the activity-scoped view model's cache. The
 * shared page field always holds the next page to request. initView works it out from the cache
 * keys, and loadMaterials moves it forward after each non-empty result. Refresh and load-more both
 * go through loadMaterials. Tapping an item stores it in selectedMaterial and then posts it
 * through reloadSelectedMaterial. That happens either at once, or when the ad receiver for this
 * fragment's placement reports that an interstitial was shown.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extentions.runOnIdleMainThread
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.home.HomeMaterialAdapter
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.view.smartrefreshheader.LottieSmartHeader
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.hilyfux.gles.R as GlesR
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.video.reface.app.faceplay.deepface.photo.R as PhotoR
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.bumptech.glide.Glide
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.sysalor.faceplus.ad.preloadAd
import common.modules.ad.base.listener.AdListener

class MaterialListFragment : BaseFragment() {
    private var adapter: HomeMaterialAdapter? = null
    private var adReceiver: AdBroadcastReceiver? = null
    var skeletonScreen: SkeletonScreen? = null

    override fun getLayoutId() = PhotoR.layout.fragment_material_list

    private var selectedMaterial: BaseMaterial? = null
    val viewModel: HomeMaterialViewModel by activityViewModels()
    private var page = 1

    private var themePackageId = ""
    /**
     * initView appends the theme id to this value, so each theme uses its own placement for the ad
     * listener and the broadcast receiver.
     */
    private var adPlacement = "material_child"

    override fun initData() {
        loadMaterials(page, false)
    }

    override fun initView(rootView: View) {
        themePackageId = arguments?.getString("theme_package_id", "") ?: ""
        adPlacement += themePackageId

        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.setRefreshHeader(
            LottieSmartHeader(context)
        )
        // Resetting page to 1 makes loadMaterials replace the list with setList instead of
        // appending to it.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.setOnRefreshListener {
            page = 1
            loadMaterials(page, true)
        }

        // 拉取缓存
        val keys = viewModel.themePackageListCache.value.keys.filter { it.startsWith(themePackageId) }
        // Every cached page whose key starts with the theme id is merged into one list, in the
        // order the cache map returns its keys.
        val combinedList = mutableListOf<BaseMaterial>()
        keys.forEach { key ->
            viewModel.themePackageListCache.value[key]?.let { materials ->
                combinedList.addAll(materials)
            }
        }
        // Page resumes from the highest page number that follows the theme id in the cached keys.
        // For example, keys "abc1" and "abc2" give page 2. With no matching keys it falls back to 1.
        page = keys.mapNotNull { it.substring(themePackageId.length).toIntOrNull() }.maxOrNull() ?: 1
        // When cached items exist, the page found in the keys has already been loaded, so the next
        // request goes one higher, from 2 to 3 in the example above.
        if (combinedList.isNotEmpty()) {
            page++
        }

        val adapter = HomeMaterialAdapter(combinedList).apply {
            loadMoreModule.apply {
                loadMoreView = BaseQuickLoadMoreView()
                setOnLoadMoreListener(object : OnLoadMoreListener {
                    override fun onLoadMore() {
                        // This reads the field page at call time, so each load-more asks for the
                        // page after the last one that returned items.
                        loadMaterials(page, false)
                    }
                })
                isEnableLoadMore = true
            }
            // With PREVENT_WHEN_EMPTY, the RecyclerView waits to restore saved scroll state until
            // the adapter has items.
            stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // A second tap on the same view id within 500 ms is ignored.
                    if (ClickUtil.isFastDoubleClick(view.id, 500L)) {
                        return
                    }


                    this@MaterialListFragment.context?.analysis(GlesR.string.anal_edit_1)

                    val material = adapter.data[position] as BaseMaterial
                    selectedMaterial = material
                    // selectClick inverts its flag, so both direct calls below pass reload = true.
                    val selectClick = { isShow: Boolean ->
                        reloadSelectedMaterial(!isShow)
                    }

                    // With a configured and cached Mainfunction_ad, the selection is not posted
                    // here. The receiver registered below for the same adPlacement posts it when
                    // onAdShow fires. Otherwise the selection is posted at once.
                    if (AdManager.getInstance().isConfigured("Mainfunction_ad")) {
                        val adLoad = AdManager.getInstance().getAdCache("Mainfunction_ad")
                        if (adLoad != null) {
                            runOnIdleMainThread {
                                AdLoad.showInterstitialAd(
                                    adResult = adLoad,
                                    adListener = AdListener(adPlacement)
                                )
                            }
                        } else {
                            selectClick.invoke(false)
                        }
                    } else {
                        selectClick.invoke(false)
                    }
                }
            })
        }

        this.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = ExpandStaggeredManager(2, 1)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only below Android N, Glide requests on the adapter's context are paused
                    // while the list moves and resumed once it is idle.
                    if (AppUtil.belowAndroidN()) {
                        this@MaterialListFragment.adapter?.let { adapter ->
                            adapter.context.let { context ->
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    Glide.with(context).resumeRequests()
                                } else {
                                    Glide.with(context).pauseRequests()
                                }
                            }
                        }

                    }

                }
            })
        }

        // The skeleton appears only when the cache gave nothing, and both callbacks in
        // loadMaterials hide it.
        if (combinedList.isEmpty()) {
            this.skeletonScreen = Skeleton.bind(requireView().findViewById<FrameLayout>(R.id.fl_skeleton_view))
                .shimmer(true).angle(0).color(PhotoR.color.color_0dffffff).duration(1200)
                .load(PhotoR.layout.layout_home_material_item_skeleton_view).show()
        }

        // Each index emitted by the view model redraws just that one item.
        viewModel.pageIndexLiveData.observe(viewLifecycleOwner, {
            this.adapter?.notifyItemChanged(it)
        })

        // 广告监听
        adReceiver = AdBroadcastReceiver.register(requireActivity(), adPlacement).apply {
            addAdListener {
                onAdClose {
                    // After the interstitial closes, Mainfunction_ad is preloaded so the next tap
                    // can find it in the ad cache.
                    preloadAd("Mainfunction_ad")
                }
                //广告展示
                onAdShow {
                    // This path posts with reload = false, while the direct path without an ad
                    // posts with true.
                    reloadSelectedMaterial(false)
                }
            }
        }
    }

    /**
     * Does nothing until an item has been tapped. The page passed along is the field value, which
     * after any successful load is one past the last page fetched.
     */
    private fun reloadSelectedMaterial(reload: Boolean) {
        selectedMaterial?.let {
            viewModel.materialSelectionFlow.value = null
            viewModel.selectedMaterial.value = null
            viewModel.postMaterialSelection(it, page, reload)
        }
    }

    /**
     * The page parameter shadows the field, and only the field is incremented. An empty result on
     * page 1 clears the list. Any empty result ends load-more. A non-empty page 1 replaces the
     * data, and later pages are appended. An error marks load-more as failed and leaves page
     * unchanged, so a retry asks for the same page. The subscription is added to disposables.
     */
    fun loadMaterials(page: Int, reload: Boolean) {
        var disposable = viewModel.loadThemeMaterials(themePackageId, page, reload = reload)
            .subscribe({ list ->
                skeletonScreen?.hide()
                view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.finishRefresh()
                if (list.isNullOrEmpty()) {
                    if (page == 1) {
                        adapter?.setList(null)
                    }
                    adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    if (page == 1) {
                        adapter?.setList(list)
                    } else {
                        adapter?.addData(list)
                    }
                    this.page++
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
            }, {
                adapter?.loadMoreModule?.loadMoreFail()
                skeletonScreen?.hide()
                view?.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                    ?.finishRefresh()
            })
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped, and
        // the reference is cleared either way.
        try {
            adReceiver?.let {
                activity?.unregisterReceiver(it)
            }
            adReceiver = null
        } catch (e: Throwable) {
            adReceiver = null
        }
        // The listeners and the adapter reference are cleared before super.onDestroyView(). This
        // stops the adapter from keeping this fragment's anonymous listeners alive past the view.
        this.adapter?.loadMoreModule?.setOnLoadMoreListener(null)
        this.adapter?.setOnItemClickListener(null)
        this.adapter = null
        super.onDestroyView()
    }
}
