/*
 * Builds the MaterialOptions list used for material management and removes material packages.
 * getMaterialOptions passes each category group and its title resource through createOption, which
 * reads vip state and context from MaterialManager.instance. deleteMaterialPackage deletes the
 * files of the given package's materials and removes matching entries from a stored copy of the
 * package. It then posts a delete change and a result, and finally deletes or updates the database
 * record.
 */
package com.sysalor.material.repositorys.management

import androidx.annotation.StringRes
import com.sysalor.material.MaterialManager
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.data.local.MaterialLocalDataByNormal
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.service.MaterialCenterLocalDataRepository
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.MaterialChangeStatus
import com.sysalor.material.util.ResultData
import com.google.gson.Gson
import com.sysalor.common.util.FileUtil

class ManagementDataRepository {

    /**
     * Add order is list order: nine options, several grouping related categories under one title.
     */
    fun getMaterialOptions(): List<MaterialOptions> {
        val materialOptions = mutableListOf<MaterialOptions>()

        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.Background,
                    MaterialCategory.HD_BACKGROUND,
                    MaterialCategory.B3D_BACKGROUND
                ), R.string.doutu_bg
            )
        )

        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.Frame,
                    MaterialCategory.COLORFUL_FRAME,
                    MaterialCategory.TEMPLATE_FRAME
                ), R.string.frame
            )
        )
        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.Sticker
                ), R.string.e_sticker_sticker
            )
        )
        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.ATMOSPHERE,
                    MaterialCategory.SMART_ATMOSPHERE
                ), R.string.a005
            )
        )
        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.Filter
                ), R.string.e_image_filter
            )
        )

        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.Font
                ), R.string.e_text_font
            )
        )

        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.LABEL_TEXT_TEMPLATE,
                    MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE
                ), R.string.a206
            )
        )

        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.Graffiti
                ), R.string.edit_tool_graffiti
            )
        )

        materialOptions.add(
            createOption(
                arrayListOf(
                    MaterialCategory.SMALL_BACKGROUND
                ), R.string.mosaic
            )
        )

        return materialOptions
    }

    /**
     * Delete material package
     */
    fun deleteMaterialPackage(materialPackageBean: MaterialPackageBean) {
        try {
            // The stored package is read back and reparsed into a separate bean, so removing
            // entries from it leaves the argument untouched; if nothing is stored the JSON is
            // empty, fromJson yields null and the next line throws into the catch.
            val packageJson = MaterialLocalDataByNormal.getInstance().getPackageJson(materialPackageBean.themeId, "")
            val packageBean = Gson().fromJson(packageJson, MaterialPackageBean::class.java)
            // Mutable copy so matching entries can be removed while the argument's list is
            // iterated.
            val materials: MutableList<MaterialDbBean>? = packageBean.materialBeans?.toMutableList()

            // Main, background and foreground files go for each material; a null entry makes the
            // !! throw, ending the remaining steps through the catch.
            materialPackageBean.materialBeans?.forEachIndexed { _, materialDbBean ->
                FileUtil.deleteFile(materialDbBean!!.pic)
                FileUtil.deleteFile(materialDbBean.picBgImage)
                FileUtil.deleteFile(materialDbBean.picFgImage)
                // Drop the stored entry that points to the same file
                val materialDb = materials?.firstOrNull { it.pic.equals(materialDbBean.pic) }
                if (materialDb != null && materials != null) {
                    materials.remove(materialDb)
                }
            }

            // The stored copy now lists only the materials not deleted here, e.g. three stored
            // with two deleted leaves one.
            packageBean.materialBeans = materials

            // A null categoryId is posted as 0; the change and result are posted before the
            // database is written.
            MaterialCenterLocalDataRepository.getInstance().postMaterialChange(
                MaterialChangeStatus.DeleteStatus(
                    materialPackageBean.categoryId ?: 0
                )
            )
            ResultData.addResultData(1, materialPackageBean)

            // An emptied package is removed as a whole; otherwise the trimmed copy replaces the
            // stored one.
            if (packageBean.materialBeans.isNullOrEmpty()) {
                MaterialDbRepository.getInstance().delete(arrayListOf(materialPackageBean))
            } else {
                MaterialDbRepository.getInstance().update(listOf(packageBean), true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createOption(
        materialCategories: ArrayList<MaterialCategory>,
        @StringRes materialCategoryNameResId: Int
    ): MaterialOptions {
        // One id per category, in the same order as the input list.
        var materialCategoryIds = materialCategories.map {
            it.categoryid
        }

        return MaterialOptions.createMaterialOptions().apply {
            // Vip state is read when the option is built, so options made earlier keep the old
            // value; this call always hides the status bar and enables ads.
            configureMaterialOptions(
                isShowStatusBar = false,
                materialCategoryIds = if (materialCategoryIds.isNullOrEmpty()) {
                    arrayListOf(0)
                } else {
                    materialCategoryIds
                },
                isVip = MaterialManager.instance.isVip(),
                isAd = true
            )
            singleMaterialOpenDetail = false
            // Resolved once from MaterialManager's context, so the name stays in the language
            // active at build time.
            materialCategoryName = MaterialManager.instance.context.getString(materialCategoryNameResId)
        }

    }

    companion object {

        private val instance = lazy {
            ManagementDataRepository()
        }

        /**
         * Returns the same instance on every call; Kotlin's lazy creates it under synchronization
         * by default.
         */
        fun getInstance() = instance.value
    }
}
