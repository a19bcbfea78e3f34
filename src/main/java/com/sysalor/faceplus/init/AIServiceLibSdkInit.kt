/*
 * Configures the AI service library when the SDK initializers run. initialize returns at once, and
 * the work runs later in a GlobalScope coroutine on the IO dispatcher, so the configuration may
 * not be in place when initialize returns. Inside that coroutine, the "model_sky" resource path is
 * requested first. The service config is then initialized with the device language/country and a
 * gateway URL, marked not ready, and given a vendor channel, matting style, action list and
 * analytics reporter.
 */
package com.sysalor.faceplus.init

import android.content.Context
import app.aiservice.AiServiceConfig
import app.analytics.AnalysisReporter
import app.init.SdkInitializer
import com.sysalor.aiservice.api.AiFunAction
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AppUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.repositorys.download.AppDownloadResourceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AIServiceLibSdkInit : SdkInitializer {
    override fun initialize(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            // The returned path is not used; the call only runs before the config is initialized.
            AppDownloadResourceRepository.getInstance().getResourcePath("model_sky", "model")
            val cnUrl = "https://gateway.example/"
            AiServiceConfig.initialize(
                context,
                AppUtil.getLanguageCountryUnderLine(context),
                "GOOGLEPLAY",
                "",
                cnUrl
            )
            // Set after initialize, so it overrides whatever initialize left in ready.
            AiServiceConfig.ready = false
            //切换供应商
            AiServiceConfig.cncupChannel = "tencent"
            AiServiceConfig.mattingStyle = "changefacepic"
            val actions = arrayOf(
                AiFunAction.ENERGY_DYNAMIC_FACE,
                AiFunAction.ENERGY_CHANGE_COLOR,
                AiFunAction.ENERGY_CHANGE_AGE
            )
            // Clearing before addAll leaves exactly these three actions, whatever the list held
            // before.
            AiServiceConfig.aiFunActions.clear()
            AiServiceConfig.aiFunActions.addAll(actions.asList())
            Timber.tag("AiService")
                .d("动态面部、改年龄、上色配置高速域名支持")
            // The reporter ignores its cxt argument and always reports the action with
            // App.getCxt().
            AiServiceConfig.skyModelHolder = AnalysisReporter { cxt, action ->
                analysis(
                    App.getCxt(),
                    action
                )
            }

        }
    }
}
