package com.sysalor.common.analytics

/**
 * Materials already counted in the analytics of the current editing session.
 */
class AnalyticsCache private constructor() {
    private val materialAnalRecord = HashSet<String>()

    fun clearAllMaterialAnalRecord() {
        materialAnalRecord.clear()
    }

    companion object {
        val instance by lazy { AnalyticsCache() }
    }
}
