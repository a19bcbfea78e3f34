package com.sysalor.material.data.service

import app.material.themepkg.ThemePackageRepository
import com.google.gson.Gson
import io.reactivex.Observable

class MaterialServiceData {

    fun loadMaterialJson(materialApi: String, packageId: Int, categoryId: Int): Observable<String> {
        return ThemePackageRepository.getInstance().getMaterialPackages(materialApi, packageId, categoryId)
            .map {
                Gson().toJson(it)
            }
    }

    companion object {
        private val instance = lazy { MaterialServiceData() }

        fun getInstance(): MaterialServiceData {
            return instance.value!!
        }
    }
}
