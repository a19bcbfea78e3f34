/*
 * Wraps ThemePackageRepository package queries behind one lazily built shared instance, either
 * mapping each emitted result to a Gson JSON string or passing the Observable through unchanged.
 */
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

    /**
     * Same repository call as loadMaterialJson, with page and size in the two Int slots and no
     * JSON mapping.
     */
    fun getMaterialPackageList(api: String, page: Int, size: Int) =
        ThemePackageRepository.getInstance().getMaterialPackages(api, page, size)

    companion object {
        private val instance = lazy { MaterialServiceData() }

        fun getInstance(): MaterialServiceData {
            return instance.value!!
        }
    }
}
