/*
 * Shows a dialog that offers a rewarded ad and reports whether the reward was earned. initView
 * registers a broadcast receiver: its reward callback sets rewardGranted and, for a free-plan
 * request, credits rewardCount uses to the repository; its close callback dismisses the dialog and
 * passes rewardGranted to onRewardResultListener. A cached rewarded interstitial starts a
 * countdown that calls showRewardAd by itself, while a rewarded video waits for the play button.
 * showRewardAd plays the cached ad, or loads one behind a loading dialog with a 15-second timeout
 * and calls itself again once loading succeeds.
 */
package com.sysalor.faceplus.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.AdResult
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ToastUtil
import com.sysalor.faceplus.R
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.base.BaseDialogFragment
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.faceplus.viewmodels.home.HomeViewModel
import common.modules.ad.base.listener.AdListener
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import app.ui.dialog.callbacks.FreePlanRewardDismissListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FreePlanRewardDialog : BaseDialogFragment(), View.OnClickListener {

    private val freePlanViewModel by viewModels<FreePlanViewModel>()
    private val homeViewModel by activityViewModels<HomeViewModel>()

    /**
     * Defaults to true when the argument is missing; when false, no uses are credited and the
     * title is replaced with p368.
     */
    private var isAddFreePlanRequest = true
    /**
     * Starts from the placement's cache in initView and is replaced by a freshly loaded ad in
     * showRewardAd.
     */
    private var loadedAd: AdResult.SuccessAdResult? = null
    var loadingDialog: LoadingDialog? = null
    private var adPlacementId = "freeplan_refresh_ad"

    // 添加任务引用，用于取消
    var loadAdJob: Job = Job()
    private var rewardCountDownJob: Job? = null
    /**
     * Starts as a plain Job, so the load collector can call cancel() on it before any timeout has
     * been launched.
     */
    private var countDownJob: Job = Job()

    var onRewardResultListener: ((Boolean) -> Unit)? = null
    /**
     * Uses credited per reward: 1 for a rewarded interstitial, or the remote config value (default
     * 1) for a rewarded video.
     */
    private var rewardCount = 1
    /**
     * Only the reward callback sets this; the close callback reads it to choose the analytics
     * event, the listener result and the tutorial flag.
     */
    private var rewardGranted = false
    private var adReceiver: AdBroadcastReceiver? = null
    /**
     * When true and a reward was earned, closing the ad sets showTutorial on the activity-scoped
     * HomeViewModel.
     */
    var refreshHomeOnReward = false

    override fun getLayoutId(): Int = R.layout.free_plan_reward_dialog

    override fun initView(view: View?) {
        isAddFreePlanRequest = arguments?.getBoolean("IS_ADD_FREE_PLAN_REQUEST") ?: true

        // The "free_plan" tag matches the one given to AdListener in showRewardAd; the receiver is
        // unregistered in onDestroy.
        adReceiver = AdBroadcastReceiver.register(requireActivity(), "free_plan").apply {
            addAdListener {
                this.onAdClose {
                    lifecycleScope.launch {
                        if (!rewardGranted) {
                            context?.analysis("激励广告_广告关闭")
                        }
                        // The result is delivered 800 ms after the ad closes, and only after
                        // dismiss() has been called.
                        delay(800)
                        dismiss()
                        // Example: the ad is watched to the end, so true is passed; if the ad is
                        // closed early, false is passed.
                        onRewardResultListener?.invoke(rewardGranted)
                        if (rewardGranted && refreshHomeOnReward) {
                            homeViewModel.showTutorial.value = true
                        }
                    }
                }

                this.onAdReward {
                    lifecycleScope.launch {
                        rewardGranted = true
                        context?.analysis("激励广告_解锁成功")

                        // The reward is still recorded in rewardGranted when no uses are credited,
                        // so the listener still receives true.
                        if (isAddFreePlanRequest) {
                            FreePlanInfoRepository.getInstance().addFreePlanAvailableCount(rewardCount)
                        }
                    }
                }
            }
        }

        context?.analysis("激励广告_页面打开")

        requireView().findViewById<AppCompatTextView>(R.id.tv_no_thanks)?.setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_play_btn)?.setOnClickListener(this)

        // The same default applies whether there are no arguments or the key is absent.
        adPlacementId = arguments?.getString("ad_placement_id", "freeplan_refresh_ad") ?: "freeplan_refresh_ad"

        if (!isAddFreePlanRequest) {
            val titleTextView = requireView().findViewById<AppCompatTextView>(R.id.tv_title)
            titleTextView.text = getString(R.string.p368)
        }

        // The cache is read only once; a null result sends a later play tap down the loading path
        // of showRewardAd.
        loadedAd = AdManager.getInstance().getAdCache(adPlacementId)

        lifecycleScope.launch {
            val ad = loadedAd
            // With no cached ad, no countdown is started, and the play button is the only way to
            // load one.
            if (ad == null) {
                // 广告未加载成功，显示简单文案
                val tvPlay = requireView().findViewById<AppCompatTextView>(R.id.tv_play)
                tvPlay?.text = getString(R.string.watch_short_video)
                return@launch
            }

            // 根据广告类型设置不同的文案和行为
            val isRewardedInterstitial = ad.adBean?.adType == "rewardedInterstitial"
            val isRewardedVideo = ad.adBean?.adType == "rewardedvideo"

            when {
                isRewardedInterstitial -> {
                    rewardCount = 1
                    if (isAddFreePlanRequest) {
                        val titleTextView = requireView().findViewById<AppCompatTextView>(R.id.tv_title)
                        titleTextView?.text = getString(R.string.z157, rewardCount)
                    }
                    // 激励插屏模式 - 直接显示文字 + 倒计时
                    rewardCountDownJob =
                        lifecycleScope.launchWhenResumed {
                            // onStart shows 3 at once, then 3, 2, 1 and 0 are emitted one second
                            // apart, so showRewardAd runs about four seconds after the dialog
                            // resumes.
                            flow {
                                for (i in 3 downTo 0) {
                                    delay(1000)
                                    emit(i)
                                }
                            }.onStart {
                                val tvPlay = requireView().findViewById<AppCompatTextView>(R.id.tv_play)
                                tvPlay?.text = getString(R.string.z110, 3)
                            }.onCompletion {
                                // onCompletion also runs when the countdown is cancelled
                                // (no-thanks tap, play tap, onDestroy); this check keeps the ad
                                // from showing in those cases.
                                if (currentCoroutineContext().isActive) {
                                    showRewardAd()
                                }
                            }.collect { count ->
                                val tvPlay = requireView().findViewById<AppCompatTextView>(R.id.tv_play)
                                tvPlay?.text = getString(R.string.z110, count)
                            }
                        }
                }

                isRewardedVideo -> {
                    rewardCount = AppRemoteConfig.instance.getIntViaDispatcher("Benefit_ad_rewarding_Count", 1)
                    if (isAddFreePlanRequest) {
                        val titleTextView = requireView().findViewById<AppCompatTextView>(R.id.tv_title)
                        // Uses z156 when more than one use is granted and z157 otherwise, with the
                        // count as the format argument.
                        titleTextView.text = getString(
                            if (rewardCount > 1) R.string.z156 else R.string.z157,
                            rewardCount
                        )
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.tv_play).text = getString(R.string.watch_short_video)
                }
            }
        }
    }

    private fun showRewardAd() {
        // A play tap during the countdown stops it here, so the countdown cannot trigger a second
        // showing.
        rewardCountDownJob?.cancel()
        val ad = loadedAd

        if (ad != null) {
            // 有广告，直接显示
            context?.analysis("激励广告_视频播放次数")
            AdLoad.showFullScreenAd(adResult = ad, adListener = AdListener("free_plan"))
        } else {
            // 无广告，显示加载弹窗
            loadingDialog = LoadingDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("outSideCancel", true)
                }
                dismissListener = FreePlanRewardDismissListener(this@FreePlanRewardDialog)
            }
            loadingDialog?.show(parentFragmentManager)

            // 设置15秒超时
            countDownJob =
                lifecycleScope.launch {
                    delay(15000)
                    // 超时后主动取消加载广告协程
                    loadAdJob.cancel()
                    loadingDialog?.dismiss()
                    ToastUtil.longBottom(R.string.a110)
                }

            // 记录加载广告的Job，以便在需要时可以取消
            loadAdJob =
                lifecycleScope.launch {
                    // 优先使用AdLoad持有的Activity，如果不存在则使用当前Fragment的Activity
                    val activity = AdLoad.getActivity() ?: requireActivity()
                    
                    // The first result cancels the timeout. On success, the recursive call finds
                    // loadedAd set and takes the showing branch, so the recursion is one level
                    // deep.
                    AdLoad.loadAd(activity, adPlacementId).collect { result ->
                        countDownJob.cancel() // 到达取消倒计时

                        if (result is AdResult.SuccessAdResult) {
                            // 加载成功，显示广告
                            loadedAd = result
                            loadingDialog?.dismiss()
                            showRewardAd() // 重新调用显示广告
                        } else {
                            // 加载失败
                            loadingDialog?.dismiss()
                            ToastUtil.longBottom(R.string.a110)
                        }
                    }
                }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // This path reports false and dismisses at once, with no 800 ms delay and no
            // repository change.
            R.id.tv_no_thanks -> {
                context?.analysis("激励广告_页面关闭")
                rewardCountDownJob?.cancel()
                onRewardResultListener?.invoke(false)
                dismiss()
            }

            R.id.cl_play_btn -> {
                showRewardAd()
            }
        }
    }

    /**
     * Outside touches are disabled here as well, so the dialog closes only through no-thanks or
     * the ad closing.
     */
    override fun onStart() {
        super.onStart()
        // Hijack the back key
        dialog?.setOnKeyListener(BackKeyListener.instance)
        dialog?.setCanceledOnTouchOutside(false)
    }

    private class BackKeyListener : DialogInterface.OnKeyListener {

        companion object {
            /**
             * One shared instance is enough because the listener holds no state.
             */
            val instance by lazy { BackKeyListener() }
        }

        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
            // Consuming the back key's release keeps the dialog from being cancelled; the press
            // and all other keys return false and pass through.
            return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }
    }

    override fun onDestroy() {
        // 取消倒计时任务
        rewardCountDownJob?.cancel()
        // 取消广播接收器
        adReceiver?.let {
            try {
                // Any exception from unregistering is swallowed, and adReceiver is cleared only
                // when unregistering succeeds.
                activity?.unregisterReceiver(it)
                adReceiver = null
            } catch (e: Exception) {
                // Ignore if already unregistered
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
