/*
 * Supplies the face-swap platform items for the guide screen and stores the image picked there.
 * getGuideFaceMaterial reads a saved theme id, loads that package's stored JSON, keeps only its
 * first material and asks HomeMaterialPreviewRepository for platform info. A missing id, empty or
 * unparsable data, no usable material, a null result or any exception all fall back to
 * normalGuideFaceMaterial, a single item built from a bundled drawable. saveGuideImage copies the
 * picked image into app-private storage and then deletes the source.
 */
package com.sysalor.faceplus.repositorys.splash

import android.net.Uri
import app.share.JsonUtil
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.copyImageUriToInternalDirectory
import com.sysalor.common.util.delete
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.repositorys.home.HomeMaterialPreviewRepository
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.data.local.MaterialLocalData
import com.video.reface.app.faceplay.deepface.photo.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.ext.toBaseMaterials

class GuideRepository {

    companion object {
        /**
         * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls share
         * one instance.
         */
        private val instanceLazy = lazy { GuideRepository() }
        fun getInstance(): GuideRepository {
            return instanceLazy.value
        }
    }

    suspend fun normalGuideFaceMaterial(): List<PlatformListItem> {
        val bitmap = withContext(Dispatchers.IO) {
            BitmapUtil.decodeResource(App.getApp(), R.drawable.bg_guide)
        }
        return listOf(
            // The Energy platform's item: the bitmap with the default (non-Tencent) platform id.
            PlatformListItem(materialBitmap = bitmap)
        )
    }

    suspend fun getGuideFaceMaterial(): List<PlatformListItem> = withContext(Dispatchers.IO) {
        try {
            // A null preference value is treated the same as an unset one.
            var sp = SPUtil.getSP("sp_guide_material_theme_id", "") ?: ""
            if (sp.isEmpty()) {
                return@withContext normalGuideFaceMaterial()
            } else {
                val materialBean = MaterialLocalData.getInstance().getNormalData()[sp, ""]
                if (materialBean.isEmpty()) {
                    return@withContext normalGuideFaceMaterial()
                } else {
                    var beanPackage = JsonUtil.fromJson2(materialBean, MaterialPackageBean::class.java)
                    if (beanPackage == null || beanPackage.materialBeans == null) {
                        return@withContext normalGuideFaceMaterial()
                    } else {
                        // An empty list makes get(0) throw, and the catch below turns that into
                        // the fallback.
                        val materialDbBean = beanPackage.materialBeans?.get(0)
                            ?: return@withContext normalGuideFaceMaterial()
                        // Narrowing the package to one material means the conversion below works
                        // on that first entry only.
                        beanPackage.materialBeans = listOf(materialDbBean)
                        // Entries of other item types produced by the conversion are skipped.
                        val material = listOf(beanPackage).toBaseMaterials().firstOrNull { it.itemType == BaseMaterial.MATERIAL_ITEM_MATERIAL }
                            ?: return@withContext normalGuideFaceMaterial()

                        return@withContext HomeMaterialPreviewRepository.getInstance().getFaceSwapPlatformInfo(material)
                            ?: normalGuideFaceMaterial()
                    }
                }
            }

        } catch (e: Exception) {
            return@withContext normalGuideFaceMaterial()
        }
    }

    suspend fun saveGuideImage(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        val originFile =
            File(App.getApp().filesDir, "DCIM/FaceJoy/")
        originFile.mkdirs()
        // If the copy throws, the exception leaves this method and the source is not deleted.
        copyImageUriToInternalDirectory(
            App.getApp(), uri,
            originFile.absolutePath, "guide_image.png"
        )
        // The method's Boolean result is whatever delete returns, not a report on the copy.
        delete(App.getApp(), uri)
    }
}
