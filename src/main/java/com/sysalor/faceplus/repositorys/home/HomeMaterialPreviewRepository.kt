/*
 * Backs the material preview screen as a single shared instance. It turns a material package
 * download into a one-shot Flow and decides which face-swap platform list applies to a material.
 * It then runs the swap as a Bitmap, either through the Tencent path or through one built from
 * local bitmaps. Callers are expected to call isTencentPlatformMode first, then pass its list to
 * tencentFaceSwap when the flag is true. getLocalData rebuilds a material from cached package
 * JSON.
 */
package com.sysalor.faceplus.repositorys.home

import android.graphics.Bitmap
import com.sysalor.common.bean.FaceActiveBean
import com.sysalor.common.bean.FaceInfoBean
import com.sysalor.common.util.BitmapUtil
import com.sysalor.component.service.faceswap.FaceSwapServiceWrap
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.repositorys.home.faceSwap.EnergyPlatformInfoImpl
import com.sysalor.faceplus.repositorys.home.faceSwap.EnergyVideoPlatformInfoImpl
import com.sysalor.faceplus.repositorys.home.faceSwap.TencentPlatformInfoImpl
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import app.share.JsonUtil
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.data.local.MaterialLocalData
import com.sysalor.material.util.download.Config
import com.sysalor.material.util.download.MaterialDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import util.ext.applySchedulers
import util.ext.toBaseMaterials
import timber.log.Timber

class HomeMaterialPreviewRepository {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * create one repository.
         */
        private val instance: Lazy<HomeMaterialPreviewRepository> = lazy {
            HomeMaterialPreviewRepository()
        }

