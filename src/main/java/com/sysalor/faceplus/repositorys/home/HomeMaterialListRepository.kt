package com.sysalor.faceplus.repositorys.home

import app.material.mapper.HomeTabMapper
import app.material.mapper.NonCustomTabFilter
import app.material.mapper.PackageListToObservable
import app.material.mapper.PackageRawParser
import app.material.themepkg.ThemePackageRepository
import material.json.MaterialListJsonMapper
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.material.data.local.MaterialLocalData
import support.rx.BitmapUtils

class HomeMaterialListRepository {

    companion object {
        val instance: HomeMaterialListRepository by lazy { HomeMaterialListRepository() }
    }

    /**
     * delayErrors is false, so the first failing package ends the whole page. Int.MAX_VALUE lets
     * all inner sources run at once. Custom tabs are dropped before toList emits one list.
     */
    fun fetchMaterialPage(api: String, page: Int = 1, pageSize: Int = 50) =
        ThemePackageRepository.getInstance()
            .getThemePackages(
                api,
                page,
                pageSize
            )
            .map(MaterialListJsonMapper.instance)
            .map(PackageRawParser.instance)
            .flatMap(
                PackageListToObservable.instance,
                false,
                Int.MAX_VALUE
            )
            .map (HomeTabMapper.instance)
            .filter(NonCustomTabFilter.instance)
            .toList()
            .compose(BitmapUtils::applySingleSchedulers)


    fun isDownloaded(baseMaterial: BaseMaterial):Boolean {
        val themeId = baseMaterial.materialPackageBean?.themeId
        // Only the first material's pic is checked, and get(0) throws on an empty material list.
        val s = baseMaterial.materialPackageBean?.materialBeans?.get(0)?.pic
        // A missing theme id or pic becomes "". Any non-empty path counts as downloaded.
        val result = MaterialLocalData.getInstance().getNormalData().getPicturePath(
            themeId ?: "",
            s ?: ""
        )
        return result.isNotEmpty()
    }
}
