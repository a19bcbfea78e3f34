package com.sysalor.material.util

import android.app.Activity
import android.content.Intent
import com.sysalor.material.bean.db.MaterialPackageBean
import timber.log.Timber

/**
 * 素材中心返回给调用页的结果（类型，素材包）
 */
object ResultData {
    val resultData = arrayListOf<Pair<Int, MaterialPackageBean>>()

    fun addResultData(type: Int, bean: MaterialPackageBean) {
        resultData.add(type to bean)
    }

    /** Set when materials were downloaded or deleted in the center, so its caller reloads them. */
    var isUpdate = false

    fun clearResultData() {
        resultData.clear()
        isUpdate = false
    }

    fun updateMaterialChangeStatusToUpdate() {
        isUpdate = true
    }
}

/** Hands the results to the page that opened this one and closes it. */
fun Activity.resultData() {
    setResult(Activity.RESULT_OK, Intent().putExtra("material_result_data", ArrayList(ResultData.resultData)))
    finish()
}

fun log(msg: String) = Timber.tag("material").d(msg)
