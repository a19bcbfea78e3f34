package com.sysalor.material.data.local

import com.sysalor.material.bean.db.MaterialPackageBean
import app.material.themepkg.ThemePackageRepository
import com.google.gson.Gson

class MaterialLocalDataByNormal {

    fun getPackageJson(themeId: String, pic: String): String {
        val packageBean: MaterialPackageBean? = ThemePackageRepository.getInstance().findPackageByPicture(themeId, pic)
        // An empty string, not null, signals that no package matched this theme and picture.
        return if (packageBean != null) Gson().toJson(packageBean) ?: "" else ""
    }

    companion object {
        private val instance = lazy {
            MaterialLocalDataByNormal()
        }

        fun getInstance(): MaterialLocalDataByNormal {
            return instance.value!!
        }
    }
}
