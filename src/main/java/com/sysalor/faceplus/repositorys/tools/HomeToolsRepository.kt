package com.sysalor.faceplus.repositorys.tools

import app.theme.map.ThemeToAiToolMapper
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.bean.tools.AiToolsDbBean
import io.reactivex.Observable

class HomeToolsRepository() {
    /**
     * Single lazily created instance; the class holds no state.
     */
    companion object {
        val instance by lazy { HomeToolsRepository() }
    }

    /** The tools listed in the theme packages of type api, one per described theme. */
    @Suppress("UNCHECKED_CAST")
    fun fetchToolsFromApi(api: String): Observable<List<AiToolsDbBean>> =
        FaceJoyApi.getThemePackageList(api, 1, 50).map { ThemeToAiToolMapper.instance.apply(it) as List<AiToolsDbBean> }
}
