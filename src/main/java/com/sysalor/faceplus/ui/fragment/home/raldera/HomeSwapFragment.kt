/*
 * Drives the home face-swap screen from two activity-scoped view models. initView clones the root
 * constraints, wires click listeners, registers the video view model and enqueues its swap work,
 * then launches collectors: one per flow, plus two more on the job state. Job state codes update
 * the status text, the progress label, the animation and a one-off report call. The VIP card flow
 * moves the category list between anchors. Tapping the tips panel in state 5 may first show a
 * full-screen ad through a broadcast receiver held in adReceiver, which is released when the ad
 * closes or in onDestroyView.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.net.TokenHolder
import app.navigation.result.VipLauncher
import com.bumptech.glide.Glide
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ad.preloadAd
import com.sysalor.faceplus.api.FaceJoyApi
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.sysalor.faceplus.ui.activity.ProgressActivity
import com.sysalor.faceplus.ui.activity.settings.SettingsActivity
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity
import com.sysalor.faceplus.ui.fragment.home.HomeFragment
import com.sysalor.faceplus.viewmodels.home.HomeFragmentViewModel
import com.sysalor.faceplus.viewmodels.video.VideoRaldeRaViewModel
import common.modules.ad.base.listener.AdListener
import kotlinx.android.synthetic.main.fragment_home_swap.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeSwapFragment : HomeFragment(), View.OnClickListener {
    /**
     * activityViewModels scopes both view models to the host activity, so this fragment shares
     * their state with any other fragment of that activity that asks for the same types.
     */
    private val homeViewModelHolder by activityViewModels<HomeFragmentViewModel>()
    private val videoViewModelHolder by activityViewModels<VideoRaldeRaViewModel>()

    fun getHomeViewModel(): HomeFragmentViewModel {
        return homeViewModelHolder
    }

    fun getVideoViewModel(): VideoRaldeRaViewModel {
        return videoViewModelHolder
    }

    //vip card
    private var vipSubscriptionLauncher = VipLauncher(this, VipMainSubscriptionActivity::class.java)
    private val vipPropagandaLauncher = VipLauncher(this, VipPropagandaActivity::class.java)

    /**
     * Set only when a cached "faceswap_save" ad is about to be shown; its close listener runs the
     * export and then clears it.
     */
    private var adReceiver: AdBroadcastReceiver? = null

    /**
     * Nulls the field even when unregisterReceiver throws, so a failed unregister leaves no stale
     * reference, and any later call becomes a no-op.
     */
    private fun unregisterAdReceiver() {
        try {
            adReceiver?.let {
                activity?.unregisterReceiver(it)
                adReceiver = null
            }
        } catch (e: Throwable) {
            adReceiver = null
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_swap
    }

    override fun getVipShowAnalyticsId(): Int {
        return R.string.anal_home_vip_show
    }

    override fun onPageShown() {

    }

    override fun onPageHidden() {

    }

    override fun onDataLoaded() {

    }

    /**
     * Holds the root layout's constraints so each VIP flow emission changes only the category
     * list's top anchor and re-applies the rest unchanged.
     */
    private val constraintSet = ConstraintSet()

    override fun initView(rootView: View) {
        // Must run before the VIP collector below, which connects and applies this set; without
        // the clone, applyTo would push an empty set onto the root.
        constraintSet.clone(cl_home_fragment_root)

        cl_face_swap_tips?.isGone = true
        cl_face_swap_tips?.setOnClickListener(this)
        iv_setting?.setOnClickListener(this)
        iv_vip?.setOnClickListener(this)
        iv_close_vip_card?.setOnClickListener(this)
        cl_vip_card?.setOnClickListener(this)
        // register comes before enqueueSwapWork, and both run on each initView call, before any
        // collector starts.
        videoViewModelHolder.register()
        videoViewModelHolder.enqueueSwapWork()

        // launchWhenStarted suspends collection while the fragment is below STARTED, so layout
        // changes are applied only while it is visible.
        lifecycleScope.launchWhenStarted {
            homeViewModelHolder.showVipCardFlow.collect {
                if (it) {
                    // true anchors the category list under the VIP card; false anchors it directly
                    // under the settings icon, closing the card's gap.
                    constraintSet.connect(fragment_material_category.id, ConstraintSet.TOP, cl_vip_card.id, ConstraintSet.BOTTOM)
                } else {
                    constraintSet.connect(fragment_material_category.id, ConstraintSet.TOP, iv_setting.id, ConstraintSet.BOTTOM)
                }
                val changeBounds = ChangeBounds()
                changeBounds.interpolator = FastOutSlowInInterpolator()
                // The transition must begin before applyTo so ChangeBounds records the old bounds
                // and animates to the new ones.
                TransitionManager.beginDelayedTransition(cl_home_fragment_root, changeBounds)
                constraintSet.applyTo(cl_home_fragment_root)
            }
        }

        lifecycleScope.launch {
            val freeTrialInfo = tv_vip_card_free_trial
            freeTrialInfo?.text = homeViewModelHolder.getVipCardFreeTrialInfo()
        }

        lifecycleScope.launchWhenStarted {
            videoViewModelHolder.iconFlow.collect {
                if (it.isNotEmpty()) {
                    // An empty icon value is skipped, so the last loaded image stays in place.
                    Glide.with(this@HomeSwapFragment).load(it).into(iv_face_material_image)
                }
            }
        }

        lifecycleScope.launch {
            // States 1 and 2 share one label, while 3, 4 and 5 each get their own; every other
            // value, including 6, clears the text.
            videoViewModelHolder.jobStateFlow.map {
                when (it) {
                    in 1..2 -> App.getApp().getString(R.string.p380)
                    3 -> App.getApp().getString(R.string.p381)
                    4 -> App.getApp().getString(R.string.p382)
                    5 -> App.getApp().getString(R.string.p383)
                    else -> ""
                }
            }
                .collect {
                    tv_job_state?.text = it
                }
        }
        lifecycleScope.launch {
            videoViewModelHolder.progressFlow.collect {
                // A progress value of 42 shows as "42%".
                tv_job_state_progress?.text = "${it}%"
            }
        }
        // Per the code's own notes, 5 means success and 6 means failure. Both hide the progress
        // label, but only 6 shows a toast and clears records. Any other state shows progress and
        // restarts the frame animation.
        lifecycleScope.launchWhenStarted {
            videoViewModelHolder.jobStateFlow.collect {
                when (it) {
                    5 -> {//成功
                        tv_job_state_progress?.isGone = true
                        iv_anim.setImageResource(R.drawable.ic_home_job_anim_4)
                    }
                    6 -> {//失败
                        tv_job_state_progress?.isGone = true
                        ToastUtil.longBottom(R.string.p204)
                        videoViewModelHolder.clearRecords()
                    }
                    else -> {
                        tv_job_state_progress?.isVisible = true
                        iv_anim.setImageResource(R.drawable.anim_home_face_job)
                        (iv_anim.drawable as? AnimationDrawable)?.start()
                    }
                }
            }
        }
        // Each emitted 5 launches one report call on the IO dispatcher, separate from the UI
        // collector above, so the network call never blocks the UI update.
        lifecycleScope.launch {
            videoViewModelHolder.jobStateFlow.collect {
                if (it == 5) {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            FaceJoyApi.report("2", TokenHolder.token)
                        }
                    }
                }
            }
        }

        // Every emission waits 50 ms before the tips panel is shown or hidden. The delay runs
        // inside withContext(IO), then resumes on the caller's context for the view change.
        lifecycleScope.launch {
            videoViewModelHolder.jobRunningFlow.collect {
                withContext(Dispatchers.IO) {
                    delay(50)
                }
                cl_face_swap_tips?.isVisible = it
            }
        }
    }

    /**
     * After 400 ms the VIP card shows again only for users who are not VIP.
     */
    override fun paySuccess() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(400)
            }
            cl_vip_card?.isVisible = App.getApp().isVip().not()
        }
    }

    override fun onClick(v: View?) {
        // A null view falls back to id 12. It returns early when ClickUtil reports a repeat click
        // within the 500 window passed.
        if (ClickUtil.isFastDoubleClick(v?.id ?: 12, 500)) {
            return
        }
        when (v?.id) {
            R.id.cl_face_swap_tips -> {
                when (videoViewModelHolder.jobStateFlow.value) {
                    5 -> {
                        // Deferred export step: it cancels notification 9877, clears the view
                        // model's records, then on IO starts ExportActivity with request code
                        // 10016 if resultUriFlow holds a value.
                        val function: () -> Unit = {
                            lifecycleScope.launch {
                                NotificationManagerCompat.from(requireContext()).cancel(9877)
                                videoViewModelHolder.clearRecords()
                                withContext(Dispatchers.IO) {
                                    videoViewModelHolder.resultUriFlow.value?.apply {
                                        ExportActivity.start(requireContext(), 10016, this.toUri())
                                    }
                                }
                            }
                        }
                        // The ad path runs only when the placement is configured and a cached
                        // result exists; otherwise the export step runs at once.
                        if (AdManager.getInstance().isConfigured("faceswap_save")) {
                            val result = AdManager.getInstance().getAdCache("faceswap_save")
                            if (result != null) {
                                // The receiver is registered under "preview" before the ad is
                                // shown, matching the AdListener tag. Its close callback runs the
                                // export, preloads the next ad and unregisters itself.
                                val receiver = AdBroadcastReceiver.register(requireActivity(), "preview")
                                adReceiver = receiver
                                receiver.addAdListener {
                                    onAdClose {
                                        function.invoke()
                                        this@HomeSwapFragment.preloadAd("faceswap_save")
                                        unregisterAdReceiver()
                                    }
                                }
                                AdLoad.showFullScreenAd(adResult = result, adListener = AdListener("preview"))
                            } else {
                                function.invoke()
                            }
                        } else {
                            function.invoke()
                        }
                    }
                    // A tap in state 6 does nothing.
                    6 -> {

                    }
                    else -> {
                        // Any state other than 5 or 6 logs the click and opens ProgressActivity.
                        context?.analysis(R.string.anal_video_face_swap_home_async_click)
                        requireContext().apply {
                            startActivity(Intent(this, ProgressActivity::class.java))
                        }
                    }
                }

            }
            R.id.iv_setting -> {
                requireContext().apply {
                    startActivity(Intent(this, SettingsActivity::class.java))
                }
            }
            R.id.iv_vip -> {
                // Click position 10010 goes into the launch extras. On return, the VIP card is
                // hidden if the user became VIP.
                vipSubscriptionLauncher.launch(
                    Intent().putExtras(bundleOf("intent_click_position" to 10010))
                ) {
                    cl_vip_card?.isVisible = App.getApp().isVip().not()
                }
            }
            R.id.iv_close_vip_card -> {
                context?.analysis(
                    R.string.anal_home,
                    R.string.anal_vip_show,
                    R.string.anal_close_btn_click
                )
                // Calls showVipCard on the shared home view model, whose showVipCardFlow drives
                // the constraint collector in initView.
                homeViewModelHolder.showVipCard()
            }
            R.id.cl_vip_card -> {
                context?.analysis(R.string.anal_home, R.string.anal_vip_show, R.string.anal_click)
                // Same as the VIP icon, but it passes click position 10012 and opens the promotion
                // screen.
                vipPropagandaLauncher.launch(
                    Intent().putExtras(bundleOf(
                        "intent_click_position" to 10012
                    ))
                ) {
                    cl_vip_card?.isVisible = App.getApp().isVip().not()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregisters before super so a pending ad receiver does not outlive the fragment's view.
        unregisterAdReceiver()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a user who became VIP elsewhere triggers showVipCard when
        // returning here.
        if (App.getApp().isVip()) {
            homeViewModelHolder.showVipCard()
        }
    }
}
