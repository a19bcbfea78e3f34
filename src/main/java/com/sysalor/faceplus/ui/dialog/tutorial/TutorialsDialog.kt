/*
 * Shows a full-screen dialog listing tutorial videos in a vertical RecyclerView and, in auto-play
 * mode, plays the item the list settles on. initView fills TutorialsVideoAdapter from the fragment
 * arguments and adds a scroll listener whose two callbacks share currentPosition and
 * scrollDirection. onScrolled resets the current item's video once more than half of it leaves the
 * list and records the direction. At idle, onScrollStateChanged uses that direction to pick and
 * clamp the next position, fades out its first-frame image and resumes its video. In manual mode,
 * tapping an item toggles its selection and logs analytics, while the got-it button and close icon
 * dismiss the dialog.
 */
package com.sysalor.faceplus.ui.dialog.tutorial

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tutorial.video.TutorialVideoProvider
import com.sysalor.common.analytics.analysis
import com.sysalor.common.analytics.withAnalytics
import com.sysalor.common.bean.TutorialBean
import com.sysalor.common.util.VideoUtil
import com.sysalor.common.util.resToString
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView
import com.sysalor.faceplus.App
import com.sysalor.faceplus.adapter.tutorial.TutorialsVideoAdapter
import com.sysalor.faceplus.repositorys.video.AppResourceServiceRepository
import com.sysalor.faceplus.ui.base.BaseDialogFragment
import com.video.reface.app.faceplay.deepface.photo.R
import kotlinx.android.synthetic.main.dialog_tutorials.*
import timber.log.Timber

open class TutorialsDialog : BaseDialogFragment() {
    /**
     * Adapter index of the item treated as playing. It changes only at scroll idle and is clamped
     * into the list bounds there.
     */
    var currentPosition = 0
    var adapter: TutorialsVideoAdapter? = null

    /**
     * When false, both scroll callbacks return at once, so no video is reset or resumed by
     * scrolling.
     */
    var autoScrollEnabled = true // 自动滚动播放开关
    /**
     * Written by onScrolled only when the current item has passed half out of view. It is set back
     * to 0 at idle, so a later idle without such a scroll matches no branch and keeps
     * currentPosition.
     */
    var scrollDirection = 2 // 滑动方向，默认向上（0 停止，1 下滑，2 上滑）
    var autoPlayVideo = true // 播放方式，自动还是点击后播放

