/*
 * Loads home screen material lists as RxJava streams and checks whether a material is already
 * stored locally. Each fetch gathers all mapped items into one list and emits it once, so
 * subscribers get a single list per page rather than a stream of items.
 */
package com.sysalor.faceplus.repositorys.home

import app.material.mapper.HomeTabMapper
import app.material.mapper.NonCustomTabFilter
import app.material.mapper.PackageListToObservable
import app.material.mapper.PackageRawParser
import app.material.mapper.PackageThemeIdAssigner
import app.material.themepkg.ThemePackageRepository
import material.json.MaterialListJsonMapper
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.material.data.local.MaterialLocalData
import io.reactivex.Observable
import support.rx.BitmapUtils
import util.ext.toBaseMaterials

class HomeMaterialListRepository {

    companion object {
        private val instance = lazy { HomeMaterialListRepository() }

        fun getInstance() = instance.value
    }

    /**
     * Each parsed package becomes its own Observable, with errors not delayed and no concurrency
     * limit, so any failing inner stream ends the whole fetch. After items are mapped to tabs and
     * those NonCustomTabFilter rejects are dropped, toList waits for every inner stream before one
     * list is emitted on the applied schedulers.
     */
    fun fetchMaterialPage(api: String, page: Int = 1, pageSize: Int = 50) =
        ThemePackageRepository.getInstance()
            .getThemePackages(
                api,
                page,
                pageSize
            )
            .map(MaterialListJsonMapper.INSTANCE)
            .map(PackageRawParser.INSTANCE)
            .flatMap(
                PackageListToObservable.INSTANCE,
                false,
                Int.MAX_VALUE
            )
            .map (HomeTabMapper.INSTANCE)
            .filter(NonCustomTabFilter.INSTANCE)
            .toList()
            .compose(BitmapUtils::applySingleSchedulers)
            .toObservable()

    /**
     * 主题包内的素材，每个素材一个条目
     */
    fun getThemeMaterials(themePackageId: String, page: Int, pageSize: Int): Observable<MutableList<BaseMaterial>> =
        ThemePackageRepository.getInstance()
            .getMaterialPackages(themePackageId, page, pageSize)
            .flatMap(PackageThemeIdAssigner(themePackageId))
            .toList()
            .map { it.toBaseMaterials() }
            .toObservable()


    /**
     * A material counts as downloaded when the local store returns a non-empty picture path for
     * its theme id and its first material's picture. Missing values are passed as empty strings.
     */
    fun isDownloaded(baseMaterial: BaseMaterial):Boolean {
        val themeId = baseMaterial.materialPackageBean?.themeId
        val pic = baseMaterial.materialPackageBean?.materialBeans?.get(0)?.pic
        val result = MaterialLocalData.getInstance().getNormalData().getPicturePath(
            themeId ?: "",
            pic ?: ""
        )
        return result.isNotEmpty()
    }
}
