package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.CompositePageTransformer
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.view.AnimationView
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import app.home.adapter.BannerMaterialAdapter
import app.home.material.MaterialPreviewVideoProvider
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.ui.dialog.PreviewReportDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import app.navigation.result.VipIntLauncher
import com.sysalor.faceplus.view.face.FaceSwapAnimView
import com.sysalor.faceplus.viewmodels.home.HomeMaterialPreviewViewModel
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MaterialPreviewFragment : BaseFragment(), View.OnClickListener {

    /**
     * 预览素材图片列表PagerAdapter
     */
    private var previewAdapter: BannerMaterialAdapter? = null
    private var isLastItem = false
    private var isFirstItem = false
    private var hasNextItem = true
    private var hasPreviousItem = true
    private val vipActivityLauncher = VipIntLauncher(
        this@MaterialPreviewFragment,
        VipMainSubscriptionActivity::class.java
    )
    private val materialViewModel by activityViewModels<HomeMaterialViewModel>()
    private val previewViewModel by activityViewModels<HomeMaterialPreviewViewModel>()

    private var isMaterialLoaded = false

    private var successAdResult: AdResult.SuccessAdResult? = null

    override val layoutId: Int
        get() = R.layout.fragment_material_preview

    override fun initData() {}

    override fun initView(rootView: View) {
        clickPosition = arguments?.getInt("intent_click_position", 0) ?: 0

        materialViewModel.selectedMaterialFlow.let {
            val value = it.value
            val data = value?.second
            themePackageId = data?.materialPackageBean?.themePackageId ?: ""
            // Only the first entry of the package supplies the preview picture and title; a
            // non-null but empty materialBeans list makes get(0) throw here.
            previewPic = data?.materialPackageBean?.materialBeans?.get(0)?.pic ?: ""
            themeTitle = data?.materialPackageBean?.materialBeans?.get(0)?.themeTitle ?: ""
            // With no selected material this falls back to 1. The value is also the page number
            // for the next load-more request.
            initialPosition = value?.first ?: 1
        }
        requireView().findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_report)?.setOnClickListener(this)
        requireView().findViewById<FaceSwapAnimView>(R.id.cl_progress).onFinish = {
            goBack()
        }
        requireView().findViewById<FaceSwapAnimView>(R.id.cl_progress).cancel?.setOnClickListener(this)
        lifecycleScope.launch {
            initPreviewMaterialList()
        }
        // 首次进入时显示引导动画
        if (SPUtil.getSP("sp_first_enter_material_preview", true)) {
            SPUtil.setSP("sp_first_enter_material_preview", false)
            requireView().findViewById<AnimationView>(R.id.lav_guide_anim).playAnimation()
            requireView().findViewById<ConstraintLayout>(R.id.cl_guide_anim).visibility = View.VISIBLE
            // Returning true consumes the touch, so the first tap hides the overlay without
            // reaching the pager below it.
            requireView().findViewById<ConstraintLayout>(R.id.cl_guide_anim).setOnTouchListener { _, _ ->
                requireView().findViewById<AnimationView>(R.id.lav_guide_anim)?.cancelAnimation()
                requireView().findViewById<ConstraintLayout>(R.id.cl_guide_anim)?.visibility = View.GONE
                true
            }
        }
        if (AdLoad.hasAdConfig("Main_interface_banner")) {
            lifecycleScope.d {
                val adResult = AdLoad.loadAd("Main_interface_banner")
                if (adResult is AdResult.SuccessAdResult) {
                    // The result is kept so that pause, resume and destroy can be passed on to the
                    // same ad.
                    successAdResult = adResult
                    requireView().findViewById<LinearLayout>(R.id.ll_ad_content)?.addView(AdLoad.getAdView(adResult))
                }
            }
        }
    }

    override fun goBack() {
        // The callback runs before the base class handles going back.
        backCallback?.invoke()
        super.goBack()
    }

    private var backCallback: (() -> Unit)? = null

    // 点击位置
    private var clickPosition = 0

    private var themePackageId = ""

    private var previewPic = ""

    private var initialPosition = 1

    private var themeTitle = ""

    private suspend fun initPreviewMaterialList() {
        // "custom_bg_image" is the only package id passed to the watermark check as true.
        val showWatermark = previewViewModel.showWatermark(themePackageId == "custom_bg_image")
        previewAdapter = BannerMaterialAdapter(
            null,
            showWatermark,
            previewViewModel.getWatermarkPath(),
            requireContext()
        ).apply {
            onPageSelected = { position -> pageSelectItem(position) }
        }
        // When the adapter reports it is empty, there is nothing to preview and the screen closes.
        previewAdapter?.onEmptyCallback = { goBack() }
        previewAdapter?.onVideoStateChanged = { checkWatermarkInfo() }
        requireView().findViewById<Banner>(R.id.vp_preview)?.setAdapter(previewAdapter)
        // 垂直方向
        requireView().findViewById<Banner>(R.id.vp_preview)?.setOrientation(1)
        requireView().findViewById<Banner>(R.id.vp_preview)?.setPageTransformer(CompositePageTransformer())
        requireView().findViewById<Banner>(R.id.vp_preview)?.addOnPageChangeListener(PageChangeListener(this))
    }

    private fun pageSelectItem(position: Int) {
        // Any failure while switching pages is caught and printed, so a page change never takes
        // the screen down.
        try {
            // Every video is stopped before the new page is set up, so only the selected page can
            // go on to play.
            previewAdapter?.stopAllVideos()
            if (!previewAdapter?.dataList.isNullOrEmpty()) {
                previewAdapter?.let {
                    val data = it.getData(position)
                    Timber.tag("素材预览")
                        .b("pageSelectItem: dbBean 数量:${data.materialPackageBean?.materialBeans?.size}")
                    requireView().findViewById<AppCompatImageView>(R.id.iv_report).visibility =
                        if (!data.isCustomMaterial) View.VISIBLE else View.GONE
                    materialViewModel.previewMaterial.value = it.getData(position)
                    // An adapter with one item marks position 0 as both first and last.
                    isLastItem = position == it.dataList.size - 1
                    isFirstItem = position == 0
                    if (!isLastItem) {
                        hasNextItem = true
                    }
                    if (!isFirstItem) {
                        hasPreviousItem = true
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.tv_preview_name).visibility =
                        if (data.isCustomMaterial) View.GONE else View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tv_preview_name).text =
                        if (data.isVideoFaces) getString(R.string.p405) else getString(R.string.p217)
                    // 滑到最后一页时加载更多
                    if (requireView().findViewById<Banner>(R.id.vp_preview)?.currentItem ==
                        requireView().findViewById<Banner>(R.id.vp_preview)?.realCount
                    ) {
                        // The page requested is the counter's current value, and it only advances
                        // once a page has loaded. Starting from 1, the first load asks for page 1
                        // and the next one for page 2. A failed load leaves the counter unchanged,
                        // so the same page is asked for again next time.
                        val pageNo = initialPosition
                        // A new page is requested only while the adapter's load-more status is
                        // Complete.
                        if (previewAdapter?.loadMoreStatus == LoadMoreStatus.Complete) {
                            val disposable = materialViewModel.getMaterialList(themePackageId, pageNo)
                                .subscribe({ materials ->
                                    previewAdapter?.addData(materials)
                                    initialPosition++
                                }, {
                                    it.printStackTrace()
                                })
                            compositeDisposable.b(disposable)
                        }
                    }
                    val playPosition = GSYVideoManager.instance().l
                    // The selected page is refreshed only for items of type 3, and only when the
                    // player's position differs from the selected page. The refresh is posted so
                    // it runs after the current page-change callback has returned.
                    if ((playPosition >= 0 || playPosition == -22) && data.itemType == 3 && position != playPosition) {
                        requireView().findViewById<Banner>(R.id.vp_preview)?.post {
                            previewAdapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        // Repeated clicks on the same view within 500 ms are ignored.
        if (ClickUtil.isFastDoubleClick(v.id, 500L)) {
            return
        }
        when (v.id) {
            R.id.iv_back -> {
                goBack()
            }

            R.id.iv_report -> {
                context?.analysis(
                    R.string.anal_edit,
                    R.string.anal_report,
                    R.string.anal_click
                )
                materialViewModel.selectedMaterial.value?.let { baseMaterial ->
                    val materialId = baseMaterial.materialPackageBean?.materialBeans?.get(0)?.id
                    materialId?.let {
                        val reportDialog = PreviewReportDialog()
                        val bundle = Bundle()
                        bundle.putCharSequence("materialId", materialId)
                        reportDialog.arguments = bundle
                        reportDialog.show(parentFragmentManager)
                    }
                }
            }
            R.id.iv_face_swap_cancel -> {
                // This is read once, when the dialog is built, so the analytics event uses the
                // state at that moment rather than at confirm time.
                val isClickCustomBtn = materialViewModel.selectedMaterial.value?.isCustomMaterial ?: false
                val tipsDialog = TipsDialog.newInstance(getString(R.string.p205))
                tipsDialog.confirmListener = View.OnClickListener {
                    context?.analysis(
                        if (isClickCustomBtn) R.string.anal_custom_edit else R.string.anal_edit,
                        R.string.anal_make_now,
                        R.string.anal_exit_click
                    )
                    previewViewModel.cancelFaceSwap()
                }
                tipsDialog.show(parentFragmentManager, "faceSwapCancelDialog")
            }
        }
    }

    private fun checkWatermarkInfo() {
        lifecycleScope.launch {
            previewViewModel.showWatermark(themePackageId == "custom_bg_image")
        }
    }

    /**
     * All cleanup runs before super.onDestroyView(), while requireView() still returns the view.
     */
    override fun onDestroyView() {
        GSYVideoManager.f()
        requireView().findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(null)
        requireView().findViewById<ImageView>(R.id.iv_report)?.setOnClickListener(null)
        requireView().findViewById<FaceSwapAnimView>(R.id.cl_progress).onFinish = null
        requireView().findViewById<FaceSwapAnimView>(R.id.cl_progress).clearCancelListener(null)
        backCallback = null
        previewAdapter?.providers?.let { dataInfo ->
            for (entry in dataInfo) {
                val value = entry.value
                if (value is MaterialPreviewVideoProvider) {
                    GSYVideoManager.f()
                }
            }
        }
        // Leaving the screen cancels any face swap that is still running.
        previewViewModel.cancelFaceSwap()
        requireView().findViewById<AnimationView>(R.id.lav_guide_anim)?.cancelAnimation()
        // The adapter reference is dropped so that it does not outlive the view.
        previewAdapter = null
        successAdResult?.let {
            AdLoad.destroy(it)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_ad_content)?.removeAllViews()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        lifecycleScope.launch {
            withContext(Dispatchers.b) {
                GSYVideoManager.f()
            }
            previewAdapter?.stopAllVideos()
        }

        successAdResult?.let {
            AdLoad.pause(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP users get no autoplay, and the ad container is emptied on every resume.
        if (App.INSTANCE.inAppService().vip) {
            previewAdapter?.isAutoPlay = false
            previewAdapter?.notifyDataSetChanged()
            requireView().findViewById<LinearLayout>(R.id.ll_ad_content)?.removeAllViews()
        }
        // This is posted so it runs after the pager has settled its current item. Inside the post
        // it uses view?, because the view may already be gone when it runs. The selected page's
        // state is rebuilt on each resume.
        requireView().findViewById<Banner>(R.id.vp_preview)?.post {
            view?.findViewById<Banner>(R.id.vp_preview)?.let { pageSelectItem(it.currentItem) }
        }

        successAdResult?.let {
            AdLoad.resume(it)
        }
    }

    private class PageChangeListener(private val fragment: MaterialPreviewFragment) : OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            fragment.pageSelectItem(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
