/*
 * Builds an in-memory font material package around one font file path: a package bean holding a
 * single material bean whose pic is the file's absolute path, so the font can be passed around
 * like other material packages.
 */
package com.sysalor.material.repositorys.importfont

import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.MaterialCategory
import java.io.File

class ImportFontRepository {
    companion object {
        val instance: ImportFontRepository by lazy {
            ImportFontRepository()
        }
    }

    fun createImportFontPackage(importFontPath: String): MaterialPackageBean {
        val importFile = File(importFontPath)

        // The packageBean label lets the inner apply copy the package's adLock and categoryId,
        // since a plain this there means the material bean.
        val importFontPackage = MaterialPackageBean().apply packageBean@{
            this.adLock = 0
            this.categoryId = MaterialCategory.Font.categoryid
            this.themePackageId = "import_font"
            // Ids come only from the file name, so /sdcard/a.ttf gives import_font_a.ttf;
            // same-named files in different folders share ids.
            this.themeId = "import_font_" + importFile.name
            this.themePackageTitle = importFile.name
            this.materialBeans =
                arrayListOf(
                    MaterialDbBean().apply {
                        this.adLock = this@packageBean.adLock
                        this.id = "import_font_" + importFile.name
                        this.pic = importFile.absolutePath
                        this.titleBgColor = "#FC5730"
                        this.categoryId = this@packageBean.categoryId
                        this.themeTitle = importFile.name
                    }
                )
        }

        return importFontPackage
    }
}
