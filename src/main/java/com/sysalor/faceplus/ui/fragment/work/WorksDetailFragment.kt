/*
 * Shows a swipeable full-screen pager over the gallery list held in the activity-scoped view
 * model, starting at the index passed as the "image_position" argument. Each page change stores
 * the index in currentPosition and runs pageSelect, which updates the counter title, hides the
 * desktop action for videos, and starts or pauses the visible page's inline player after short
 * delays. The share, open, delete and info actions work on the item at the pager's current index.
 * A delete that needs user consent keeps its URI in pendingUri and finishes in onActivityResult
 * under request code 1002. After a share, the next onResume runs a rating or membership prompt
 * once, driven by the oneSkip toggle.
 */
package com.sysalor.faceplus.ui.fragment.work

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.app.RecoverableSecurityException
import app.share.SharePrompt
import ui.work.callbacks.WorksLoadingRunnable
import gallery.viewmodel.GalleryListViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.GotoUtil
import com.sysalor.common.util.ListUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.extentions.androidQRecoverableSecurity
import com.sysalor.common.util.delete
import com.sysalor.common.util.uriIsExists
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.works.WorksDetailAdapter
import com.sysalor.faceplus.bean.gallery.GalleryImage
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity
import com.sysalor.faceplus.ui.activity.works.WorksInfoActivity
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.ui.base.launchInScope
import com.sysalor.faceplus.ui.dialog.RatingFilterDialog
import com.sysalor.faceplus.ui.dialog.RatingSecondaryFilterDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.view.video.EmptyControlVideo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import java.util.UUID
import kotlinx.android.synthetic.main.fragment_works_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import util.image.BitmapUtils

class WorksDetailFragment : BaseFragment(), View.OnClickListener {

    /**
     * Shared with the hosting activity, so the image list and folderTitle here are the same
     * instances the activity's other screens use.
     */
    private val viewModel: GalleryListViewModel by activityViewModels()
    /**
     * Main-thread handler used only to post the first-run loading runnables. onDestroyView nulls
     * it, so later posts do nothing.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Created in initView over the view model's list. Several methods use !! on it, so they must
     * run after initView.
     */
    private var adapter: WorksDetailAdapter? = null
    /**
     * Index of the page that pageSelect acts on. It is updated by the page callback and clamped
     * after a consented delete. A negative value makes pageSelect return at once.
     */
    private var currentPosition = 0
    /**
     * Checked and cleared on each onResume. If its URI no longer exists, the item is removed from
     * the adapter.
     */
    private var missingImage: GalleryImage? = null

    /**
     * 第一次跳转不弹出评分视图
     */
    private var oneSkip = true

