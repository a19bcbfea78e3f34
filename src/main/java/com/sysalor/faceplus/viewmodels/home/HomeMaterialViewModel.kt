/*
 * Holds the home screen's material state: the tab list, a loading status, a cache of material
 * pages keyed by theme package id plus page index, and the current selection. On ON_CREATE it
 * loads the tab list on the IO dispatcher and sets viewStatus to LOADING, then SHOW_MATERIAL or
 * NO_NETWORK. loadThemeMaterials runs a cache source and then a network fetch, keeps only the
 * first emission, and always answers from the cache map. The helper callbacks must therefore fill
 * that map before the result is read. freePlanFlow derives the free-plan display from the VIP
 * state and the selected material.
 */
package com.sysalor.faceplus.viewmodels.home

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.sysalor.common.util.NetWorkUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.HomeMaterialTabBean
import com.sysalor.faceplus.bean.home.HomeViewStatus
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.home.HomeCustomMaterialRepository
import com.sysalor.faceplus.repositorys.home.HomeMaterialListRepository
import com.sysalor.faceplus.viewmodels.LifecycleAndroidViewModel
import com.sysalor.material.util.isVipMaterial
import home.material.HomeMaterialCacheMapper
import home.material.HomeMaterialConsumer
import home.material.HomeMaterialSubscriber
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import util.ext.applySchedulers

