/*
 * Holds process-wide settings for the AI service and starts loading two segmentation models in the
 * background. Call initialize first, because it stores the context that both loader tasks read. It
 * then queues one task per model on the shared executor. Any load failure is printed and
 * swallowed, so callers get no signal that a model is missing.
 */
package app.aiservice

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalysisReporter
import app.segmentation.SegmentationModelFactory
import app.util.retouch.ThreadPools
import com.sysalor.aiservice.api.AiFunAction
import org.wysaid.myUtils.CutOutSkyMobile

@SuppressLint("StaticFieldLeak")
object AiServiceConfig {

    /**
     * Reading this before initialize has run throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    var channelName: String? = null
    var language: String? = null
    var cncupChannel: String = "cncup"
    var serviceUrl: String = "https://api.service.example/"
    var mattingStyle: String = "matting"
    var skyModelHolder: AnalysisReporter? = null
    var aiFunActions: MutableList<AiFunAction> = mutableListOf()

    var ready: Boolean = false

    @JvmStatic
    fun initialize(context: Context, lang: String, channelName: String, skyModel: String, serviceUrl: String) {
        this.context = context
        language = lang
        this.channelName = channelName
        this.serviceUrl = serviceUrl
        // Both tasks are queued only after context is assigned, so each load sees it. Whether the
        // two run in parallel depends on the executor.
        ThreadPools.executor.execute { loadMattingModel() }
        ThreadPools.executor.execute { loadSkyModel(skyModel) }
    }

    private fun loadMattingModel() {
        try {
            val model = SegmentationModelFactory.getInstance(0)
            model.load(context)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun loadSkyModel(skyModel: String) {
        try {
            val model = SegmentationModelFactory.getInstance(1)
            // Instance 1 must be a CutOutSkyMobile. Any other type throws a ClassCastException,
            // which the catch below absorbs.
            val sky = model as CutOutSkyMobile
            // The path is set before load so that load reads the skyModel value passed to
            // initialize.
            sky.modelPath = skyModel
            sky.load(context)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
