/*
 * Routes taps on material center list items to the action matching each item's type. After a
 * double-tap guard, the tapped row's entity is read from the adapter and its itemType selects one
 * of five paths: download or open details, open the VIP page, launch font import, download only,
 * or the fragment's picture click handler. Every action runs on the fragment given to the
 * constructor, which supplies the options, helpers and request codes.
 */
package app.material.center.click

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.component.util.AutoServiceUtil
import com.sysalor.material.service.MaterialSubscriptionVipService
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.MaterialIntentUtil

import com.sysalor.common.util.ClickUtil
import com.sysalor.common.analytics.analysis

import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * The fragment must stay attached while taps arrive, since its context, options and activity
 * launches are used directly.
 */
class MaterialCenterItemClickListener(val fragment: BaseMaterialCenterListFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A second tap on a view with the same id within 400 ms is dropped, so double taps do not
        // start an action twice.
        val isFast = ClickUtil.isFastDoubleClick(view.id, 400L)
        if (isFast) {
            return
        }
        // Every adapter entry is assumed to be a MaterialCenterMutipleEntity; any other type makes
        // this cast throw.
        val item: MaterialCenterMutipleEntity =
            adapter.data[position] as MaterialCenterMutipleEntity
        when (item.itemType) {
            // When clickListItemDownload is not true, details open only if the item has a package
            // bean; with no bean the tap does nothing.
            2, 6, 15 -> {
                if (fragment.materialOptions?.clickListItemDownload == true) {
                    fragment.download(item, position)
                } else {
                    item.materialPackageBean?.let {
                        fragment.startActivityForDetail(it, true)
                    }
                }
            }
            1 -> {
                // The request code passed to the VIP page depends on the first material category
                AutoServiceUtil.load(MaterialSubscriptionVipService::class.java)?.startToVip(
                    fragment,
                    when (fragment.materialOptions?.categoryIds?.get(0) ?: 0) {
                        // For example, a first category of Font sends 9801. A missing options
                        // object or id list gives 0 as the key.
                        MaterialCategory.Sticker.categoryid -> {
                            9800
                        }
                        MaterialCategory.Font.categoryid -> {
                            9801
                        }
                        MaterialCategory.Filter.categoryid -> {
                            9802
                        }
                        MaterialCategory.BIG_BACKGROUND.categoryid,
                        MaterialCategory.Background.categoryid,
                        MaterialCategory.SMALL_BACKGROUND.categoryid -> {
                            9803
                        }
                        MaterialCategory.Frame.categoryid -> {
                            9804
                        }
                        MaterialCategory.ATMOSPHERE.categoryid,
                        MaterialCategory.SMART_ATMOSPHERE.categoryid -> {
                            9805
                        }
                        MaterialCategory.PHOTO_MASK.categoryid -> {
                            9806
                        }
                        else -> {
                            // Categories not listed above pass 0 as the request code.
                            0
                        }
                    },
                    fragment.pageHelp
                )
            }
            14 -> {
                fragment.context?.let {
                    analysis(it, "综合编辑_文本_导入_点击")
                }
                // The result comes back under the fragment's own request code. An analytics event
                // is logged both before and after the launch.
                fragment.startActivityForResult(
                    MaterialIntentUtil.openSelectFontIntent,
                    fragment.startForResultRequestCode
                )
                fragment.context?.let {
                    analysis(it, R.string.material_anal_show_export_page)
                }
            }
            13 -> {
                // Type 13 has no fallback, so the tap does nothing unless clickListItemDownload is
                // true.
                if (fragment.materialOptions?.clickListItemDownload == true) {
                    fragment.download(item, position)
                }
            }
            else -> {
                val adapter1 = fragment.adapter
                // All other item types pass the tapped view to the fragment's picture click
                // handler.
                fragment.clickPic(view)
            }
        }
    }
}
