/*
 * Shows the detail view of one material package. init reads the MaterialPackageBean from the
 * intent, asks MaterialListFragmentFactory for its detail fragment and places it in
 * fl_detail_content. Back finishes the screen with a slide-out transition.
 */
package com.sysalor.material.ui.activity

import base.ui.page.PageComponent
import com.sysalor.material.R
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.MaterialListFragmentFactory

/**
 * 素材详情
 */
internal open class MaterialDetailActivity : BaseMaterialActivity(), PageComponent {
    override fun initLayout() {
        setContentView(R.layout.material_detail_activity)
    }

    /**
     * isBackEnabled reads this value, so back availability follows the boolean extra read in init,
     * which defaults to true.
     */
    var backEnabled = true

    override val isBackEnabled: Boolean
        get() = backEnabled

    override val titleResId: Int
        get() {
            return 0
        }

    override fun init() {
        backEnabled = intent.getBooleanExtra("", true)
        val materialPackageBean: MaterialPackageBean =
            intent.getSerializableExtra("material_package_bean") as MaterialPackageBean
        val materialDetailFragment =
            MaterialListFragmentFactory().getMaterialDetailFragment(materialPackageBean)
        // When the factory returns null, the container stays empty.
        if (materialDetailFragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_detail_content, materialDetailFragment, null)
                .commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so the exit uses these slide animations instead of the
        // default transition.
        overridePendingTransition(
            R.anim.material_slide_default,
            R.anim.material_slide_out
        )
    }
}
