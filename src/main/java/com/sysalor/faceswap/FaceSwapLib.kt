/*
 * Holds a process-wide context, language and channel that init sets, and wraps analytics calls.
 * Each wrapper catches any Throwable and logs it, so a failed upload or an uninitialized context
 * never reaches the caller.
 */
package com.sysalor.faceswap

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.sysalor.common.analytics.analysis
import com.sysalor.component.service.selfanalysis.AnalysisWrap

@SuppressLint("StaticFieldLeak")
object FaceSwapLib{
    /**
     * Reading this before init throws; the try blocks below catch that and log it instead of
     * crashing.
     */
    lateinit var context : Context
    var language: String = "zh_CN"
    var channel: String = "GOOGLEPLAY"


    fun init(context: Context, language: String, channel: String) {
        this.context = context
        this.language = language
        this.channel = channel
    }



    fun analysis(event : String){
        try {
            // The two-argument call resolves to the imported top-level analysis function, not to
            // this method.
            analysis(context, event)
        }catch (e: Throwable){
            Log.e("swap_face", "FaceSwapLib 没有初始化 context为空")
        }
    }

    suspend fun selfAnalysis(platId: String, func: String,type: String) {
        try {
            AnalysisWrap.uploadAnalysis(platId, func, type)

            // The debug line is only written when the upload returns without throwing.
            Log.d("self_analysis", "platId = $platId func = $func type = $type")

        }catch (e: Throwable){
            Log.d("self_analysis", "info = ${e}")
            Log.e("self_analysis", "FaceSwapLib 没有初始化 context为空")
        }
    }


    suspend fun aiToolsSelfAnalysis(toolInfo: Array<String>) {
        try {
            AnalysisWrap.uploadAiToolsAnalysis(*toolInfo)
        }catch (e: Throwable){
            Log.d("自家埋点上报", "info = ${e}")
            Log.e("自家埋点上报", "FaceSwapLib 没有初始化 context为空")
        }
    }
}
