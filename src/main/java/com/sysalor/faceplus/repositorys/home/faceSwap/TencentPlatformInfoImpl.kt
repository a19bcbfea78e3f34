/*
 * Builds the list of face-swap platform entries for a material from a faceInfo.txt file. The
 * package comes from getLocalDataItem, and its first material's picBgImage is the path searched
 * for the file. The file's JSON is parsed, and only its first platform entry is used, expanded
 * into one item per face id. Every missing step, empty value or thrown exception ends in an empty
 * list rather than an error.
 */
package com.sysalor.faceplus.repositorys.home.faceSwap

import com.sysalor.common.util.FileUtil
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.bean.home.TencentFaceInfoBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class TencentPlatformInfoImpl : IFaceSwapPlatform {

    /**
     * 获取腾讯平台数据
     */
    suspend fun getFaceSwapPlatform(baseMaterial: BaseMaterial): List<PlatformListItem> =
        withContext(Dispatchers.IO) {
            try {
                val packageBean = getLocalDataItem(baseMaterial)
                if (packageBean == null) {
                    return@withContext emptyList()
                }

                val picBgImage = packageBean.materialBeans?.get(0)?.picBgImage ?: return@withContext emptyList()
                // The search starts at the picBgImage path and looks for a file named
                // faceInfo.txt.
                var file2 = FileUtil.searchFiles(File(picBgImage), listOf("faceInfo.txt"))
                if (file2 == null) {
                    return@withContext emptyList()
                }
                val fileReadString = FileUtil.readFile(file2.absolutePath)
                if (fileReadString == null || fileReadString.isEmpty()) {
                    return@withContext emptyList()
                }

                val tencentFaceInfoBean: TencentFaceInfoBean =
                    Gson().fromJson(fileReadString.toString(), TencentFaceInfoBean::class.java)
                // Both an absent and an empty platform list stop here, before the first entry is
                // read.
                if (tencentFaceInfoBean.platformlist.isNullOrEmpty()) {
                    return@withContext emptyList()
                }

                // Only the first platform entry matters, so if it has no face ids the whole result
                // is empty.
                if (tencentFaceInfoBean.platformlist?.get(0)?.getFace_Id().isNullOrEmpty()) {
                    return@withContext emptyList()
                }

                val platformListItemList = mutableListOf<PlatformListItem>()

                val faceIds = tencentFaceInfoBean.platformlist?.get(0)?.getFace_Id() ?: return@withContext emptyList()
                faceIds.forEach {
                    // Each face id gets its own clone() of the first entry, with faceId and
                    // rootPath then set on it. For example, ids ["a","b"] give two items with
                    // faceId "a" and "b", both rooted at the folder holding faceInfo.txt.
                    val platformListItem = tencentFaceInfoBean.platformlist?.get(0)?.clone()
                    platformListItem?.faceId = it
                    platformListItem?.rootPath = file2.parent
                    platformListItemList.add(platformListItem!!)
                }

                platformListItemList
            } catch (e: Exception) {
                emptyList()
            }
        }
}
