/*
 * A home tab that shows tools in a two-column grid with a membership card above them, and checks
 * each tool against membership or a free plan before opening a gallery picker. initView binds the
 * layout by hand into GuidedListBinding, then starts collectors: the status flow switches between
 * the retry layout and a skeleton, the tools flow rebuilds the grid, and showVipCardFlow toggles
 * the card. getFreePlanInfo checks membership, then free-plan availability, and otherwise opens
 * the promotion screen. On any of these paths toolsFunctionAccess asks for storage permission and
 * launches the gallery. The binding is cleared in onDestroyView, so each access goes through safe
 * calls.
 */
package com.sysalor.faceplus.ui.fragment.home.tools

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardPlanBinding
import app.binding.GuidedListBinding
import app.binding.RetryBinding
import app.navigation.GalleryContract
import app.navigation.result.VipLauncher
import app.home.tools.listener.AiToolsItemClickListener
import app.home.tools.listener.HomeToolsClickListener
import com.sysalor.common.BaseContext
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.tools.AiToolsAdapter
import com.sysalor.faceplus.bean.gallery.GalleryOptions
import com.sysalor.faceplus.bean.home.HomeViewStatus
import com.sysalor.faceplus.bean.tools.AiToolsDbBean
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity
import com.sysalor.faceplus.ui.fragment.home.HomeFragment
import com.sysalor.faceplus.util.requestPermission
import com.sysalor.faceplus.viewmodels.freeplan.FreePlanViewModel
import com.sysalor.faceplus.viewmodels.home.HomeFragmentViewModel
import com.sysalor.faceplus.viewmodels.tools.HomeToolsViewModel
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeToolsFragment : HomeFragment(), View.OnClickListener {

    private var binding: GuidedListBinding? = null

    private var toolsAdapter: AiToolsAdapter? = null

    private var skeletonView: ViewSkeletonScreen? = null

    /**
     * This model is scoped to the host activity, so its card state is shared with other fragments
     * of that activity; the two models below are scoped to this fragment.
     */
    private val homeViewModel: HomeFragmentViewModel by activityViewModels()
    val toolsViewModel: HomeToolsViewModel by viewModels()
    private val freePlanViewModel by viewModels<FreePlanViewModel>()

    //购买界面Launcher
    private var vipPromotionLauncher = VipLauncher<VipPromotionActivity>(this, VipPromotionActivity::class.java)
    /**
     * Both launchers and the gallery launcher are created as fields, because activity-result
     * registration has to happen before the fragment reaches the created state.
     */
    private val vipPropagandaLauncher = VipLauncher<VipPropagandaActivity>(this, VipPropagandaActivity::class.java)

    private val galleryLauncher = registerForActivityResult(GalleryContract()) { uri ->
        uri ?: return@registerForActivityResult
    }

    override fun onLoadData() {

    }

    override fun initView(rootView: View) {
        // Binds the layout by hand; a missing view fails with its resource name
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup falls back to missingView, which throws with the resource name, so a layout
        // without one of these ids fails here rather than at a later click.
        val noNetworkView = rootView.findViewById<View>(R.id.cl_no_network) ?: missingView(rootView, R.id.cl_no_network)
        val retryBinding = RetryBinding.bind(noNetworkView)
        val vipCardView = rootView.findViewById<View>(R.id.cl_vip_card) ?: missingView(rootView, R.id.cl_vip_card)
        // The cast requires cl_vip_card to be a CardView; any other view type throws
        // ClassCastException.
        val rootCard = vipCardView as CardView
        val cardRoot = vipCardView.findViewById<ConstraintLayout>(R.id.cl_vip_card_root)
            ?: missingView(vipCardView, R.id.cl_vip_card_root)
        val bgImage = vipCardView.findViewById<AppCompatImageView>(R.id.iv_bg)
            ?: missingView(vipCardView, R.id.iv_bg)
        val closeIcon = vipCardView.findViewById<AppCompatImageView>(R.id.iv_close_vip_card)
            ?: missingView(vipCardView, R.id.iv_close_vip_card)
        val descText = vipCardView.findViewById<AppCompatTextView>(R.id.tv_desc)
            ?: missingView(vipCardView, R.id.tv_desc)
        val titleText = vipCardView.findViewById<AppCompatTextView>(R.id.tv_title)
            ?: missingView(vipCardView, R.id.tv_title)
        val freeTrialText = vipCardView.findViewById<AppCompatTextView>(R.id.tv_vip_card_free_trial)
            ?: missingView(vipCardView, R.id.tv_vip_card_free_trial)
        val cardBinding = CardPlanBinding(rootCard, rootCard, cardRoot, bgImage, closeIcon, descText, titleText, freeTrialText)
        val skeletonFrame = rootView.findViewById<FrameLayout>(R.id.fl_skeleton_view)
            ?: missingView(rootView, R.id.fl_skeleton_view)
        val guideEnd = rootView.findViewById<Guideline>(R.id.guide_end) ?: missingView(rootView, R.id.guide_end)
        val guideStart = rootView.findViewById<Guideline>(R.id.guide_start) ?: missingView(rootView, R.id.guide_start)
        val toolsList = rootView.findViewById<RecyclerView>(R.id.rv_ai_tools_list)
            ?: missingView(rootView, R.id.rv_ai_tools_list)
        val toolsTitle = rootView.findViewById<AppCompatTextView>(R.id.tv_ai_tools)
            ?: missingView(rootView, R.id.tv_ai_tools)
        binding = GuidedListBinding(
            rootView as ConstraintLayout,
            retryBinding,
            cardBinding,
            skeletonFrame,
            guideEnd,
            guideStart,
            toolsList,
            toolsTitle
        )
        binding?.rootLayout?.let { RetryBinding.bind(it) }
        // Sets the starting visibility from the current membership before showVipCardFlow has
        // emitted anything.
        binding?.footerBinding?.rootCard?.let { it.isVisible = !App.getApp().isVip() }

        // The model observes the fragment's lifecycle, not the view's, so it stays registered
        // across view recreation.
        lifecycle.addObserver(toolsViewModel)

        //VIP卡片曝光
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // launchWhenResumed suspends this collector while the fragment is not resumed, so card
            // updates wait until it is in the foreground.
            homeViewModel.showVipCardFlow.collect { show ->
                binding?.footerBinding?.rootCard?.let { it.isVisible = show }
            }
        }
        // This runs in the fragment's scope rather than the view's, so the text can arrive after
        // the view is gone; the null-checked binding then does nothing.
        lifecycleScope.launch {
            binding?.footerBinding?.descText?.text = homeViewModel.getVipCardFreeTrialInfo()
        }

        binding?.footerBinding?.rootCard?.setOnClickListener(this)
        binding?.footerBinding?.rightIcon?.setOnClickListener(this)
        binding?.headerBinding?.retryButton?.setOnClickListener(HomeToolsClickListener(this@HomeToolsFragment))

        viewLifecycleOwner.lifecycleScope.launch {
            // Only NO_NETWORK shows the retry layout and only LOADING shows the skeleton;
            // SHOW_MATERIAL hides both.
            toolsViewModel.status.collect {
                when (it) {
                    HomeViewStatus.NO_NETWORK -> {
                        binding?.headerBinding?.rootLayout?.let { layout -> layout.isVisible = true }
                        toggleSkeletonView(false)
                    }
                    HomeViewStatus.LOADING -> {
                        binding?.headerBinding?.rootLayout?.let { layout -> layout.isVisible = false }
                        toggleSkeletonView(true)
                    }
                    HomeViewStatus.SHOW_MATERIAL -> {
                        binding?.headerBinding?.rootLayout?.let { layout -> layout.isVisible = false }
                        toggleSkeletonView(false)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            toolsViewModel.tools.collect {
                // An empty emission is ignored, so the grid from the last non-empty list stays on
                // screen.
                if (it.isNotEmpty()) {
                    showToolsList(it)
                }
            }
        }
    }

    /**
     * 骨架屏
     */
    private fun toggleSkeletonView(show: Boolean) {
        // The skeleton screen is built once on the first show and reused after that; hiding before
        // it exists does nothing.
        if (show) {
            if (skeletonView == null) {
                skeletonView = Skeleton.bind(binding?.containerFrame)
                    .shimmer(true)
                    .angle(0)
                    .color(R.color.color_0dffffff)
                    .duration(1200)
                    .load(R.layout.layout_home_material_tools_skeleton_view)
                    .show()
            } else {
                skeletonView?.show()
            }
        } else {
            skeletonView?.hide()
        }
    }

    private fun showToolsList(tools: List<AiToolsDbBean>) {
        // Each call creates a new adapter and a new two-span GridLayoutManager rather than
        // updating the existing list.
        toolsAdapter = AiToolsAdapter(tools)
        toolsAdapter?.setOnItemClickListener(AiToolsItemClickListener(this))
        binding?.itemList?.apply {
            layoutManager = GridLayoutManager(this@HomeToolsFragment.context, 2)
            adapter = toolsAdapter
        }
    }

    /**
     * The checks run in this order: member, then available free plan, then the promotion screen.
     * For example, a non-member whose plan reports availableStatus() true goes straight to the
     * tool. If the plan info is null, the method returns without any feedback.
     */
    fun getFreePlanInfo(functionKey: String) {
        lifecycleScope.launch {
            if (BaseContext.isVip()) {
                toolsFunctionAccess(functionKey)
                return@launch
            }
            val freePlanInfoBean = freePlanViewModel.getFreePlanInfoData()
            if (freePlanInfoBean == null) {
                return@launch
            }
            if (freePlanInfoBean.availableStatus()) {
                toolsFunctionAccess(functionKey)
                return@launch
            }

            // Position 10018 and the plan title go to the promotion screen. Only a true result
            // refreshes the card and continues to the tool; any other result leaves the user where
            // they were.
            vipPromotionLauncher.launch(
                Intent().putExtras(bundleOf(
                    "extra_title" to freePlanInfoBean.freePlanTitle,
                    "intent_click_position" to 10018
                ))
            ) { vip ->
                if (vip) {
                    binding?.footerBinding?.rootCard?.let { it.isVisible = !App.getApp().isVip() }
                    toolsFunctionAccess(functionKey)
                }
            }
        }
    }

    /**
     * Maps a tool key to the id passed in GalleryOptions; for example, "sketch_function" gives
     * 10020, and an unrecognised key gives 0.
     */
    fun getToolFunctionId(functionKey: String) =
        when (functionKey) {
            "animate_function" -> 10019
            "cartoon0_function" -> 10022
            "cartoon5_function" -> 10021
            "sketch_function" -> 10020
            else -> 0
        }

    private fun toolsFunctionAccess(functionKey: String) {
        // The gallery opens only from inside the callback given to requestPermission. If the
        // fragment has no activity, nothing happens at all.
        activity?.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, {
            galleryLauncher.launch(
                GalleryOptions(
                    true,
                    getToolFunctionId(functionKey),
                    functionKey
                ), null
            )
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_tools

    override fun getAnalyticsEventId(): Int = R.string.anal_home_vip_show

    override fun onNetworkRetry() {}

    override fun onVipStatusChanged() {

    }

    /**
     * The 400 ms delay runs inside withContext(Dispatchers.IO). The card update then resumes on
     * the lifecycle scope's main dispatcher and reads membership from App.
     */
    override fun paySuccess() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(400)
            }
            binding?.footerBinding?.rootCard?.let { it.isVisible = !App.getApp().isVip() }
        }
    }

    override fun onClick(v: View?) {
        // ClickUtil drops a second click on the same id within 500 ms. When v is null, the fixed
        // key 12 is used in place of an id.
        if (ClickUtil.isFastDoubleClick(v?.id ?: 12, 500L)) {
            return
        }
        when (v?.id) {
            R.id.cl_vip_card -> {
                context?.analysis(R.string.anal_home, R.string.anal_vip_show, R.string.anal_click)
                // The result is ignored. After the screen returns, the card is looked up again
                // through view and shown only when App reports no membership.
                vipPropagandaLauncher.launch(Intent().putExtras(bundleOf("intent_click_position" to 10012))) { _ ->
                    view?.findViewById<View>(R.id.cl_vip_card)?.let {
                        it.isVisible = !App.getApp().isVip()
                    }
                }
            }
            R.id.iv_close_vip_card -> {
                // The close is handed to the activity-scoped model; this listener does not hide
                // the card itself.
                homeViewModel.showVipCard()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Collectors run in the view's lifecycleScope; every binding access is still
        // null-safe and does nothing once this is cleared.
        binding = null
    }
}
