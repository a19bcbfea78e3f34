/*
 * Shows one folder's images as a paged three-column grid and turns a tap on an image into a face
 * check followed by a hand-off to an editing screen. initView reads the folder name and
 * GalleryOptions from the arguments, builds the adapter, wires the item and zoom-icon listeners
 * and requests page 0. loadImages then supplies each further page as load-more fires. A tap
 * decodes the image off the main thread, runs FaceUtil.detect and branches on the face count and
 * clickPosition. The outcome is a tip dialog, a direct imageCallback, a tutorial gate via
 * checkTutorial, or a result contract whose returned Uri reaches imageCallback. Several paths
 * start another activity and then finish the host.
 */
package com.sysalor.faceplus.ui.fragment.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gallery.data.GalleryImageViewModel
import app.navigation.result.FaceChooseContract
import app.navigation.result.GalleryDetailLauncher
import app.navigation.result.guide.GuideFaceChooseContract
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.resToString
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.gallery.GalleryImageAdapter
import com.sysalor.faceplus.bean.gallery.GalleryImage
import com.sysalor.faceplus.bean.gallery.GalleryOptions
import com.sysalor.faceplus.bean.tools.ToolsTutorialBean
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.tools.TutorialRepository
import com.sysalor.faceplus.ui.activity.gallery.GalleryActivity
import com.sysalor.faceplus.ui.activity.gallery.showLoading
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity
import com.sysalor.faceplus.ui.activity.tools.ToolsAnimStyleActivity
import com.sysalor.faceplus.ui.activity.tools.ToolsSketchActivity
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.ui.base.launchInScope
import com.sysalor.faceplus.ui.dialog.FaceTipsDialog
import com.sysalor.faceplus.ui.dialog.TutorialDialog
import com.sysalor.faceplus.util.FaceUtil
import com.sysalor.faceplus.viewmodels.tools.TutorialViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryImageFragment : BaseFragment() {
    /**
     * Receives the chosen image Uri from the 10004 branch and from every launcher result; if it is
     * unset, those results are dropped.
     */
    var imageCallback: ((uri: Uri) -> Unit)? = null
    var adapter: GalleryImageAdapter? = null
    /**
     * Next page to request: reset to 0 in initView and incremented only after a page arrives
     * non-empty, so a failed or empty load repeats the same page number.
     */
    var pageIndex: Int = 0
    /**
     * Copied from options.clickPos; it selects the branch in the tap handler and is forwarded to
     * analytics and to the next screens.
     */
    var clickPosition: Int = 0

    var folderName: String = ""
    private val imageViewModel by viewModels<GalleryImageViewModel>()

    /**
     * Images per request; it is also sent to the detail screen so that screen can page the same
     * folder the same way.
     */
    private val pageSize = 40

    var options: GalleryOptions = GalleryOptions()
    /**
     * Its callback is reassigned just before every launch in the zoom handler.
     */
    private val detailLauncher = GalleryDetailLauncher(this)

    var toolsFunction: String = ""

    /**
     * A null result means no image came back, so nothing is forwarded.
     */
    private val cartoonLauncher = registerForActivityResult(FaceChooseContract()) {
        if (it != null) {
            imageCallback?.invoke(it)
        }
    }

    private val sketchLauncher = registerForActivityResult(GuideFaceChooseContract()) {
        if (it != null) {
            imageCallback?.invoke(it)
        }
    }

    /**
     * Maps a tool name to its tutorial counter key and tutorial content; names outside these four
     * do nothing. For example, "animate_function" uses "total_count_dynamic" and ends in
     * jumpToDynamicFace.
     */
    private  fun handleFunctionClick(functionName: String,imageUri: Uri) {
        when (functionName) {
            "sketch_function" -> checkTutorial("total_count_sketch", tutorialViewModel.getSketchTutorial(), imageUri)
            "cartoon5_function" -> checkTutorial("total_count_cartoon5", TutorialRepository.getInstance().getAnimTutorial(), imageUri)
            "cartoon0_function" -> checkTutorial("total_count_cartoon0", tutorialViewModel.getCartoon0Tutorial(), imageUri)
            "animate_function" -> checkTutorial("total_count_dynamic", TutorialRepository.getInstance().getDynamicTutorial(), imageUri)
        }
    }

    /**
     * Reads the remote animate list on the IO dispatcher, then starts the crop screen back on the
     * fragment's lifecycle scope.
     */
    private fun jumpToDynamicFace(imageUri: Uri) {
    
        lifecycleScope.launch {

            val dynamicConfig = withContext(Dispatchers.IO) {
                RemoteConfig.getInstance().getDynamicConfig().animatelist
            }
    
            // If any entry's default is not "0", the trimmed template_id of the first entry whose
            // default is "1" is used, otherwise "1". Defaults ["0","1"] with id " 7 " give "7";
            // all "0", an empty list, or ["2"] give "1".
            val templateIdToUse = if (dynamicConfig.any { it.template.default != "0" }) {
                dynamicConfig.firstOrNull { it.template.default == "1" }?.template?.template_id?.trim() ?: "1"
            } else {
                "1"
            }
            // This runs after a suspension, so requireContext throws if the fragment was detached
            // while the config loaded.
            DynamicCropActivity.start(
                requireContext(),
                templateIdToUse,
                imageUri,
                clickPosition
            )
            activity?.finish()
        }
    }
    

    /**
     * Does nothing when the host activity is not a GalleryActivity.
     */
    private fun showLoading(loading: Boolean) {
        (activity as? GalleryActivity)?.showLoading(loading)
    }

    override fun initView(rootView: View) {
        // Restarting at 0 makes the first result replace the list through setNewData instead of
        // appending.
        pageIndex = 0
        arguments?.getString("folder_name", "")?.let {
            folderName = it
        }
        // Without a "gallery_options" argument, the default GalleryOptions stays and clickPosition
        // and toolsFunction keep their initial values.
        arguments?.getSerializable("gallery_options")?.let {
            options = it as GalleryOptions
            clickPosition = options.clickPos
            toolsFunction = options.toolsFunction
        }
        adapter = GalleryImageAdapter(null, options.showEnterDetailIcon)
        // The zoom icon must be registered here, or the child click listener below never receives
        // its taps.
        adapter?.addChildClickViewIds(R.id.iv_zoom)
        adapter?.loadMoreModule?.loadMoreView = BaseQuickLoadMoreView(0)
        adapter?.animationEnable = true
        adapter?.isAnimationFirstOnly = true
        // Requests pageIndex, which by then is the page after the last non-empty one.
        adapter?.loadMoreModule?.setOnLoadMoreListener { loadImages(pageIndex) }
        adapter?.loadMoreModule?.isEnableLoadMore = true
        // Position indexes the adapter's current data; an item without a Uri is ignored.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.data?.get(position)?.uri?.let { imageUri ->
                launchInScope {
                    context?.analysis(AnalyticsUtil.getFromAction(clickPosition), R.string.anal_album_1.resToString())
                    
                    // The sketch tool skips decoding and face detection and goes straight to the
                    // tutorial gate.
                    if (toolsFunction == "sketch_function") {
                        handleFunctionClick(toolsFunction, imageUri)
                        return@launchInScope
                    } else {
                        showLoading(true)
                        // Decodes with 1500 by 1500 passed as limits on the IO dispatcher; any
                        // exception becomes null, which hides the loading view and ends the tap.
                        val bitmap = withContext(Dispatchers.IO) {
                            try {
                                BitmapUtil.decodeUri(requireContext(), imageUri, 1500, 1500)
                            } catch (ex: Exception) {
                                null
                            }
                        }

                        if (bitmap == null) {
                            showLoading(false)
                            return@launchInScope
                        }
    
                        // 在IO线程检测人脸
                        val detectResult = FaceUtil.detect(bitmap)
    
                        delay(300)
                        showLoading(false)
                        
                        // first is used as a face count: 0 opens the no-face dialog, 1 proceeds,
                        // and above 1 some branches show the multiple-face tip.
                        when (detectResult.first) {
                            0 -> {
                                // 无人脸
                                context?.analysis(AnalyticsUtil.getFromAction(clickPosition), R.string.anal_album_3.resToString())
                                
                                // second picks the dialog text: p402/p403 when true, the dialog's
                                // default content otherwise.
                                val faceTipsDialog = if (detectResult.second) {
                                    FaceTipsDialog.newInstance(
                                        getString(R.string.p402), getString(R.string.p403)
                                    )
                                } else {
                                    FaceTipsDialog()
                                }
                                faceTipsDialog.show(childFragmentManager, "FaceTipsDialog")
                            }
                
                            else -> {
                                context?.analysis(AnalyticsUtil.getFromAction(clickPosition), R.string.anal_album_4.resToString())
                            
                                // 不同功能的具体处理
                                when (clickPosition) {
                                    // With exactly one face, the Uri goes straight to
                                    // imageCallback without another screen.
                                    10004 -> {
                                        if (detectResult.first > 1) {
                                            FaceTipsDialog.newInstance(
                                                getString(R.string.p227), getString(R.string.p228)
                                            ).show(childFragmentManager, "FaceTipsDialog")
                                        } else {
                                            imageCallback?.invoke(imageUri)
                                        }
                                    }
                    
                                    // With one face, these positions pass through the tutorial
                                    // gate for toolsFunction; an unrecognised toolsFunction leaves
                                    // the tap with no effect.
                                    10019, 10021, 10022 -> {
                                        if (detectResult.first > 1) {
                                            FaceTipsDialog.newInstance(
                                                getString(R.string.p227), getString(R.string.p228)
                                            ).show(childFragmentManager, "FaceTipsDialog")
                                        } else {
                                            handleFunctionClick(toolsFunction, imageUri)
                                        }
                                    }
                    
                                    // The returned Uri arrives in sketchLauncher's handler and
                                    // goes to imageCallback.
                                    10007 -> {
                                        // 素描处理
                                        val intent = Intent().apply {
                                            data = imageUri
                                            putExtra("intent_click_position", clickPosition)
                                        }
                                        sketchLauncher.launch(intent)
                                    }
                    
                                    else -> {
                                        // 卡通处理
                                        val intent = Intent().apply {
                                            data = imageUri
                                            // Every other position is sent to the cartoon contract
                                            // as 10001, whatever clickPosition holds.
                                            putExtra("intent_click_position", 10001)
                                        }
                                        cartoonLauncher.launch(intent)
                                    }
                                }
                            }
                        } ?: showLoading(false)
                    }
                }
            }
        }
        // The lambda's adapter parameter shadows the field, so the field is reached through
        // this.adapter.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_zoom -> {
                    this.adapter?.data?.get(position)?.let {
                        context?.analysis(
                            R.string.anal_gallery,
                            R.string.anal_main,
                            R.string.anal_large_picture,
                            R.string.anal_click
                        )

                        // The thumbnail view becomes the shared element of the scene transition
                        // under gallery_image_transition_name.
                        val view = adapter.getViewByPosition(position, R.id.iv_image)
                        val intent = Intent().apply {
                            // The page number, page size and folder let the detail screen
                            // reproduce this grid's paging.
                            putExtra("extra_page_no", pageIndex)
                            putExtra("extra_page_size", pageSize)
                            putExtra("folder_name", folderName)
                            putExtra("intent_click_position", clickPosition)
                            putExtra("tools_function", toolsFunction)

                            data = it.uri
                        }

                        val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(),
                            view!!,
                            getString(R.string.gallery_image_transition_name)
                        )

                        // Reassigned before each launch so the result goes through the current
                        // callback; a null result is ignored.
                        detailLauncher.callback = ActivityResultCallback {
                            if (it != null) {
                                imageCallback?.invoke(it)
                            }
                        }
                        detailLauncher.launcher.launch(intent, activityOptions)
                    }
                }
            }
        }

        // requireView throws unless the fragment's view already exists, so initView has to run
        // after view creation.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        loadImages(pageIndex)
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gallery_image
    }

    /**
     * A per-tool counter stored in SPUtil gates the tutorial: it is shown while the counter is
     * below 3. A stored 2 shows the dialog and becomes 3, and later taps jump directly.
     */
    private fun checkTutorial(
        typeString: String,
        toolsTutorialBean: ToolsTutorialBean,
        imageUri: Uri
    ) {
        val sp = SPUtil.getSP(typeString, 0)
        if (sp < 3) {
            // 教程弹窗 && Sp++
            val tutorialDialog = TutorialDialog()
            val bundle = Bundle()

            // The dialog always receives click position 10020, not clickPosition.
            bundle.putSerializable("courseBean", toolsTutorialBean)
            bundle.putSerializable(
                "intent_click_position", 10020
            )

            tutorialDialog.arguments = bundle
            // Only result 1001 continues to the tool; any other result leaves the user in the
            // gallery.
            tutorialDialog.onResult = { position ->
                when (position) {

                    1001 ->{
                        when (typeString) {
                            "total_count_dynamic" -> jumpToDynamicFace(imageUri)
                            "total_count_cartoon5" -> jumpToAnimStyle(imageUri)
                            "total_count_cartoon0" -> jumpToCartoonEdit(imageUri)
                            "total_count_sketch" -> jumpToSketch(imageUri)
                        }
                    }
                }
            }
            // The dialog goes on the parent fragment manager, tagged with the counter key.
            tutorialDialog.show(parentFragmentManager, typeString)
            // The counter rises when the dialog is shown, whether or not the user continues.
            SPUtil.setSP(typeString, sp + 1)
        } else {
            // 不弹窗
            when (typeString) {
                "total_count_dynamic" -> jumpToDynamicFace(imageUri)
                "total_count_cartoon5" -> jumpToAnimStyle(imageUri)
                "total_count_cartoon0" -> jumpToCartoonEdit(imageUri)
                "total_count_sketch" -> jumpToSketch(imageUri)
            }
        }
    }

    /**
     * Does nothing when the fragment has no context; otherwise it starts the screen and finishes
     * the host.
     */
    fun jumpToAnimStyle(imageUri: Uri) {
        context?.let {
            ToolsAnimStyleActivity.start(it, imageUri, clickPosition)
            activity?.finish()
        }
    }

    fun jumpToCartoonEdit(imageUri: Uri) {
        // Unlike the sketch and anim-style jumps, this uses requireContext and throws when the
        // fragment is detached.
        QuickArtCartoonEditActivity.launch(requireContext(), imageUri, clickPosition)
        activity?.finish()
    }

    fun jumpToSketch(imageUri: Uri) {
        context?.let {
            ToolsSketchActivity.start(it, imageUri, clickPosition)
            activity?.finish()
        }
    }

    /**
     * Supplies the sketch and cartoon0 tutorial content for handleFunctionClick.
     */
    private val tutorialViewModel: TutorialViewModel by viewModels()
    /**
     * Fetches one page on an IO thread and applies it to the adapter on the main thread.
     */
    private fun loadImages(page: Int) {

        val disposable = imageViewModel.loadGalleryImages(folderName, page, pageSize)
            .subscribeOn(Schedulers.io())  // 设置订阅和执行在IO线程
            .observeOn(AndroidSchedulers.mainThread())  // 观察在主线程
            .subscribe({ images ->
                if (images != null && images.isNotEmpty()) {
                    // Page 0 replaces the grid and later pages append; pageIndex advances only
                    // here, after non-empty data.
                    if (page == 0) {
                        adapter?.setNewData(images)
                    } else {
                        adapter?.addData(images)
                    }
                    adapter?.loadMoreModule?.loadMoreComplete()
                    pageIndex++
                } else {
                    // A null or empty page ends load-more; on page 0 it also clears the grid.
                    adapter?.loadMoreModule?.loadMoreEnd()
                    if (page == 0) {
                        adapter?.setNewData(null)
                    }
                }
            }, { error ->
                // 出错处理
                adapter?.loadMoreModule?.loadMoreFail()
            })
        // The subscription joins the inherited disposables collection with the fragment's other
        // subscriptions.
        disposables.add(disposable)
    }
}
