/*
 * Finds a stored material package by theme id and picture through ThemePackageRepository. It
 * returns that package as Gson JSON, or the file of its first material. When no match is found,
 * both return an empty string rather than null. One shared, lazily built instance serves all
 * callers.
 */
package com.sysalor.material.data.local

import com.sysalor.material.bean.db.MaterialPackageBean
import app.material.themepkg.ThemePackageRepository
import com.google.gson.Gson

class MaterialLocalDataByNormal {

    fun getPackageJson(themeId: String, pic: String): String {
        val packageBean: MaterialPackageBean? = ThemePackageRepository.getInstance().findPackageByPicture(themeId, pic)
        return if (packageBean != null) Gson().toJson(packageBean) ?: "" else ""
    }

    /**
     * Index syntax, so instance[themeId, pic] gives the same JSON as getPackageJson.
     */
    operator fun get(themeId: String, pic: String) = getPackageJson(themeId, pic)

    /**
     * The local file of the material whose picture matches pic; "" when it is not downloaded.
     */
    fun getPicturePath(themeId: String, pic: String): String =
        ThemePackageRepository.getInstance().findPackageByPicture(themeId, pic)?.materialBeans?.firstOrNull()?.pic ?: ""

    companion object {
        private val instance = lazy {
            MaterialLocalDataByNormal()
        }

        @JvmStatic
        fun getInstance(): MaterialLocalDataByNormal {
            return instance.value!!
        }
    }
}
