package com.sysalor.common.view

import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The load-more footer of the app's lists: the given layout, or the adapter library's own one
 * for 0. The layout has the library's four state views.
 */
class BaseQuickLoadMoreView @JvmOverloads constructor(private val layoutId: Int = 0) : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View =
        parent.getItemView(if (layoutId == 0) R.layout.brvah_quick_view_load_more else layoutId)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}