    /**
     * pending delete image
     */
    private var pendingUri: Uri? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_works_detail
    }

    override fun initData() {
    }

    override fun initView(rootView: View) {
        context?.let { analysis(it, R.string.anal_work_2) }

        // Swiping stays off until the adapter and start page are set, so no user swipe can fire
        // page callbacks against a half-built pager.
        view_pager2?.isUserInputEnabled = false
        //获取传值
        val position = arguments?.getInt("image_position", 0) ?: 0

        //资源
        val list = viewModel.images.value

        //初始化
        adapter = WorksDetailAdapter(R.layout.layout_works_detail_image_item, list)
        // Set before pageSelect so the title and desktop button match the requested page. For
        // example, position 2 in a list of 7 shows "3/7".
        currentPosition = position
        pageSelect(false)

        view_pager2?.adapter = adapter
        view_pager2?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // false skips the scroll animation, so the pages in between are not selected on the way.
        view_pager2?.setCurrentItem(position, false)
        view_pager2?.isUserInputEnabled = true


        // Posted so it runs after the pager has laid out and the start page's view holder exists.
        // Called any earlier, playPosition would find no holder and return.
        view_pager2.post {
            playPosition(position)
        }
        // Fires for every selection, including one caused by removing an item, so the title and
        // video state follow the pager.
        view_pager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                pageSelect(false)
            }
        })

        ll_share.setOnClickListener(this)
        ll_delete.setOnClickListener(this)
        ll_desktop.setOnClickListener(this)
        iv_info.setOnClickListener(this)
        iv_back.setOnClickListener(this)

        // 首次进入页面时显示加载提示，2s 后隐藏
        lifecycleScope.launch(Dispatchers.IO) {
            // The flag is read and cleared off the main thread. Because it is stored, the hint
            // appears only on the first entry ever, not on each launch.
            val showAnimeWork = SPUtil.getSP("show_anime_work", true)
            if (showAnimeWork) {
                SPUtil.setSP("show_anime_work", false)
                handler?.post(WorksLoadingRunnable(this@WorksDetailFragment, true))
                // If the view is destroyed within these 2 seconds, the handler is already null and
                // the hide runnable is not posted.
                delay(2000)

                handler?.post(WorksLoadingRunnable(this@WorksDetailFragment, false))
            }
        }
    }

    /**
     * Reaches the item view through the pager's first child, its RecyclerView, and starts the
     * player, or resumes it if it is already in a playing state. Returns without effect when that
     * page is not bound yet.
     */
    private fun playPosition(position: Int) {
        launchInScope {
            val holder = (view_pager2.getChildAt(0) as RecyclerView)
                .findViewHolderForAdapterPosition(position) ?: return@launchInScope
            val video = (holder as BaseViewHolder).getView<EmptyControlVideo>(R.id.gsy_video_player)
            // Gives the page time to settle before playback is touched.
            delay(300)
            try {
                if (!video.isInPlayingState) {
                    video.startPlayLogic()
                } else {
                    video.onVideoResume()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Passing true forces a replay of the current page even when its index equals the last playing
     * position. That matters after a deletion moves a different item into the same index.
     */
    private fun pageSelect(ignoreItemEquals: Boolean) {
        if (currentPosition < 0) {
            return
        }

        // Pauses whatever is playing before deciding what the newly selected page should do.
        GSYVideoManager.onPause()
        tv_title?.text = "${currentPosition + 1}/${adapter!!.data.size}"

        // When deletions have emptied the list, there is nothing to show, so the screen closes.
        if (adapter!!.data.size == 0) {
            activity?.onBackPressed()
            return
        }

        try {
            val item = adapter?.data?.get(currentPosition)
            val isVideo = item?.itemType == GalleryImage.ITEM_TYPE_VIDEO
            // The desktop action opens the file as an image, so it is hidden for video items.
            ll_desktop.visibility = if (!isVideo) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } catch (e: Exception) {
        }

        try {
            //上次播放的状态
            val lastPlayPosition = GSYVideoManager.instance().playPosition

            // 控制状态，如果不相等，就停止上一个视频，播放当前视频
            val localData = viewModel.images.value
            // The current page is only handled when the player reports a last play position of
            // zero or more, or -22 with a non-empty list. Otherwise neither play nor pause is
            // scheduled.
            if (lastPlayPosition >= 0 || (lastPlayPosition == -22
                        && !ListUtil.isEmpty(localData))
            ) {
                // Reads from the view model list rather than the adapter. The 200 ms delays below
                // let a fresh page bind before its holder is looked up.
                val mDataBean = localData?.get(currentPosition)

                if (mDataBean?.itemType == GalleryImage.ITEM_TYPE_VIDEO) {
                    lifecycleScope.launch {
                        delay(200)
                        // 相邻数据可能是同一个对象，ignore必要，false才切换Url
                        if (ignoreItemEquals) {
                            playPosition(currentPosition)
                        } else {
                            // Without the forced flag, replay happens only when the index has
                            // moved from the last playing one. For example, last 3 and now 4 plays
                            // page 4, while staying on 3 does not.
                            if (currentPosition != lastPlayPosition) {
                                //重新播放当前的
                                playPosition(currentPosition)
                            }

                            Timber.tag("PlayTag").d(GSYVideoManager.instance().playTag)
                        }
                    }
                } else {
                    // Captured now so the delayed block pauses this page's player even if
                    // currentPosition changes within the 200 ms.
                    val position = currentPosition
                    launchInScope {
                        delay(200)
                        val holder = (view_pager2.getChildAt(0) as RecyclerView)
                            .findViewHolderForAdapterPosition(position)
                        if (holder != null) {
                            val video = (holder as BaseViewHolder).getView<EmptyControlVideo>(R.id.gsy_video_player)
                            try {
                                video.onVideoPause()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**************************************************************/
    /********************* 生命周期 *********************************/
    /**************************************************************/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 matches the request code passed to androidQRecoverableSecurity in the delete
        // action, so this runs once the user has granted the system delete consent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            pendingUri?.let { uri ->
                delete(requireContext(), uri)
                val currentItem = view_pager2.currentItem
                // Removes the page at the pager's index. The random title set below is a new value
                // every time, so anything watching folderTitle sees a change and can reload.
                adapter?.removeAt(currentItem)
                //更新图库
                viewModel.folderTitle.value = UUID.randomUUID().toString()

                // Clamps the index when the removed page was the last one. With 5 items at index
                // 4, removal leaves a size of 4, which equals 4, so currentPosition becomes 3.
                if (adapter?.data?.size == currentItem) {
                    adapter?.data?.let { currentPosition = it.size - 1 }
                }
                // Passing true restarts the video at the new index, since a different item now
                // sits there.
                pageSelect(true)
            }
        }
    }

    override fun onClick(view: View?) {
        // Ignores repeated taps on the same view within 500 ms.
        if (ClickUtil.isFastDoubleClick(view?.id!!, 500L)) return
        when (view?.id) {
            R.id.ll_share -> {
                context?.let { analysis(it, R.string.anal_work_3) }

                val galleryImage = adapter!!.getItem(view_pager2.currentItem)
                // The MIME type follows the item kind, so the chooser offers apps for either video
                // or images.
                val mime = if (galleryImage.itemType == GalleryImage.ITEM_TYPE_VIDEO) {
                    "video/*"
                } else {
                    "image/*"
                }

                galleryImage.uri?.let {
                    val context = requireContext()
                    val imageUris = arrayListOf(it)
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        if (imageUris.size > 1) {
                            intent.action = Intent.ACTION_SEND_MULTIPLE
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM, imageUris[0])
                        }
                        // NEW_TASK is set on both the send intent and the chooser.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.type = mime
                        context.startActivity(
                            Intent.createChooser(intent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                // Flips the flag so the next onResume, reached when the user comes back from the
                // share target, runs the prompt logic, which then flips it back.
                oneSkip = !oneSkip
            }
            R.id.ll_desktop -> {
                context?.let { analysis(it, R.string.anal_work_4) }
                BitmapUtils.openImage(
                    activity,
                    adapter!!.getItem(view_pager2.currentItem).uri
                )
            }
            R.id.ll_delete -> {
                //删除记录数量
                context?.let { analysis(it, R.string.anal_work_5) }
                // The file is deleted only after the user confirms in this dialog.
                val dialog = TipsDialog.newInstance(getString(R.string.a209))
                dialog.onSureClickListener = View.OnClickListener {
                    adapter!!.getItem(view_pager2.currentItem).uri?.let { uri ->
                        try {
                            // On success, the page is removed at the pager index and the gallery
                            // refresh is triggered the same way as in onActivityResult.
                            if (delete(requireContext(), uri)) {
                                val currentItem = view_pager2.currentItem
                                adapter?.removeAt(currentItem)
                                //更新图库
                                viewModel.folderTitle.value = UUID.randomUUID().toString()
                                pageSelect(true)
                            }
                        } catch (e: Throwable) {
                            // A RecoverableSecurityException carries a system consent intent. The
                            // URI is kept and the request is launched with code 1002, and
                            // onActivityResult completes the delete. Any other error clears
                            // pendingUri and is only logged.
                            val intentSender = (e as? RecoverableSecurityException)?.userAction?.actionIntent?.intentSender
                            if (intentSender != null) {
                                pendingUri = uri
                                androidQRecoverableSecurity(intentSender, 1002)
                            } else {
                                pendingUri = null
                                Timber.e(e)
                            }
                        }
                    }
                }
                dialog.show(childFragmentManager, "exitDialog")
            }
            R.id.iv_info -> {
                //1.取出控件中对应的对象
                //2.对象取出对应的参数传入逻辑类
                var data: GalleryImage? = null
                // Returns without opening anything when the adapter holds no items, since there
                // would be no item at the current index to read.
                if (adapter != null) {
                    if (adapter?.data?.isEmpty() == true) {
                        return
                    }
                    data = adapter!!.getItem(view_pager2.currentItem)
                }
                if (data != null) {
                    val name = data.name
                    val mimeType = data.type
                    val bucketDisplayName = data.folder
                    val createTime = data.date
                    val width = data.width
                    val height = data.height
                    val size = data.size
                    val path = data.path
                    // 跳转到信息界面，传相关参数过去
                    context?.let {
                        // Passes the item's metadata as separate values rather than the item
                        // itself.
                        WorksInfoActivity.start(
                            it,
                            name,
                            mimeType,
                            bucketDisplayName,
                            createTime,
                            width,
                            height,
                            size,
                            path
                        )
                    }
                }
            }
            R.id.iv_back -> {
                context?.let {
                    analysis(it, R.string.anal_work_reveal, R.string.anal_back, R.string.anal_click)
                }
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Releases every player held by GSYVideoManager once the fragment itself is destroyed, not
     * just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * Dropping pending callbacks and nulling the handler keeps the delayed loading runnables from
     * reaching a destroyed view.
     */
    override fun onDestroyView() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroyView()
    }

    /**
     * Playback is paused with the fragment here and resumed in onResume.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a share has flipped oneSkip to false. The first resume after the screen
        // opens skips it.
        if (!oneSkip) {
            // The show is recorded before asking whether the rating dialog is due.
            SharePrompt.INSTANCE.recordShow()
            if (SharePrompt.INSTANCE.needShowPrompt()) {
                val dialogFilter = RatingFilterDialog()
                // Only the like answer continues. The remote "Audit_switch" value, read in a
                // coroutine, picks which secondary dialog variant is shown.
                dialogFilter.callback = { id ->
                    if (id == R.id.tv_like) {
                        launchInScope {
                            // 开关
                            val isEnable =
                                AppRemoteConfig.getInstance().getBoolean("Audit_switch", false)
                            if (isEnable) {
                                val dialog = RatingSecondaryFilterDialog.newInstance(
                                    R.string.a270,
                                    R.string.a271,
                                    R.string.a272,
                                    true,
                                    null
                                )
                                dialog.callback = { selectedId ->
                                    if (selectedId == R.id.tv_rating && requireActivity() != null) {
                                        GotoUtil.gotoGooglePlay(
                                            requireActivity(),
                                            requireActivity().packageName,
                                            R.string.no_activity_found
                                        )
                                    }
                                }
                                dialog.show(parentFragmentManager, "RatingSecondaryFilterDialog")
                            } else {
                                val dialog = RatingSecondaryFilterDialog.newInstance(
                                    R.string.a278,
                                    R.string.a271,
                                    R.string.a279,
                                    false,
                                    null
                                )
                                // In this variant, choosing rate also stores five_stars, which the
                                // else branch below reads on later resumes.
                                dialog.callback = { selectedId ->
                                    if (selectedId == R.id.tv_rating) {
                                        SPUtil.setSP("five_stars", true)
                                        if (requireActivity() != null) {
                                            GotoUtil.gotoGooglePlay(
                                                requireContext(),
                                                requireActivity().packageName,
                                                R.string.no_activity_found
                                            )
                                        }
                                    }
                                }
                                dialog.show(parentFragmentManager, "RatingSecondaryFilterDialog")
                            }
                        }
                    }
                }
                dialogFilter.show(parentFragmentManager, "RatingFilterDialog")
            } else {
                // 用户评分是否 5 星
                val rating = SPUtil.getSP("five_stars", false)
                // When no rating dialog is due, a user who chose rate earlier, whose prompt is due
                // and who is not a member is sent to the membership screen.
                if (rating && SharePrompt.INSTANCE.isPromptDue() && !App.holder.get().vip) {
                    requireContext().apply {
                        startActivity(
                            Intent(
                                this,
                                VipPropagandaActivity::class.java
                            )
                        )
                    }
                }
            }
            // Sets oneSkip back to true, so the prompt runs once per share.
            oneSkip = !oneSkip
        }

        GSYVideoManager.onResume(false)
        // Removes the held item if its URI no longer resolves, then clears it so the check runs
        // only once.
        missingImage?.let { missingImage ->
            val uriExists = missingImage.uri?.uriIsExists(requireContext())!!
            if (!uriExists) {
                adapter?.remove(missingImage)
            }
            this.missingImage = null
        }
    }
}
