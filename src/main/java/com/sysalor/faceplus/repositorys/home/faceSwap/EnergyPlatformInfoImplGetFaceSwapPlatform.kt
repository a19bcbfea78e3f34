/*
 * Builds the single platform item for an image energy face swap. It loads the material's local
 * package, deletes a "__MACOSX" folder from the first bean's picBgImage directory, then asks
 * TencentPlatformInfoImpl for known faces. With none, custom materials use the first bean's pic
 * and others take an image from FileUtil.fuzzySearch; otherwise the search skips files named by
 * the face ids. The chosen image is decoded and, for custom materials only, a face rect is
 * detected. A missing package or any exception yields one default PlatformListItem.
 */
package com.sysalor.faceplus.repositorys.home.faceSwap

import android.graphics.Rect
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.util.FaceUtil
import com.sysalor.material.bean.db.MaterialPackageBean
import app.material.suffix.SuffixChecker
import java.io.File

class EnergyPlatformInfoImpl : IFaceSwapPlatform {
    suspend fun getFaceSwapPlatform(baseMaterial: BaseMaterial) = energyGetFaceSwapPlatform(baseMaterial)
}

suspend fun IFaceSwapPlatform.energyGetFaceSwapPlatform(baseMaterial: BaseMaterial): List<PlatformListItem> {
    try {
        val packageBean: MaterialPackageBean? = getLocalDataItem(baseMaterial)
        if (packageBean == null) {
            return listOf(PlatformListItem())
        }
        val dirName = packageBean.materialBeans?.get(0)?.picBgImage
        // Removing the archive metadata folder first keeps its files out of the image search
        // below, which also lists it among ignored names.
        val dirFile = File(dirName, "__MACOSX")
        dirFile.deleteRecursively()

        val platformList = TencentPlatformInfoImpl().getFaceSwapPlatform(baseMaterial)

        val bitmapPath: String?
        when {
            platformList.isNullOrEmpty() -> {
                bitmapPath = if (baseMaterial.isCustomMaterial) {
                    packageBean.materialBeans?.get(0)?.pic
                } else {
                    FileUtil.fuzzySearch(
                        File(dirName),
                        SuffixChecker.SuffixConstants.SUFFIXES,
                        listOf("__MACOSX")
                    )
                }
            }
            else -> {
                // Face ids act as excluded file names, e.g. ids [a, b] give the ignore list [a, b,
                // __MACOSX].
                val ignoreNames = platformList
                    .map {
                        it.faceId
                    }.toMutableList()
                ignoreNames.add("__MACOSX")
                // 一个文件夹下可能存在有两张素材图片，需要判断素材图片不能为新脸图
                bitmapPath = FileUtil.fuzzySearch(
                    File(dirName),
                    SuffixChecker.SuffixConstants.SUFFIXES,
                    ignoreNames
                )
            }
        }

        val isCustomMaterial = baseMaterial.isCustomMaterial
        val facebitmap = BitmapUtil.decodeBitmap(App.getApp(), bitmapPath)
        val faceRect: Rect
        // Face detection runs only for custom materials; other materials keep an empty Rect
        // alongside the decoded bitmap.
        if (isCustomMaterial) {
            faceRect = FaceUtil.getFaceRect(facebitmap)
            // When no face is found, the bitmap is recycled and left out, so the caller receives a
            // null bitmap with the empty rect.
            if (faceRect.isEmpty) {
                facebitmap.recycle()

                return listOf(PlatformListItem(
                    materialBitmap = null,
                    rect = faceRect
                ))
            }
        } else {
            faceRect = Rect()
        }

        return listOf(PlatformListItem(
            materialBitmap = facebitmap,
            rect = faceRect
        ))
    } catch (e: Exception) {
        // Any exception falls through to the same default single item returned for a missing
        // package.
        e.printStackTrace()
    }
    return listOf(PlatformListItem())
}
