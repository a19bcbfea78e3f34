package com.sysalor.faceplus.ui.activity

import kotlinx.coroutines.flow.collect

/**
 * Null emissions are skipped; each pair's second and third drive the preview.
 */
suspend fun HomeActivity.collectMaterialPreviews(): Unit = materialViewModel.materialFlow.collect { it?.let {

    // Only materials that belong to a theme package are previewed
    if (!it.second.materialPackageBean?.themePackageId.isNullOrEmpty()) {

        // Custom materials are shown with replace false; all others with replace true.
        val replace = !it.second.isCustomMaterial

        showMaterialPreview(
            replace,
            it.second.materialClickPos,
            it.third
        )
    }
}}
