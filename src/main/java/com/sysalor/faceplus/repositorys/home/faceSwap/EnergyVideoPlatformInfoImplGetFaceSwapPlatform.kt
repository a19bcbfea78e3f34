/*
 * Reads a stored face layout for a video energy material rather than detecting faces. It loads the
 * local package, searches the first bean's picBgImage directory for faceInfo.txt, parses it with
 * Gson into TencentFaceInfoBean, and returns a copy of the first platform entry with rootPath set.
 * No package, no file, empty text, no entries or an exception each give an empty list.
 */
package com.sysalor.faceplus.repositorys.home.faceSwap

import com.sysalor.common.util.FileUtil
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.bean.home.TencentFaceInfoBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.google.gson.Gson
import java.io.File

class EnergyVideoPlatformInfoImpl : IFaceSwapPlatform {
    suspend fun getFaceSwapPlatform(baseMaterial: BaseMaterial) = energyVideoGetFaceSwapPlatform(baseMaterial)
}

suspend fun IFaceSwapPlatform.energyVideoGetFaceSwapPlatform(baseMaterial: BaseMaterial): List<PlatformListItem> {
    try {
        val packageBean: MaterialPackageBean? = getLocalDataItem(baseMaterial)
        if (packageBean != null) {
            // 获取第一个路径
            val path: String? = packageBean.materialBeans
                ?.get(0)
                ?.picBgImage

            val rootDir = File(path)
            val fileList = listOf("faceInfo.txt")
            // A null result falls to the elvis branch below and returns an empty list.
            val faceInfoFile = FileUtil.searchFiles(rootDir, fileList)
            faceInfoFile?.let {
                val readFile = FileUtil.readFile(it.absolutePath)
                if (readFile == null || readFile.isEmpty()) {
                    return emptyList()
                }
                val faceInfo = Gson().fromJson(
                    readFile.toString(),
                    TencentFaceInfoBean::class.java
                )
                if (faceInfo == null || faceInfo.platformlist.isNullOrEmpty()) {
                    return emptyList()
                }
                // Only the first entry is used even if platformlist holds several; the clone gets
                // rootPath of the directory containing faceInfo.txt, e.g. <dir>/sub/faceInfo.txt
                // gives <dir>/sub.
                val newPlatformListItem = faceInfo.platformlist[0].clone()
                newPlatformListItem.rootPath = it.parent
                return listOf(newPlatformListItem)
            } ?: return emptyList()
        } else {
            return emptyList()
        }
    } catch (e: Exception) {
        // Parse or file errors are printed and end in the empty list returned after the try.
        e.printStackTrace()
    }

    return emptyList()
}
