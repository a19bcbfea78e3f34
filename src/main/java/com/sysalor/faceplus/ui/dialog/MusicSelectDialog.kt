/*
 * Shows a bottom-anchored dialog listing background-music materials, fetched ten per page from the
 * "animate_bgm_2022" package list and appended as the user scrolls. initView wires the views,
 * reads the preselected position and starts loading page 1. Each load success either ends paging
 * or merges the page into the adapter, re-applies the selection flag and advances the page
 * counter. A failed load swaps the list for the error layout, whose text retries the same page.
 * The field page is the next page to request, while loadMusic's parameter of the same name decides
 * between replacing and appending.
 */
package com.sysalor.faceplus.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.binding.RecyclerBinding
import app.material.bean.MaterialPackageMapper
import app.ui.dialog.callbacks.MusicSelectCallback
import app.ui.dialog.callbacks.MusicSelectItemClickListener
import app.viewmodel.AppViewModel
import com.sysalor.common.analytics.analysis
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.sysalor.faceplus.adapter.dynamic.MusicSelectAdapter
import com.sysalor.faceplus.manager.layoutmanager.ScrollDurationLinearLayoutManager
import com.sysalor.faceplus.repositorys.dynamic.MusicRepository
import com.sysalor.faceplus.ui.base.BaseDialogFragment
import com.sysalor.material.data.service.MaterialServiceData
import com.hilyfux.gles.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MusicSelectDialog : BaseDialogFragment() {

    @JvmField
    var binding: RecyclerBinding? = null

    @JvmField
    var adapter: MusicSelectAdapter? = null
    /**
     * Only advanced after a non-empty page arrives, so an empty or failed load leaves it on the
     * page that was tried.
     */
    @JvmField
    var page: Int = 1
    /**
     * Adapter position to mark as selected, read from the "select_pos" argument; the default -1
     * matches no row, so every row stays or becomes unselected.
     */
    @JvmField
    var selectedPos = -1

    /**
     * Receives the material id, item id and music path; it is cleared in onDestroyView so the
     * dialog keeps no reference to the caller's lambda once its view is gone.
     */
    @JvmField
    var callback: ((materialId: String, itemId: Int, musicPath: String) -> Unit)? = null

    /**
     * ViewModel
     */
    val viewModel by viewModels<AppViewModel>()

    override fun getLayoutId(): Int {
        return com.video.reface.app.faceplay.deepface.photo.R.layout.layout_music_select_dialog
    }


    override fun initView(view: View) {
        binding = RecyclerBinding.bind(view)
        binding?.iconView?.setOnClickListener {
            dismiss()
        }
        // Retry from the error layout: it restores the list and header before reloading the page
        // whose load failed.
        binding?.emptyText?.setOnClickListener {
            binding?.listView?.isVisible = true
            binding?.contentLayout?.isVisible = false
            binding?.headerBinding?.root?.isVisible = true
            loadMusic(page)
        }

        selectedPos = arguments?.getInt("select_pos") ?: -1

        binding?.headerBinding?.root?.isVisible = true

        adapter = MusicSelectAdapter(arrayListOf()).apply {
            val loadMoreModule = loadMoreModule
            // Load-more fires when the list is scrolled to within one item of its end.
            loadMoreModule.preLoadNumber = 1
            loadMoreModule.loadMoreView = BaseQuickLoadMoreView()
            loadMoreModule.setOnLoadMoreListener(
                MusicSelectCallback(
                    this@MusicSelectDialog
                )
            )
            loadMoreModule.isEnableLoadMore = true
        }

        binding?.listView?.layoutManager = ScrollDurationLinearLayoutManager(context)
        adapter?.setOnItemClickListener(
            MusicSelectItemClickListener(
                this@MusicSelectDialog
            )
        )
        binding?.listView?.adapter = adapter
        // The field page is still 1 here, so this first request replaces the adapter's data.
        loadMusic(page)
    }

    /**
     * Dismissing through the close icon logs the same close event as cancelling in onCancel.
     */
    override fun dismiss() {
        context?.analysis(R.string.anal_dynamic_music_close)
        super.dismiss()
    }

    /**
     * The parameter page shadows the field: it is only compared with 1 to choose setList or
     * addData, while this.page below is the counter that advances.
     */
    fun loadMusic(page: Int) {
        val musicList = viewModel.run {
            val musicRepository = MusicRepository.instanceLazy.value
            MaterialServiceData.getInstance().getMaterialPackageList("animate_bgm_2022", page, 10)
                .map(MaterialPackageMapper(musicRepository))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
        compositeDisposable.add(musicList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty or null page means no more data, so load-more is ended and page is not
                // advanced.
                if (it.isNullOrEmpty()) {
                    adapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    if (page == 1) {
                        adapter?.setList(it)
                    } else {
                        adapter?.addData(it)
                    }
                    // Re-applies the selection after every load and notifies only rows whose flag
                    // changed; with selectedPos 3 and ten rows, row 3 is set and any other
                    // selected row is cleared.
                    adapter?.run {
                        var index = 0
                        data.forEach { _it ->
                            if (index == selectedPos) {
                                if (!_it.isSelected) {
                                    _it.isSelected = true
                                    notifyItemChanged(index)
                                }
                            } else {
                                if (_it.isSelected) {
                                    _it.isSelected = false
                                    notifyItemChanged(index)
                                }
                            }
                            index++
                        }
                    }
                    // After page 1 succeeds the field becomes 2, which is what the next load-more
                    // request uses.
                    this.page++
                    adapter?.loadMoreModule?.loadMoreComplete()
                    binding?.headerBinding?.root?.isVisible = false
                    binding?.contentLayout?.isVisible = false
                    binding?.listView?.isVisible = true
                }
            }, {
                // Any error hides the list and shows the error layout, and marks load-more as
                // failed.
                binding?.headerBinding?.root?.isVisible = false
                binding?.contentLayout?.isVisible = true
                binding?.listView?.isVisible = false
                adapter?.loadMoreModule?.loadMoreFail()
            })
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        context?.analysis(R.string.anal_dynamic_music_close)
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        callback = null
        super.onDestroyView()
    }

    /**
     * Window attributes are applied in onStart, once the dialog's window exists: bottom gravity,
     * full width and a transparent background.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
    }
}
