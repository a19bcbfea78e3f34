package util.ext

import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.material.bean.db.MaterialPackageBean

/**
 * 每个素材包一个素材条目
 */
fun List<MaterialPackageBean>.toBaseMaterials(): MutableList<BaseMaterial> =
    mapTo(mutableListOf()) { BaseMaterial().apply { materialPackageBean = it } }