    override fun getLayoutId(): Int = R.layout.dialog_tutorials

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.AppTheme_Dialog_TransparentDialog_AlphaAnimation
        )
    }

    override fun initView(view: View) {
        // Registers the repository as an observer, so it receives this dialog's lifecycle events.
        lifecycle.addObserver(AppResourceServiceRepository.getInstance())

        val tutorialList = arguments?.getParcelableArrayList<TutorialBean>("tutorial_list")
        // If arguments exist but lack the key, getBoolean returns false and manual mode is used.
        // Only null arguments keep the default true.
        arguments?.let { autoPlayVideo = it.getBoolean("auto_play_video") } // 获取视频的播放方式，自动｜点击
        val list = tutorialList?.toMutableList()

        adapter = TutorialsVideoAdapter(autoPlayVideo)
        adapter?.setNewData(list)
        // Only these ids reach the child-click listener set below.
        adapter?.addChildClickViewIds(R.id.btn_got_it, R.id.top_view)
        val linearLayoutManager = LinearLayoutManager(context)
        rv_tutorials.apply {
            layoutManager = linearLayoutManager
            adapter = this@TutorialsDialog.adapter
        }

        // 监听滑动
        rv_tutorials.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!autoScrollEnabled) { // 自动滚动未开启，不处理
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // 控制当前屏幕可见
                layoutManager.findViewByPosition(currentPosition)?.let {
                    //RecyclerView 位置
                    val recyclerViewTop = VideoUtil.getViewScreenLocation(rv_tutorials)[1]
                    val recyclerViewBottom = recyclerViewTop + rv_tutorials.height

                    // Screen y values are compared with the RecyclerView's own screen position, so
                    // both edges share one coordinate frame.
                    val currentViewTop = VideoUtil.getViewScreenLocation(it)[1]
                    val currentViewBottom = currentViewTop + it.height

                    if (dy > 0) { //上滑，图片滑出顶部
                        // Example: with an item height of 400, a list top at y=200 and an item top
                        // at y=-10, the overlap past the top is 210 > 200, so the item is reset.
                        if (recyclerViewTop > currentViewTop && recyclerViewTop - currentViewTop > it.height * 1.0f / 2) {
                            Timber.d("上滑：停止播放:$currentPosition")
                            adapter?.resetItemVideo(currentPosition) //重置当前item的播放动画
                            scrollDirection = 2
                        }
                    } else if (dy < 0) {//下滑，图片滑出底部
                        if (currentViewBottom > recyclerViewBottom && currentViewBottom - recyclerViewBottom > it.height * 1.0f / 2) {
                            Timber.d("下滑：停止播放:$currentPosition")
                            adapter?.resetItemVideo(currentPosition) //重置当前item的播放动画
                            scrollDirection = 1
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 列表滚动停止
                    if (autoScrollEnabled) { // 自动滚动开启时，滚动后直接播放
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        when (scrollDirection) {
                            // 记录滑动位置
                            1 -> { // 下滑
                                // For a downward scroll, the item just above the last visible one
                                // becomes current. For example, lastVisible 5 gives 4.
                                val lastVisibleItemPosition =
                                    layoutManager.findLastVisibleItemPosition()
                                currentPosition = if (lastVisibleItemPosition == currentPosition) {
                                    lastVisibleItemPosition - 1
                                } else {
                                    lastVisibleItemPosition - 1
                                }
                            }
                            2 -> { // 上滑
                                // For an upward scroll, the item just below the first visible one
                                // becomes current. For example, firstVisible 3 gives 4.
                                val firstVisibleItemPosition =
                                    layoutManager.findFirstVisibleItemPosition()
                                currentPosition = if (firstVisibleItemPosition == currentPosition) {
                                    firstVisibleItemPosition + 1
                                } else {
                                    firstVisibleItemPosition + 1
                                }
                            }
                        }

                        // Example: with 6 items, 6 clamps to 5 and -1 to 0. If data is null, the
                        // size fallback of 1 clamps any positive position to 0.
                        if (currentPosition < 0) { // 小于0，等于0
                            currentPosition = 0
                        } else if (currentPosition >= (adapter?.data?.size ?: 1)) { // 大于最大值，等于最大值
                            currentPosition = (adapter?.data?.size ?: 1) - 1
                        }

                        Timber.d("滑动停止：播放:$currentPosition")
                        if (autoPlayVideo) {// 自动播放
                            // 播放当前可见位置
                            adapter?.apply {
                                // The provider is looked up by item type 1 or 2, chosen by
                                // firstFrameMode. If it is not a TutorialVideoProvider, nothing is
                                // played.
                                val jzvdPlayProvider = getItemProvider(if (firstFrameMode) 1 else 2) as? TutorialVideoProvider
                                jzvdPlayProvider?.let { provider ->
                                    val textureVideoView = provider.adapter?.getViewByPosition(currentPosition, R.id.texture_video) as? TextureVideoView
                                    val firstFrameView = provider.adapter?.getViewByPosition(currentPosition, R.id.iv_video_first_frame) as? AppCompatImageView
                                    textureVideoView?.alpha = 1.0f
                                    // A fade still running from an earlier idle is cancelled
                                    // first, so two alpha animations never compete on the same
                                    // image.
                                    firstFrameView?.let { ViewCompat.animate(it).cancel() }
                                    // 首帧图淡出，露出视频
                                    firstFrameView?.let {
                                        // The provider is set as the animation listener, so it
                                        // gets the fade's start, end and cancel callbacks.
                                        ViewCompat.animate(it).setDuration(1000L).setListener(provider).alpha(0.0f)
                                    }
                                    // A failing resume is logged, and the first frame is shown
                                    // again in place of the video.
                                    try {
                                        if (textureVideoView != null && !textureVideoView.isPlaying) {
                                            textureVideoView.resume()
                                        }
                                    } catch (e: Exception) {
                                        Timber.e(e, "resume video failed:$currentPosition")
                                        firstFrameView?.let { ViewCompat.animate(it).cancel(); it.alpha = 1.0f }
                                    }
                                }
                            }
                        }
                        scrollDirection = 0 // 滚动停止
                    }
                }
            }
        })

        // The lambda's adapter parameter shadows the field, so adapter in this block is the one
        // passed to the callback.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_got_it -> { // 点击知道了
                    // The got-it analytics event is only logged in manual mode, but the dialog is
                    // dismissed in both modes.
                    if (!autoPlayVideo) { // 仅手动播放
                        // 灵感_知道了_点击
                        context?.analysis(com.hilyfux.gles.R.string.anal_look_for_inspiration_got_it_click)
                    }
                    this@TutorialsDialog.dismiss()
                }
                R.id.top_view -> { // 点击item
                    if (!autoPlayVideo) { //手动播放
                        // The tapped item flips its isClick flag and every other item is cleared,
                        // so at most one item is selected.
                        this@TutorialsDialog.adapter?.data?.forEachIndexed { index, dataIn ->
                            val data = dataIn as TutorialBean
                            if (index == position) {
                                data.isClick = !data.isClick
                            } else {
                                data.isClick = false
                            }
                        }
                        // All rows are redrawn, so rows that lost their selection update as well.
                        adapter.notifyDataSetChanged()
                        val bean = adapter.data[position] as? TutorialBean
                        bean?.apply {
                            // Analytics are only sent when the tap selects the item, not when it
                            // deselects it.
                            if (isClick) {
                                context?.analysis(
                                    "灵感_" + videoTitle + "_点击"
                                )
                                withAnalytics()
                                    .setEvent(com.hilyfux.gles.R.string.anal_look_for_inspiration_video_name.resToString())
                                    .addParams("mingcheng", videoTitle)
                                    .apply(App.getApp())
                            }
                        }
                    }
                }
            }
        }
        iv_close.setOnClickListener {
            this@TutorialsDialog.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Each time the dialog starts, its window is stretched to full screen, replacing the size
        // the dialog window would otherwise use.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
