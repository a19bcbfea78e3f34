/*
 * Handles taps on the AI tools list by ignoring rapid repeat taps, logging an analytics event for
 * the tapped tool, and then asking the fragment for the free plan info of that tool's function.
 */
package app.home.tools.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.bean.tools.AiToolsDbBean
import com.sysalor.faceplus.ui.fragment.home.tools.HomeToolsFragment
import com.hilyfux.gles.R

class AiToolsItemClickListener(private val fragment: HomeToolsFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickUtil.isFastDoubleClick()) {
            return
        }

        // Every row in this adapter must hold an AiToolsDbBean; any other type throws a
        // ClassCastException here.
        val aiToolsDbBean = adapter.data[position] as AiToolsDbBean


        // When the fragment has no context the analytics event is skipped, but the free plan
        // lookup below still runs.
        fragment.context?.run {
            analysis(
                this,
                AnalyticsUtil.getFromAction(fragment.getToolFunctionId(aiToolsDbBean.toolsFunction)),
                resToString(R.string.anal_tools),
                resToString(R.string.anal_icon_click)
            )
        }

        fragment.getFreePlanInfo(aiToolsDbBean.toolsFunction)
    }
}
