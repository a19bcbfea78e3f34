package com.sysalor.component.service.selfanalysis

import com.sysalor.component.util.AutoServiceUtil

/**
 * The app's own analytics, through the AnalysisService the app registers.
 */
object AnalysisWrap {
    private val service by lazy { AutoServiceUtil.load(AnalysisService::class.java) }

    suspend fun uploadAnalysis(platId: String, func: String, type: String) {
        service?.uploadAnalysis(platId, func, type)
    }

    /** The labels joined with "_", as the other analytics events are. */
    suspend fun uploadAiToolsAnalysis(vararg toolInfo: String) {
        service?.uploadAiAnalysis(toolInfo.joinToString("_"))
    }
}