class HomeMaterialViewModel(
    application: Application
) : LifecycleAndroidViewModel(application) {
    val pageIndexLiveData = MutableLiveData<Int>()

    //标题 tab list
    private val _homeTabListFlow: MutableStateFlow<List<HomeMaterialTabBean>> =
        MutableStateFlow(mutableListOf())
    val homeTabListFlow: StateFlow<List<HomeMaterialTabBean>> = _homeTabListFlow

    val viewStatus: MutableStateFlow<HomeViewStatus> = MutableStateFlow(HomeViewStatus.LOADING)

    /**
     * 素材列表，数据key值为[themePackageId] + [pageIndex]
     */
    val themePackageListCache: MutableStateFlow<LinkedHashMap<String, MutableList<BaseMaterial>>> =
        MutableStateFlow(
            linkedMapOf()
        )


    //素材选择发送更新
    val materialSelectionFlow: MutableStateFlow<Triple<Int, BaseMaterial, Boolean>?> =
        MutableStateFlow(null)
    val materialFlow: StateFlow<Triple<Int, BaseMaterial, Boolean>?> =
        materialSelectionFlow

    val selectedMaterialFlow = MutableStateFlow<BaseMaterial?>(null)
    val selectedMaterial = selectedMaterialFlow

    /**
     * Recomputed whenever the VIP state or the selection changes. With no selection the result is
     * !isVip. With a selection, the result is false for a VIP user. Otherwise it is true when no
     * free-plan info exists or the material is not VIP. For example, a non-VIP user who picks a
     * VIP material while free-plan info exists gets false.
     */
    val freePlanFlow: Flow<Boolean> =
        App.getInstance().vipState.combine(selectedMaterialFlow) { isVip, materialBean ->
            //非 VIP 时，根据所选素材是否为 VIP 素材及免费试用信息决定是否显示
            materialBean?.let {
                val materialPackageBean = it.materialPackageBean
                // Only the first material bean of the package decides; a missing package or bean
                // list counts as not VIP.
                val isVipMaterial =
                    materialPackageBean?.materialBeans?.get(0)?.let { data -> data.isVipMaterial() }
                        ?: false
                return@combine if (App.getInstance().isVip) {
                    false
                } else {
                    FreePlanInfoRepository.getInstance().getFreePlanInfo() == null || !isVipMaterial
                }
            } ?: return@combine !isVip
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        loadHomeTabList()
    }

    fun removeThemePackageCache(themePackageId: String) {
        // Keys match by substring, so every key containing the id is dropped. The filter builds a
        // separate list first, so the map is not modified while its keys are iterated.
        themePackageListCache.value.keys.filter {
            it.contains(themePackageId)
        }.forEach {
            themePackageListCache.value.remove(it)
        }
    }

    fun removeMaterialsByPic(themePackageId: String, pic: List<String>) {
        val tempMap = mutableMapOf<String, MutableList<BaseMaterial>>()
        themePackageListCache.value.entries.forEach {
            if (it.key.contains(themePackageId)) {
                tempMap[it.key] = it.value
            }
        }
        tempMap.entries.forEach { map ->
            for (i in map.value.indices.reversed()) {
                val materialBean = map.value[i]
                // An item is removed when the pic of its first material bean is in the given list.
                if (pic.contains(materialBean.materialPackageBean?.materialBeans?.get(0)?.pic)) {
                    map.value.remove(materialBean)
                }
            }
        }
    }

    fun postMaterialSelection(
        materialPackageBean: BaseMaterial,
        index: Int,
        isVertical: Boolean
    ) {
        // StateFlow drops a value equal to the current one, so resetting to null first lets a
        // repeated identical selection still reach collectors.
        materialSelectionFlow.value = null
        materialSelectionFlow.value = Triple(index, materialPackageBean, isVertical)
    }

    fun getCachedMaterials(themePackageId: String, pageIndex: Int): MutableList<BaseMaterial> {
        // The key is the id joined with the page index, so "abc" with page 2 gives "abc2". A
        // missing key yields a new empty list that is not stored in the map.
        return themePackageListCache.value[themePackageId + pageIndex] ?: mutableListOf()
    }

    //加载素材列表，先发缓存再请求，只取第一个发射的结果；reload 时跳过并清除该主题包的缓存
    fun loadThemeMaterials(
        themePackageId: String,
        pageIndex: Int,
        pageSize: Int = 1,
        selectFirst: Boolean = false,
        reload: Boolean = false
    ): Observable<MutableList<BaseMaterial>> {
        // This id routes the fetch to the custom material repository instead of the theme list.
        val isCustom = themePackageId == "custom_bg_image"
        val cacheList = Observable.create(HomeMaterialSubscriber<Any>(this, themePackageId, pageIndex, reload)).doOnNext {
            if (selectFirst) selectedMaterialFlow.value = it[0]
        }

        val fetchList = if (isCustom) {
            HomeCustomMaterialRepository.getInstance().fetchMaterialPage(pageIndex, pageSize)
        } else {
            HomeMaterialListRepository.getInstance().getThemeMaterials(themePackageId, pageIndex, pageSize)
        }.doOnNext(HomeMaterialConsumer<Any>(this, if (reload) 1 else 0, themePackageId))
            .map(HomeMaterialCacheMapper<Any, Any>(this, themePackageId, pageIndex))

        // concat subscribes to fetchList only if cacheList completes without emitting.
        // firstOrError errors if neither source emits.
        return Observable.concat(cacheList, fetchList)
            .firstOrError()
            .toObservable()
            .map {
                // The emitted value is discarded and the page is reread from the cache map, so the
                // result reflects what the consumer and mapper stored.
                getCachedMaterials(themePackageId, pageIndex)
            }.compose { applySchedulers(it) }
    }

    fun loadHomeTabList() {
        // Without a network connection the method returns early and no request is started.
        if (!NetWorkUtil.isNetWorkAvailable(getApplication())) {
            viewStatus.value = HomeViewStatus.NO_NETWORK
            return
        }
        viewStatus.value = HomeViewStatus.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            // Both the coroutine timeout and the Rx timeout are 10 seconds. Any exception from the
            // blocking call becomes null.
            val data = withTimeoutOrNull(10000L){
                try {
                    HomeMaterialListRepository.getInstance()
                        .fetchMaterialPage("home_sort_2022_03")
                        .timeout(10000L, TimeUnit.MILLISECONDS)
                        .blockingFirst()
                }catch (e:Exception){
                    e.printStackTrace()
                    Timber.tag("素材标题").d("异常:$e")
                    null
                }
            }
            Timber.tag("素材标题").d("data:$data")
            // A null or empty result shows NO_NETWORK even when the network is up. An empty but
            // non-null list still replaces the tabs.
            val listValid = !data.isNullOrEmpty()
            viewStatus.value = if (listValid) {
                HomeViewStatus.SHOW_MATERIAL
            } else {
                HomeViewStatus.NO_NETWORK
            }
            if (data != null) {
                _homeTabListFlow.value = data
            }
        }
    }
}
