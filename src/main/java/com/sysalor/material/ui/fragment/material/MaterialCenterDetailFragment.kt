/*
 * Builds the detail content in code: a ScrollView holding a vertical LinearLayout. It has one
 * ImageView per material of the Serializable package argument, each loaded by Glide from its icon
 * path.
 */
package com.sysalor.material.ui.fragment.material

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.bumptech.glide.Glide
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterDetailFragment

/** The detail of the package in the arguments: its pictures one under another. */
class MaterialCenterDetailFragment : BaseMaterialCenterDetailFragment() {
    /**
     * A missing or wrong-typed argument yields null, which leaves the column empty.
     */
    override fun getPackageBean() = arguments?.getSerializable("material_package_bean") as? MaterialPackageBean

    override fun createContentView(): View = ScrollView(requireContext()).apply {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            getPackageBean()?.materialBeans?.forEach { material ->
                addView(ImageView(context).apply {
                    // Children of a vertical LinearLayout fill its width, so each image's height
                    // follows its aspect ratio.
                    adjustViewBounds = true
                    Glide.with(this@MaterialCenterDetailFragment).load(material.iconPath).into(this)
                })
            }
        })
    }
}
