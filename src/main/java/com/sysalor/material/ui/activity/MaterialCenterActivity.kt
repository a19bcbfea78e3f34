/*
 * Hosts the material center screen. On init it reads MaterialOptions from the launching intent,
 * publishes them to MaterialManager, and places the list fragment chosen by
 * MaterialListFragmentFactory into fragment_content. ClickListener routes the back and manager
 * taps. The manager panel is added over fl_detail_content on the back stack, so onBackPressed pops
 * it before the activity leaves. An ad receiver reloads the "EnterMaterialStore" ad whenever an ad
 * closes, and when showAd is set a cached interstitial is shown on entry. ResultData is cleared in
 * both init and onDestroy, so each visit starts and ends with empty results.
 */
package com.sysalor.material.ui.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.ui.page.PageComponent
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.material.MaterialManager
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.service.MaterialCenterLocalDataRepository
import com.sysalor.material.ui.fragment.MaterialCenterManagerFragment
import com.sysalor.material.util.MaterialListFragmentFactory
import com.sysalor.material.util.ResultData
import common.modules.ad.base.listener.AdListener
import kotlinx.android.synthetic.main.material_activity_material_center.*
import kotlinx.coroutines.launch

/**
 * 主界面Activity
 */
internal class MaterialCenterActivity : BaseMaterialActivity(), PageComponent {
    override val titleResId: Int
        get() = R.string.material_page_material_center

    private var options: MaterialOptions? = null

    var listFragment: Fragment? = null
        private set

    private var adReceiver: AdBroadcastReceiver? = null

    override val isBackEnabled: Boolean
        get() = true

    override fun initLayout() {
        setContentView(R.layout.material_activity_material_center)
    }

    override fun init() {
        // Drops results left from an earlier visit before the new options are published.
        ResultData.clearResultData()
        // The cast is non-nullable, so the launching intent must carry this extra or init throws.
        options = intent.getSerializableExtra("com.sysalor.material.material_options") as MaterialOptions
        MaterialManager.instance.materialResult = options
        // Only a non-null analPrefix overwrites the manager's value; otherwise the previous value
        // is kept.
        options?.analPrefix?.let {
            MaterialManager.instance.analPrefix = it
        }

        options?.apply {
            // Exposed through a read-only getter; if the factory returns null, nothing is placed
            // in fragment_content.
            listFragment = MaterialListFragmentFactory().getMaterialListFragment(this)
            listFragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_content, it, null)
                    .commit()
            }
        }

        tv_title.text = options?.toolBarTitle
        iv_back.setOnClickListener(ClickListener(0, this))
        iv_manager.setOnClickListener(ClickListener(1, this))

        // Held in a field so onDestroy can unregister it. Each ad close reloads
        // "EnterMaterialStore", so a cached ad can be ready for a later entry.
        adReceiver = AdBroadcastReceiver.register(this, "material_store").apply {
            addAdListener {
                onAdClose {
                    lifecycleScope.launch {
                        AdManager.getInstance().loadAd("EnterMaterialStore")
                    }
                }
            }
        }

        options?.apply {
            if (showAd) {
                lifecycleScope.launch {
                    // This only shows an ad that is already cached and starts no load, so with an
                    // empty cache the entry ad is skipped.
                    if (AdManager.getInstance().hasAdCache("EnterMaterialStore")) {
                        val baseInterstitalAdType = AdManager.getInstance().getAdCache("EnterMaterialStore")
                        if (baseInterstitalAdType != null) {
                            AdLoad.showInterstitialAd(
                                adResult = baseInterstitalAdType,
                                adListener = AdListener("material_store")
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * type 0 goes back and type 1 opens the manager panel; any other value does nothing. any must
     * be a MaterialCenterActivity, or the cast throws.
     */
    class ClickListener(val type: Int, val any: Any?) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    (any as MaterialCenterActivity).onBackPressed()
                }
                1 -> {
                    (any as MaterialCenterActivity).apply {
                        // Nothing opens when options or categoryIds is null.
                        options?.categoryIds?.apply {
                            val materialCenterManagerFragment = MaterialCenterManagerFragment.instance(
                                this,
                                isShowDownloaded = false,
                                isShowRecycleBin = true
                            )
                            // The panel is added over the list rather than replacing it, and it
                            // gets a back-stack entry so back removes it. It slides in on enter
                            // and slides out on pop.
                            supportFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.material_slide_in,
                                    0,
                                    0,
                                    R.anim.material_slide_out
                                )
                                .add(R.id.fl_detail_content, materialCenterManagerFragment)
                                .addToBackStack(MaterialCenterManagerFragment::class.java.simpleName)
                                .commit()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to every attached fragment, so fragments that started an activity
        // for a result still receive it.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // An open manager panel closes first; the activity finishes only when the back stack is
        // empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            val changeStatus =
                MaterialCenterLocalDataRepository.getInstance().materialChangeLiveData.value
            // For change types 1 and 2, the change status is marked as update before finishing;
            // other types finish directly.
            if (changeStatus?.type == 2
                || changeStatus?.type == 1
            ) {
                ResultData.updateMaterialChangeStatusToUpdate()
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // If unregistering throws, the error is printed and cleanup continues. The field is nulled
        // after success so the receiver is unregistered only once.
        try {
            adReceiver?.let {
                unregisterReceiver(it)
                adReceiver = null
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        ResultData.clearResultData()
        super.onDestroy()
    }
}