        @JvmStatic
        fun getInstance(): HomeMaterialPreviewRepository {
            return instance.value
        }
    }

    /**
     * Downloads the material package; emits the material once the download completes, null on error,
     * and then the flow completes
     */
    suspend fun downloadMaterialKt(baseMaterial: BaseMaterial): Flow<BaseMaterial?> = callbackFlow<BaseMaterial?> {
        // materialPackageBean must be non-null; otherwise the !! throws when the flow is
        // collected, before any download starts.
        val build = MaterialDownloadManager.newBuilder()
            .setConfig(Config())
            .setMaterialPackageBean(baseMaterial.materialPackageBean!!)
        val dis = build.startDownload()
            .compose { applySchedulers(it) }
            .subscribe({
            }, {
                // isActive skips sending once the collector has cancelled. The error path emits
                // null and closes, so each run ends with exactly one value, either null or the
                // material.
                if (isActive) {
                    trySend(null)
                    close()
                }
            }, {
                if (isActive) {
                    // These flags are updated on the shared BaseMaterial object itself, so any
                    // holder of that object sees it as downloaded.
                    baseMaterial.isDownloading = false
                    baseMaterial.exist = true
                    baseMaterial.materialPackageBean?.isDownload = true
                    trySend(baseMaterial)
                    close()
                }
            })
        // callbackFlow needs awaitClose to keep the channel open until the one result is sent;
        // cancelling the collector disposes the Rx subscription and stops the download.
        awaitClose { dis.dispose() }
    }

    suspend fun inHouseFaceSwap(item: PlatformListItem, faceNum: Int): Bitmap? {
        Timber.tag("素材预览").d("使用星河换脸方案")
        // Decoding runs on IO. Bitmaps already held on the item are preferred, and the stored
        // paths are decoded only when they are null.
        val (sourceBitmap, targetBitmap) = withContext(Dispatchers.IO) {
            val targetBitmap =
                item.materialBitmap ?: BitmapUtil.decodeBitmap(App.holder, item.getMaterialImagePath())
            val sourceBitmap = item.userHeadImageBitmap ?: BitmapUtil.decodeBitmap(
                App.holder,
                item.userHeadImagePath
            )
            sourceBitmap to targetBitmap
        }
        // If either image cannot be obtained, no swap is attempted and the caller gets null.
        if (targetBitmap == null || sourceBitmap == null) {
            Timber.tag("素材预览").d("素材图片为空， return null")
            return null
        }
        return FaceSwapServiceWrap.swapImageFace(
            App.holder,
            sourceBitmap,
            targetBitmap,
            item.rect,
            faceNum
        )
    }


    /**
     * Drops the Tencent flag and keeps only the platform list; custom materials go straight to the
     * energy list.
     */
    suspend fun getFaceSwapPlatformInfo(material: BaseMaterial): List<PlatformListItem>? =
        isTencentPlatformMode(material, material.isCustomMaterial).second

    /**
     * 是否使用腾讯方案，以及对应的平台列表
     */
    suspend fun isTencentPlatformMode(material: BaseMaterial, isCustomMaterial: Boolean): Pair<Boolean, List<PlatformListItem>> {
        // Custom materials skip the remote config check and the Tencent lookup entirely.
        if (isCustomMaterial) {
            return false to EnergyPlatformInfoImpl().getFaceSwapPlatform(material)
        }

        //是否可以使用腾讯换脸sdk
        val (hasTencentFaceSwapPlatformInfo, tencentFaceSwapPlatformInfos) = withContext(Dispatchers.IO) {
            // A true remote flag forces the non-Tencent path; when the key is absent, the default
            // false lets the next checks run.
            if (AppRemoteConfig.instance.getBoolean("faceswap_mode_standard", false)) {
                return@withContext false to emptyList<PlatformListItem>()
            }

            // Tencent platform info is only looked up for materials whose package is already
            // downloaded.
            if (!HomeMaterialListRepository.getInstance().isDownloaded(material)) {
                return@withContext false to emptyList<PlatformListItem>()
            }

            val infos =
                TencentPlatformInfoImpl().getFaceSwapPlatform(material)
            // The flag is true only when the Tencent list is non-empty, which is what lets
            // tencentFaceSwap index its first element.
            return@withContext (!infos.isNullOrEmpty()) to infos
        }
        if (hasTencentFaceSwapPlatformInfo) {
            return true to tencentFaceSwapPlatformInfos
        } else {
            // In the fallback, video-face materials use the video implementation and all others
            // use the image one.
            if (material.isVideoFaces) {
                return false to EnergyVideoPlatformInfoImpl().getFaceSwapPlatform(material)
            } else {
                return false to EnergyPlatformInfoImpl().getFaceSwapPlatform(material)
            }
        }
    }

    /**
     * 进行腾讯平台换脸
     */
    suspend fun tencentFaceSwap(
        platformInfos: List<PlatformListItem>,
        faceNum: Int
    ):Bitmap?{
        // Throws on an empty list. The activity, material and platform ids are taken from the
        // first item only, while faces come from every item.
        val firstInfo = platformInfos[0]
        Timber.tag("素材预览").d("使用腾讯换脸方案")
        val faceActiveBean =
            // mask 56: picId, materialType and the face list take the bean's defaults
            FaceActiveBean(firstInfo.activity_id, firstInfo.material_id, firstInfo.platform_id, "", "", null, 56, null)

        val faceInfoList = arrayListOf<FaceInfoBean>()
        // Each item adds one face entry; a null head image path is sent as an empty string.
        platformInfos.forEach {
            faceInfoList.add(FaceInfoBean(it.faceId, it.userHeadImagePath ?: ""))
        }
        faceActiveBean.faceInfoList = faceInfoList

        return FaceSwapServiceWrap.swapImageFace(
            App.holder,
            faceActiveBean,
            faceNum
        )
    }

    /**
     * 获取配置的素材和缓存
     */
    suspend fun getLocalData(themeId: String, pic: String): BaseMaterial? {
        return withContext(Dispatchers.IO) {
            //数据
            val json = MaterialLocalData.getInstance().getNormalData().getPackageJson(themeId, pic)
            // A missing or unparsable package yields null. Otherwise the single bean is wrapped in
            // a list to reuse the toBaseMaterials conversion, and its first element is returned.
            val materialPackageBean = JsonUtil.fromJson2(json, MaterialPackageBean::class.java)
            if (materialPackageBean != null) arrayListOf(materialPackageBean).toBaseMaterials()[0] else null
        }
    }
}
