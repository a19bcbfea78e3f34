package com.sysalor.faceplus.ui.fragment.home

import com.sysalor.faceplus.ui.base.BaseFragment

/**
 * Base of Home's tab fragments. The tabs were written against several versions of it, so it keeps
 * each hook they override; only loadData/onLoadData run here, when the view is set up.
 */
abstract class HomeFragment : BaseFragment() {

    override fun initData() {
        loadData()
        onLoadData()
    }

    open fun loadData() {}
    open fun onLoadData() {}
    open fun onDataLoaded() {}
    open fun onPageShown() {}
    open fun onPageHidden() {}
    open fun onFirstVisible() {}
    open fun onVisible() {}
    open fun onInvisible() {}
    open fun onNetworkRetry() {}
    open fun onVipStatusChanged() {}
    open fun paySuccess() {}
    open fun getVipShowAnalyticsId() = 0
    open fun getAnalyticsEventId() = 0
    open fun getTitleResId() = 0

    open fun onBackPressed() = goBack()
}
