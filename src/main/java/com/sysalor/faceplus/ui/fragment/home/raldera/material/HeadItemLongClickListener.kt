/*
 * Asks for confirmation when a head avatar is long-pressed, and deletes the head only after the
 * user confirms. On confirm, the draft selection is cleared, the head's directory is removed and
 * the head leaves the header adapter. Side effects then run in the fragment's lifecycle scope,
 * single-face materials get a selection enforced again, and face slots that used the head are
 * reset. Analytics are logged once when the dialog opens and again on confirm.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.hilyfux.gles.R
import i.a.a.a.a.m.d
import java.io.File
import kotlinx.coroutines.launch

/**
 * 长按删除某个头像事件
 */
class HeadItemLongClickListener(
    private val fragment: MaterialPreviewControlFragment
) : d {

    override fun a(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        i: Int
    ): Boolean {
        val itemData = fragment.headerAdapter?.data?.get(i)
        // A null adapter or data list ends here with no dialog, and the press still counts as
        // handled.
        itemData ?: return true

        val tipsDialog = TipsDialog.newInstance(
            fragment.getString(R.string.a209),
            true
        )
        tipsDialog.confirmListener = View.OnClickListener {
            fragment.context?.analysis(
                AnalyticsUtil.getFromAction(MaterialPreviewControlFragment.getClickPosition(fragment)),
                resToString(R.string.anal_delete_confirm)
            )
            fragment.projectDraftViewModel.selection.value = null
            FileUtil.deleteDir(File(itemData.path), true)
            fragment.headerAdapter?.remove(itemData)
            // This is launched without waiting, so the selection and face-slot updates below run
            // before the side effects finish.
            fragment.lifecycleScope.launch {
                fragment.deleteHeadSideEffects()
            }
            // 判断删除头像之后是否需要强制重新选择新的头像
            if (fragment.homeMaterialViewModel.materialFlow.value?.isMultipleFaces == false) {
                // After ensureSelection the selected head, if there is one, is passed to
                // selectHead, and with no selection the draft stays null.
                fragment.headerAdapter?.ensureSelection()
                // 有选中的头像才处理
                fragment.headerAdapter?.data?.find { it.select }?.let {
                    fragment.projectDraftViewModel.selectHead(it)
                }
            }
            // 把对应的头像换成没有头像的头像
            fragment.faceAdapter?.let {
                val headKey = itemData.preImagePath
                val pickHeadChangeList = arrayListOf<PlatformListItem>()
                it.data.forEach { item ->
                    if (item.userHeadImagePath.startsWith(headKey)) {
                        pickHeadChangeList.add(item)
                    }
                }
                // Matches are gathered first and only cleared afterwards, with an empty path
                // marking a slot that has no head.
                pickHeadChangeList.forEach { bean->
                    bean.userHeadImagePath = ""
                }
                it.notifyDataSetChanged()
                // The callback runs only after the adapter has been refreshed with the cleared
                // slots.
                it.callBack?.invoke()
            }
        }
        tipsDialog.show(fragment.parentFragmentManager)
        fragment.context?.analysis(
            AnalyticsUtil.getFromAction(fragment.getParentPositionValue()),
            resToString(R.string.anal_head_delete_count)
        )

        // Returning true reports the long press as consumed.
        return true
    }
}
