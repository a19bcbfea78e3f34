package com.sysalor.material.util

import com.sysalor.material.bean.db.MaterialPackageBean

/**
 * 素材中心返回给调用页的结果（类型，素材包）
 */
object ResultData {
    val resultData = arrayListOf<Pair<Int, MaterialPackageBean>>()

    fun addResultData(type: Int, bean: MaterialPackageBean) {
        resultData.add(type to bean)
    }
}
