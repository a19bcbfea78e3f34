/*
 * Shows the materials of one theme package as a vertical, swipeable preview that opens on the
 * material the user picked, and runs the actions around it: report, face-swap cancel, VIP upgrade,
 * a banner ad and a first-visit guide. initView reads the package id, the start picture and a page
 * count from the activity-scoped HomeMaterialViewModel, then builds the pager adapter in a
 * coroutine from cached pages. The pager listener, the adapter, the first jump and onResume all
 * route a page change through pageSelectItem. pageSelectItem stops videos, publishes the selected
 * material, updates the report and name views, and asks for another page on the last item. It also
 * sets the edge flags that PageChangeListener reads to show end-of-list toasts, and the lifecycle
 * methods release players and pause, resume or destroy the ad.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.ActivityResultCallback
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
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.common.util.ToastUtil
import androidx.viewpager2.widget.ViewPager2
import raldera.material.preview.listeners.PreviewLoadMoreConsumer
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
import kotlinx.coroutines.launch
import timber.log.Timber

class MaterialPreviewFragment : BaseFragment(), View.OnClickListener {

    /**
     * 预览素材图片列表PagerAdapter
     */
    @JvmField
    var previewAdapter: BannerMaterialAdapter? = null
    /**
     * pageSelectItem sets these for the page just selected; PageChangeListener reads them to
     * decide whether a drag at an end shows a toast.
     */
    private var isLastItem = false
    private var isFirstItem = false
    /**
     * Both start true and are cleared once the toast for that edge has shown; pageSelectItem sets
     * each back to true when the selected page is not at that edge, so the toast can show again on
     * a later visit.
     */
    private var hasNextItem = true
    private var hasPreviousItem = true
    /**
     * Used by the adapter's onEmptyCallback; the Boolean result is true when the user came back as
     * VIP.
     */
    private val vipActivityLauncher = VipIntLauncher(
        this@MaterialPreviewFragment,
        VipMainSubscriptionActivity::class.java
    )
    /**
     * Activity-scoped, so the material flow, the selected material and the cached pages are the
     * same instances other fragments of this activity use.
     */
    internal val materialViewModel by activityViewModels<HomeMaterialViewModel>()
    private val previewViewModel by activityViewModels<HomeMaterialPreviewViewModel>()

    /**
     * True only while ViewPager2 reports a drag in progress, as set in onPageScrollStateChanged.
     */
    private var isMaterialLoaded = false

    /**
     * When set, onPause, onResume and onDestroyView pause, resume and destroy this ad through
     * AdLoad.
     */
    internal var successAdResult: AdResult.SuccessAdResult? = null

    override fun getLayoutId() = R.layout.fragment_material_preview

    override fun initData() {}

    override fun initView(rootView: View) {
        // Falls back to 0 both when the key is missing and when the fragment has no arguments.
        clickPosition = arguments?.getInt("intent_click_position", 0) ?: 0

        // The flow's current value is a pair: first is how many cached pages to load, second is
        // the material whose package id and first picture pick the start item; a null value gives
        // empty strings and one page.
        materialViewModel.materialFlow.let {
            val value = it.value
            val data = value?.second
            themePackageId = data?.materialPackageBean?.themePackageId ?: ""
            // Only the first entry of the package supplies the preview picture and title; an
            // empty materialBeans list gives empty ones.
            previewPic = data?.materialPackageBean?.materialBeans?.firstOrNull()?.pic ?: ""
            themeTitle = data?.materialPackageBean?.materialBeans?.firstOrNull()?.themeTitle ?: ""
            initialPosition = value?.first ?: 1
        }
        requireView().findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_report)?.setOnClickListener(this)
        // When the face-swap animation finishes, the fragment leaves through goBack, so
        // backCallback runs as well.
        requireView().findViewById<FaceSwapAnimView>(R.id.cl_progress).onFinish = {
            goBack()
        }
        requireView().findViewById<View>(R.id.iv_face_swap_cancel)?.setOnClickListener(this)
        // initPreviewMaterialList is a suspend function, so it runs in lifecycleScope and is
        // cancelled with the fragment's lifecycle.
        lifecycleScope.launch {
            initPreviewMaterialList()
        }
        // 首次进入时显示引导动画
        if (SPUtil.getSP("sp_first_enter_material_preview", true)) {
            // The flag is cleared before the animation plays, so the guide shows once even if the
            // user leaves during it.
            SPUtil.setSP("sp_first_enter_material_preview", false)
            requireView().findViewById<AnimationView>(R.id.lav_guide_anim).playAnimation()
            requireView().findViewById<ConstraintLayout>(R.id.cl_guide_anim).visibility = View.VISIBLE
            // Any touch on the overlay stops the animation and hides it; returning true consumes
            // the touch so it does not reach the pager below.
            requireView().findViewById<ConstraintLayout>(R.id.cl_guide_anim).setOnTouchListener { _, _ ->
                requireView().findViewById<AnimationView>(R.id.lav_guide_anim)?.cancelAnimation()
                requireView().findViewById<ConstraintLayout>(R.id.cl_guide_anim)?.visibility = View.GONE
                true
            }
        }
        // The banner ad loads only when this slot has a config, and launchWhenStarted defers it
        // until the fragment is at least started.
        if (AdLoad.hasAdConfig("Main_interface_banner")) {
            lifecycleScope.launchWhenStarted { loadBannerAd("Main_interface_banner") }
        }
        // If the adapter is still null when the check finishes, the title update and rebind are
        // skipped by the null checks.
        checkWatermarkInfo()
    }

    override fun goBack() {
        // The callback runs before the base class handles the back navigation.
        backCallback?.invoke()
        super.goBack()
    }

    var backCallback: (() -> Unit)? = null

    // 点击位置
    var clickPosition = 0

    private var themePackageId = ""

    private var previewPic = ""

    @JvmField
    var initialPosition = 1

    internal var themeTitle = ""

    private suspend fun initPreviewMaterialList() {
        // The flag passed is true only for the package id custom_bg_image.
        val showWatermark = previewViewModel.showWatermark(themePackageId == "custom_bg_image")
        previewAdapter = BannerMaterialAdapter(
            null,
            showWatermark,
            previewViewModel.getWatermarkPath(),
            requireContext()
        ).apply {
            // Both this callback and PageChangeListener call pageSelectItem, so one page change
            // can be handled twice.
            onPageSelected = { position -> pageSelectItem(position) }
        }
        // A tap on the watermark (or its close icon) opens the VIP page.
        previewAdapter?.onEmptyCallback = {
            vipActivityLauncher.launch(0, ActivityResultCallback<Boolean> { isVip ->
                if (isVip) {
                    // After a successful VIP purchase, the watermark goes and every page rebinds.
                    previewAdapter?.autoPlay = false
                    previewAdapter?.notifyDataSetChanged()
                }
            })
        }
        previewAdapter?.onVideoStateChanged = LikeClickHandler(this)
        requireView().findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.setAdapter(previewAdapter)
        // 垂直方向
        requireView().findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.setOrientation(1)
        requireView().findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.setPageTransformer(CompositePageTransformer())
        requireView().findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.addOnPageChangeListener(PageChangeListener(this))
        // The pages already cached up to initialPosition open on the chosen material.
        val materials = ArrayList<BaseMaterial>()
        for (page in 1..initialPosition) {
            materials.addAll(materialViewModel.getCachedMaterials(themePackageId, page))
        }
        previewAdapter?.setDatas(materials)
        // A material matches when the picture of its first entry equals previewPic; no match gives
        // -1, which coerceAtLeast turns into 0, so the pager opens on the first item.
        val position = materials.indexOfFirst { it.materialPackageBean?.materialBeans?.firstOrNull()?.pic == previewPic }
            .coerceAtLeast(0)
        // Posted so the pager has taken the new data before the jump; pageSelectItem is called
        // directly so the start page is handled even when the jump does not change the page.
        view?.findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.post {
            view?.findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.setCurrentItem(position, false)
            pageSelectItem(position)
        }
    }

    /**
     * Any Throwable inside, such as getData with a position outside the list, is caught and only
     * printed, so a bad position leaves the screen as it was.
     */
    internal fun pageSelectItem(position: Int) {
        try {
            // Runs first, so no video from the previous page keeps playing.
            previewAdapter?.stopAllVideos()
            if (!previewAdapter?.getDatas().isNullOrEmpty()) {
                previewAdapter?.let {
                    val data = it.getData(position)
                    Timber.tag("素材预览")
                        .d("pageSelectItem: dbBean 数量:${data.materialPackageBean?.materialBeans?.size}")
                    // The report button shows only for materials that are not custom.
                    requireView().findViewById<AppCompatImageView>(R.id.iv_report).visibility =
                        if (!data.isCustomMaterial) View.VISIBLE else View.GONE
                    // onClick reads this back to find the report id and to choose the analytics
                    // event for a cancel.
                    materialViewModel.selectedMaterial.value = data
                    // With 10 items, position 9 sets isLastItem and position 0 sets isFirstItem; a
                    // single item sets both.
                    isLastItem = position == it.getDatas().size - 1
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
                    if (isLastItem) {
                        val pageNo = initialPosition
                        // A new page is requested only while the adapter's load-more status is
                        // Complete; it is Loading until the page arrives, and a failure sets it
                        // back to Complete.
                        if (previewAdapter?.loadMoreStatus == LoadMoreStatus.Complete) {
                            previewAdapter?.loadMoreStatus = LoadMoreStatus.Loading
                            // On error the status returns to Complete, so the next time the last
                            // item is selected the request runs again.
                            val disposable = materialViewModel.loadThemeMaterials(themePackageId, pageNo)
                                .subscribe(PreviewLoadMoreConsumer<Any>(this), {
                                    previewAdapter?.loadMoreStatus = LoadMoreStatus.Complete
                                    it.printStackTrace()
                                })
                            disposables.add(disposable)
                        }
                    }
                    // Rebinds the selected page when the item type is 3, the player's position is
                    // 0 or more or equals -22, and it differs from the selected position; the post
                    // defers the rebind until the current pass is done.
                    val playPosition = GSYVideoManager.instance().playPosition
                    if ((playPosition >= 0 || playPosition == -22) && data.itemType == 3 && position != playPosition) {
                        requireView().findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.post {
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
        // Clicks on the same view within 500 ms of the last one are ignored.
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
                // The dialog opens only when a material is selected and its first entry has an id,
                // which it receives under "materialId".
                materialViewModel.selectedMaterial.value?.let { baseMaterial ->
                    val materialId = baseMaterial.materialPackageBean?.materialBeans?.firstOrNull()?.id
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
                // Taken when the cancel button is tapped, not when the dialog is confirmed, and
                // picks which analytics event is sent.
                val isClickCustomBtn = materialViewModel.selectedMaterial.value?.isCustomMaterial ?: false
                val tipsDialog = TipsDialog.newInstance(getString(R.string.p205))
                tipsDialog.onSureClickListener = View.OnClickListener {
                    context?.analysis(
                        if (isClickCustomBtn) R.string.anal_custom_edit else R.string.anal_edit,
                        R.string.anal_make_now,
                        R.string.anal_exit_click
                    )
                    // The swap is cancelled only on confirm; closing the dialog any other way
                    // leaves it running.
                    previewViewModel.cancelFaceSwap()
                }
                tipsDialog.show(parentFragmentManager, "faceSwapCancelDialog")
            }
        }
    }

    fun onFaceSwapFinished() {
        // The shown page's video plays again once the swap is over.
        view?.post(ResumeVideoRunnable(this))
    }

    private fun checkWatermarkInfo() {
        lifecycleScope.launch {
            // The check finishes before the path is read, so the title and the rebind use the
            // result of this check.
            previewViewModel.checkWatermarkImage()
            previewAdapter?.let {
                it.title = previewViewModel.getWatermarkPath()
            }
            previewAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // requireView still returns the view here because super.onDestroyView has not run yet.
        GSYVideoManager.releaseAllVideos()
        requireView().findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(null)
        requireView().findViewById<ImageView>(R.id.iv_report)?.setOnClickListener(null)
        requireView().findViewById<FaceSwapAnimView>(R.id.cl_progress).onFinish = null
        requireView().findViewById<FaceSwapAnimView>(R.id.cl_progress).clearCancelListener(null)
        backCallback = null
        previewAdapter?.providers?.let { dataInfo ->
            for (entry in dataInfo) {
                val value = entry.value
                if (value is MaterialPreviewVideoProvider) {
                    GSYVideoManager.releaseAllVideos()
                }
            }
        }
        // Leaving the screen also cancels any face swap still running.
        previewViewModel.cancelFaceSwap()
        requireView().findViewById<AnimationView>(R.id.lav_guide_anim)?.cancelAnimation()
        // Later posted calls and coroutines find no adapter, and their null checks skip it.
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
            // The players' views are told of the release, so it runs on the main thread.
            GSYVideoManager.releaseAllVideos()
            previewAdapter?.stopAllVideos()
        }

        // Paused after the players are scheduled for release; onResume resumes it.
        successAdResult?.let {
            AdLoad.pause(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // After a return as VIP, autoplay is turned off, every page rebinds and the ad views are
        // removed.
        if (App.getApp().isVip()) {
            previewAdapter?.autoPlay = false
            previewAdapter?.notifyDataSetChanged()
            requireView().findViewById<LinearLayout>(R.id.ll_ad_content)?.removeAllViews()
        }
        // Posted so the selection logic, including video stop and load-more, runs again for the
        // page shown after layout.
        requireView().findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.post {
            view?.findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(R.id.vp_preview)?.let { pageSelectItem(it.currentItem) }
        }

        successAdResult?.let {
            AdLoad.resume(it)
        }
    }

    /**
     * A nested class, so it can read and write the fragment's private edge flags.
     */
    private class PageChangeListener(private val fragment: MaterialPreviewFragment) : OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // A drag at either edge cannot move the page, so the offset stays 0. Each toast shows
            // once until the page leaves that edge.
            with(fragment) {
                // Example: on the last item, during a drag that leaves positionOffsetPixels at 0,
                // the first call shows the toast and clears hasNextItem, so later calls skip it.
                if (isLastItem && isMaterialLoaded && positionOffsetPixels == 0 && hasNextItem) {
                    hasNextItem = false
                    ToastUtil.longTop(R.string.p187)
                }
                if (isFirstItem && isMaterialLoaded && positionOffsetPixels == 0 && hasPreviousItem) {
                    hasPreviousItem = false
                    ToastUtil.longTop(R.string.p192)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // Same entry point as the adapter's onPageSelected callback.
            fragment.pageSelectItem(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // True while the user is dragging the preview pages
            fragment.isMaterialLoaded = state == ViewPager2.SCROLL_STATE_DRAGGING
        }
    }
}
