/*
 * An RxJava Function that turns stored packages into BaseMaterial items. For each item it looks up
 * the first material's pic in the music repository by themeId, and marks the item present when a
 * local file is found.
 */
package app.material.bean

import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.repositorys.dynamic.MusicRepository
import com.sysalor.material.bean.db.MaterialPackageBean
import io.reactivex.functions.Function
import util.ext.toBaseMaterials

/**
 * One music entry per package; a package already downloaded is marked present and points at its file.
 */
class MaterialPackageMapper(private val musicRepository: MusicRepository) : Function<List<MaterialPackageBean>, List<BaseMaterial>> {
    override fun apply(list: List<MaterialPackageBean>): List<BaseMaterial> = list.toBaseMaterials().onEach { material ->
        val music = material.materialPackageBean?.materialBeans?.firstOrNull() ?: return@onEach
        val path = musicRepository.getLocalPath(material.materialPackageBean?.themeId ?: "", music.pic ?: "")
        // An empty path means no local file, so pic and exist keep the values the conversion gave
        // them.
        if (path.isNotEmpty()) {
            music.pic = path
            material.exist = true
        }
    }
}
