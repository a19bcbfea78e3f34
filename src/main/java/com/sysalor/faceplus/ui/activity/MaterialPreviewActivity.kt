/*
 * Opens a preview of one material chosen by an API string passed in the intent. onCreate turns
 * that string into the first theme package id, loads theme materials for it and posts the first
 * result as the selection. A second coroutine watches the selection flow and puts
 * MaterialPreviewFragment on screen once a selection with a theme package id arrives. A missing
 * API string, a missing package id or an empty result closes the activity. While a face swap can
 * be cancelled, back asks for confirmation first; otherwise it pops the fragment back stack or
 * closes the activity.
 */
package com.sysalor.faceplus.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.analytics.analysis
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewFragment
import com.sysalor.faceplus.viewmodels.home.HomeMaterialPreviewViewModel
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.sysalor.faceplus.viewmodels.home.HomeProjectDraftViewModel
import com.sysalor.faceplus.viewmodels.preview.SingleMaterialPreviewViewModel
import com.sysalor.faceplus.viewmodels.video.VideoRaldeRaViewModel
import com.video.reface.app.faceplay.deepface.photo.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Extra key that start writes and onCreate reads.
 */
const val INTENT_KEY_MATERIAL_API = "material_api"

class MaterialPreviewActivity : BaseActivity() {

    private val materialViewModel by viewModels<HomeMaterialViewModel>()
    private val materialPreviewViewModel by viewModels<HomeMaterialPreviewViewModel>()
    private val videoRaldeRaViewModel by viewModels<VideoRaldeRaViewModel>()
    private val homeProjectDraftViewModel by viewModels<HomeProjectDraftViewModel>()
    private val singleMaterialPreviewViewModel by viewModels<SingleMaterialPreviewViewModel>()

    companion object {
        // A null or empty materialApi makes the launched activity finish as soon as it is created.
        fun start(context: Context, materialApi: String) {
            val intent =
                Intent(context, MaterialPreviewActivity::class.java).apply {
                    putExtra(INTENT_KEY_MATERIAL_API, materialApi)
                }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material_preview)

        val noteMaterialApi = intent.getStringExtra(INTENT_KEY_MATERIAL_API)
        if (noteMaterialApi.isNullOrEmpty()) {
            finish()
            return
        }

        // This coroutine and the collector below run side by side; the preview appears only when
        // this block's posted selection reaches the flow.
        lifecycleScope.launch {
            // request theme package
            val firstMaterialThemePackageId =
                singleMaterialPreviewViewModel.getFirstMaterialThemePackageId(noteMaterialApi)
            if (firstMaterialThemePackageId.isNullOrEmpty()) {
                finish()
                return@launch
            }

            materialViewModel.loadThemeMaterials(firstMaterialThemePackageId, 1, 1)
                .subscribe {
                    // The progress bar is hidden whether or not any materials came back.
                    findViewById<View>(R.id.progress_bar).visibility = View.GONE
                    if (!it.isNullOrEmpty()) {
                        // Only the first loaded material is selected, which pairs with the preview
                        // opening at position 0. Page 1 is loaded, so the index is the next page
                        // (the preview's next load-more asks for it), as the grid posts.
                        materialViewModel.postMaterialSelection(it[0], 2, false)
                    } else {
                        finish()
                    }
                }
        }

        // Each qualifying emission calls showPreviewFragment, which replaces the current preview
        // with a new fragment, so repeated selections rebuild it.
        lifecycleScope.launch {
            materialViewModel.materialSelectionFlow.collect {
                // A null selection, or one whose package has no theme package id, shows nothing.
                if (it != null && !it.second.materialPackageBean?.themePackageId.isNullOrEmpty()) {
                    showPreviewFragment()
                }
            }
        }
    }

    override fun onBackPressed() {
        // When canRaldeRa is true, back only opens the dialog; the custom flag is read now, so the
        // analytics event matches the material selected at the moment of the press.
        if (materialPreviewViewModel.canRaldeRa()) {
            val isCustomMaterial = materialViewModel.selectedMaterialFlow.value?.isCustomMaterial == true
            val dialog =
                TipsDialog.newInstance(getString(R.string.p205))
            dialog.onSureClickListener = View.OnClickListener {
                if (isCustomMaterial) {
                    analysis(R.string.anal_custom_edit, R.string.anal_make_now, R.string.anal_exit_click)
                } else {
                    analysis(R.string.anal_edit, R.string.anal_make_now, R.string.anal_exit_click)
                }
                // Confirming cancels the face swap and reports the exit; nothing here finishes the
                // activity.
                materialPreviewViewModel.cancelFaceSwap()
            }
            dialog.show(supportFragmentManager, "faceSwapCancelDialog")
        } else {
            // Fragment back stack entries are popped one per press before the activity itself
            // closes.
            if (supportFragmentManager.backStackEntryCount >= 1) {
                supportFragmentManager.popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun showPreviewFragment() {
        val previewFragment = MaterialPreviewFragment()
        val bundle = Bundle().apply {
            // Position 0 pairs with the single material posted as the selection.
            putInt("intent_click_position", 0)
        }
        previewFragment.arguments = bundle

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_preview, previewFragment, "previewFragment")
            .commit()
    }
}
