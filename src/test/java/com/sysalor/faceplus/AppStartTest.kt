package com.sysalor.faceplus

import app.aiservice.AiServiceConfig
import app.analysis.service.AnalysisServiceImpl
import app.analytics2.FaceJoyAnalytics
import app.analytics2.FirebaseAnalyticsEntity
import app.init2.SdkInitService
import app.init2.SdkInitServiceImpl
import app.language.LanguageUpdater
import app.share.ShareLogTree
import com.appsflyer.AppsFlyerLib
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdmobLoader
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.config.AdCallbacks
import com.sysalor.ad.config.AdConfigStore
import com.sysalor.ad.loader.AdLoader
import com.sysalor.common.BaseContext
import com.sysalor.common.analytics.analysis
import com.sysalor.common.analytics.analyticsEntities
import com.sysalor.common.util.SPUtil
import com.sysalor.component.service.selfanalysis.AnalysisService
import com.sysalor.component.util.AutoServiceUtil
import com.sysalor.faceplus.ad.AdStrategyImpl
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.repository.AppDataInfoRepository
import com.sysalor.faceplus.init.ContextInit
import com.sysalor.faceplus.init.MaterialLanguageChange
import com.sysalor.material.MaterialManager
import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun appStartsEveryInit() {
        assertSame(app, App.getApp())
        assertSame(app, BaseContext.context)
        assertSame(app, com.sysalor.faceswap.FaceSwapLib.context)
        assertEquals("https://api.example/", BaseContext.baseUrl)
        assertEquals("21", BaseContext.appType)
        assertTrue(BaseContext.isGlobal)
        assertEquals("googleplay", BaseContext.flavorChannel)
        SPUtil.setSP("SP_USER_ID", "u42")
        ContextInit().initialize(app)
        assertEquals("u42", BaseContext.userId)

        val configure = AdConfigure.getInstance()
        assertSame(app, configure.context)
        assertTrue(configure.adResource is LanguageUpdater)
        assertSame(AdStrategyImpl.getInstance(), configure.strategy)
        assertTrue(configure.adStateListener is AdCallbacks)
        assertTrue(MaterialManager.instance.contextHandler is MaterialLanguageChange)
        waitFor { AiServiceConfig.skyModelHolder != null }
        assertEquals("GOOGLEPLAY", AiServiceConfig.channelName)
        assertEquals("tencent", AiServiceConfig.cncupChannel)
        assertEquals(3, AiServiceConfig.aiFunActions.size)
        assertEquals(0, AdConfigStore.getInstance().adConfig!!.length())

        assertTrue(AutoServiceUtil.load(SdkInitService::class.java) is SdkInitServiceImpl)
        assertTrue(AutoServiceUtil.load(AdLoader::class.java) is AdmobLoader)
        assertTrue(AutoServiceUtil.load(AnalysisService::class.java) is AnalysisServiceImpl)
        assertTrue(MaterialManager.instance.analytics is FaceJoyAnalytics)
        assertTrue(EnjoyStaInternal.getInstance().getUuid(true).isNotEmpty())
        assertTrue(Timber.forest().any { it is ShareLogTree })

        assertTrue(app.isShowSplash)
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(app), SPUtil.getSP("SP_APPS_FLYER_REFERRER_CUSTOM_ID", ""))

        assertTrue(analyticsEntities.any { it is FirebaseAnalyticsEntity })
        analysis(app, "设置", "打开")
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("设置_打开 ") })
    }

    @Test
    fun shownAdsCountAgainstTheStrategy() {
        val strategy = AdStrategyImpl.getInstance()
        runBlocking { strategy.getAdStrategyMap() }
        val onAdShow = (AdConfigure.getInstance().adStateListener as AdCallbacks).onAdShow!!
        val ad = AdBean("freeplan_refresh_ad", "interstitial", "admob", "id")
        val today = AppDataInfoRepository.getInstance()
        runBlocking { today.initTodayInfo() }

        // The placement allows 2 shows (ad/GPAdStrategy.json); each show also counts in today's row.
        for (shown in 1..2) {
            assertTrue(strategy.canShow(ad.placement))
            onAdShow(ad)
            waitFor { runBlocking { today.getTodayData()!!.showInterstitialCount } == shown }
        }
        assertEquals(2, strategy.showCounts[ad.placement])
        assertFalse(strategy.canShow(ad.placement))
        assertFalse(strategy.canShow("no_such_placement"))

        strategy.showCounts.clear()
        app.setVip(true)
        assertFalse(strategy.canShow(ad.placement))
        assertFalse(strategy.canLoad(ad.placement))
        app.setVip(false)
    }

    @After
    fun closeDatabase() {
        FaceJoyDatabase.instance?.close()
        FaceJoyDatabase.instance = null
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
