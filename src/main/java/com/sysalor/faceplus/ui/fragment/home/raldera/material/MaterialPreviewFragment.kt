package com.sysalor.faceplus.ui.fragment.home.raldera.material

import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.callback.BannerPageListener
import app.home.adapter.BannerMaterialAdapter
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.common.util.ToastUtil
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.viewmodels.home.HomeMaterialPreviewViewModel
import com.hilyfux.gles.R
import com.youth.banner.Banner
import kotlinx.coroutines.launch

class MaterialPreviewFragment : BaseFragment() {

    private val viewModel: HomeMaterialPreviewViewModel by activityViewModels()
    private val materialViewModel: MaterialViewModel by activityViewModels()
    private val args: MaterialPreviewFragmentArgs by navArgs()

    private var previewAdapter: BannerMaterialAdapter? = null
    private var isLastItem: Boolean = false
    private var isFirstItem: Boolean = false

    // True while the user is dragging the preview pages
    private var isMaterialLoaded: Boolean = false
    private var hasNextItem: Boolean = true
    private var hasPreviousItem: Boolean = true
    private val vipActivityLauncher = VipActivityLauncher(this)

    private var themePackageId: String = ""
    private var previewPic: String? = null
    private var pageCount: Int = 0

    private val pageChangeListener = object : BannerPageListener() {
        override fun onPageScrollStateChanged(state: Int) {
            isMaterialLoaded = state == ViewPager2.SCROLL_STATE_DRAGGING
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // A drag at either edge cannot move the page, so the offset stays 0. Each toast shows
            // once per fragment, since its flag is never set back to true.
            if (isLastItem && isMaterialLoaded && positionOffsetPixels == 0 && hasNextItem) {
                hasNextItem = false
                ToastUtil.longTop(R.string.p187)
            }
            if (isFirstItem && isMaterialLoaded && positionOffsetPixels == 0 && hasPreviousItem) {
                hasPreviousItem = false
                ToastUtil.longTop(R.string.p192)
            }
        }

        override fun onPageSelected(position: Int) {
            pageSelectItem(position)
        }
    }

    override fun initView(view: View) {
        themePackageId = args.themePackageId
        previewPic = args.previewPic

        initPreviewAdapter()

        view.findViewById<Banner<BaseMaterial, BannerMaterialAdapter>>(com.sysalor.faceplus.R.id.vp_preview).apply {
            previewAdapter?.let { setAdapter(it) }
            addOnPageChangeListener(pageChangeListener)
        }
        initListener()
        checkWatermarkInfo()
    }

    private fun initListener() {
        previewAdapter?.onResetListener = {
            viewModel.resetProgress()
        }
    }

    private fun initPreviewAdapter() {
        if (previewAdapter == null) {
            previewAdapter = BannerMaterialAdapter()
        }
        lifecycleScope.launch {
            loadMaterials()
            initPreviewMaterialList()
            val materials = ArrayList<BaseMaterial>()
            // Pages are numbered from 1. A page count of 0 gives an empty range and an empty list.
            for (page in 1..pageCount) {
                materials.addAll(materialViewModel.getMaterials(themePackageId, page))
            }
            val datas = previewAdapter?.getMaterialList()
            // The list is filled only while the adapter is empty, so this coroutine running again
            // for a recreated view keeps the loaded pages.
            if (datas == null || datas.isEmpty()) {
                previewAdapter?.setDatas(materials)
                // Position of each material keyed by its preview picture, to open on the chosen one
                val positionMap = materials.withIndex().associate {
                    it.value.materialPackageBean?.materialBeans?.get(0)?.pic to it.index
                }
                val position = positionMap[previewPic] ?: 0
                // Posting defers the jump until the banner has taken the new data.
                view?.findViewById<Banner<*, *>>(com.sysalor.faceplus.R.id.vp_preview)?.post {
                    view?.findViewById<Banner<*, *>>(com.sysalor.faceplus.R.id.vp_preview)?.setCurrentItem(position, false)
                    // The edge flags are set directly, because opening on the page already shown
                    // gives no onPageSelected.
                    pageSelectItem(position)
                }
            }
        }
    }

    private suspend fun loadMaterials() {
        pageCount = materialViewModel.getPageCount(themePackageId)
    }

    private fun initPreviewMaterialList() {
        previewAdapter?.apply {
            onFaceCountChanged = { faceCount: Int ->
                viewModel.mutableFaceCount.value = faceCount
            }
            onVipClick = {
                vipActivityLauncher.launch(0, ActivityResultCallback<Boolean> { isVip ->
                    if (isVip) {
                        // After a successful VIP purchase, autoplay stops and every page rebinds.
                        previewAdapter?.autoPlay = false
                        previewAdapter?.notifyDataSetChanged()
                    }
                })
            }
            onLikeClick = { likesView: ImageView, likesAnimView: LottieAnimationView ->
                likesView.visibility = View.GONE
                likesAnimView.visibility = View.VISIBLE
                likesAnimView.addAnimatorUpdateListener {
                    // Show the selected icon again once the like animation has finished
                    if (it.animatedFraction == 1.0F) {
                        likesView.visibility = View.VISIBLE
                        likesAnimView.visibility = View.GONE
                        likesView.setImageDrawable(resources.getDrawable(com.video.reface.app.faceplay.deepface.photo.R.drawable.ic_like_selected))
                    }
                }
                likesAnimView.playAnimation()
            }
        }
    }

    private fun pageSelectItem(position: Int) {
        // With 5 real items, position 4 is the last. With none, the count is 0 and no position
        // counts as last.
        val count = previewAdapter?.realCount ?: 0
        isFirstItem = position == 0
        isLastItem = position == count - 1
    }

    private fun checkWatermarkInfo() {
        lifecycleScope.launch {
            // The watermark is checked before its path is read into the adapter title. Pages are
            // then rebound to show it.
            viewModel.checkWatermarkImage()
            previewAdapter?.let {
                it.title = viewModel.getWatermarkPath()
            }
            previewAdapter?.notifyDataSetChanged()
        }
    }
}
