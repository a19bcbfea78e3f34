/*
 * Runs the splash screen's startup work and decides whether to show a subscription page. init
 * starts three independent coroutines in viewModelScope: version and daily-entry bookkeeping then
 * remote config, user id and purchase and plan refreshes, and guide material downloads. Their only
 * shared state is todayCounted, which isShowVipPropaganda waits on, so init must run before that
 * call or it stays suspended.
 */
package com.sysalor.faceplus.viewmodels.splash

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.material.guide.DownloadDoneLogger
import app.material.guide.DownloadProgressLogger
import app.material.guide.ErrorPrinter
import app.material.guide.GuideDownloadStarter
import app.material.guide.GuidePackageParser
import com.sysalor.faceplus.App
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.db.repository.AppDataInfoRepository
import com.sysalor.faceplus.pay.google.FaceJoyPay
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.home.MaterialWatermarkRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.repositorys.splash.GuideRepository
import com.sysalor.faceplus.repositorys.splash.SplashRepository
import com.sysalor.faceplus.viewmodels.LifecycleAndroidViewModel
import com.sysalor.material.data.service.MaterialServiceData
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ext.applySchedulers
import java.io.File

class SplashViewModel(application: Application) : LifecycleAndroidViewModel(application) {
    /**
     * Can complete at most once, so calling init again leaves it in the completed state.
     */
    private val todayCounted = CompletableDeferred<Unit>()

    fun init() {
        viewModelScope.launch {
            SplashRepository.getInstance().updateAppVersion()
            AppDataInfoRepository.getInstance().initTodayInfo()
            // Completed only after initTodayInfo returns, so the count read later includes this
            // start; if an earlier call throws, it stays pending.
            todayCounted.complete(Unit)
            RemoteConfig.getInstance().fetchConfig()
        }

        // 加载用户id，会员信息接口
        viewModelScope.launch {
            FaceJoyApi.instance.updateUserId()
            FaceJoyPay().queryMyPurchases()
            AppRemoteConfig.getInstance().fetchRemoteList()
            //免费套餐信息
            FreePlanInfoRepository.getInstance().updateFreePlanConfig()
        }

        // 找片引导加载素材
        viewModelScope.launch {
            /* Materials Service */
            MaterialWatermarkRepository.getInstance().downloadWatermark()

            // The app's private files directory followed by DCIM/FaceJoy/temp.
            val savePath = App.getApp().filesDir.absolutePath + File.separator + "DCIM/FaceJoy/temp"
            FaceJoyApi.instance.downloadFileByKey("Guide_Default_BG", savePath, "Guide_Default_BG")

            GuideRepository.getInstance()
            // Each emitted material list is parsed into a guide package, then all downloads start
            // with no concurrency limit and errors are not delayed; progress, errors and
            // completion are only logged.
            MaterialServiceData.getInstance().loadMaterialJson("newbie_guide_default_pic_2022", 1, 10)
                    .map(GuidePackageParser())
                    .flatMap(GuideDownloadStarter(), false, Int.MAX_VALUE)
                    .compose { applySchedulers(it) }
                    .subscribe(DownloadProgressLogger(), ErrorPrinter(), DownloadDoneLogger(), Functions.emptyConsumer())
        }
    }

    /**
     * Runs the repository lookup on the IO dispatcher so a main-thread caller is not blocked.
     */
    suspend fun queryIsVip(): Boolean = withContext(Dispatchers.IO) {
        return@withContext SplashRepository.getInstance().queryIsVip()
    }

    suspend fun isShowVipPropaganda(isVip: Boolean): Boolean {
        // The entry count is tested after this start has been counted.
        todayCounted.await()
        // With no record for today, no page is shown.
        val today = AppDataInfoRepository.getInstance().getTodayData() ?: return false
        val isRcVip = GooglePayManager.getInstance().queryIsVip()

        // Example: the first start today gives an entry count of 1, and if both vip checks are
        // false the result is true; a second start (count 2) or either vip flag gives false.
        return today.number_of_entries == 1 && !isVip && !isRcVip //非会员 展示订阅页
    }
}
