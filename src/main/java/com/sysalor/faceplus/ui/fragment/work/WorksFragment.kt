/*
 * Shows images from a media query as a paged three-column grid and lets the user open one in a
 * detail screen, or enter a selection mode to share or delete several. Pages are queried one at a
 * time, and each non-empty page moves forward the page counter that the adapter's load-more
 * callback passes to the next query. Selection state lives on the GalleryImage items themselves
 * and is read back by the share, select-all and delete handlers, while the bottom bar swaps
 * between the share bar and the unselect bar as the mode changes. Deletion takes one of three
 * routes by Android version, and consent results come back through onActivityResult under codes
 * 1002 and 1003. On the resume after a share it may show a rating dialog or start
 * VipPropagandaActivity.
 */
package com.sysalor.faceplus.ui.fragment.work

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import gallery.viewmodel.GalleryListViewModel
import gallery.viewmodel.GalleryImagesConsumer as ImagesLoadedConsumer
import app.gallery.query.GalleryImageQuery
import app.gallery.query.MediaQueryConstants
import app.gallery.query.Singletons as WorksRepository
import app.share.SharePrompt
import ui.work.callbacks.EmptyAction
import ui.work.callbacks.GalleryImageEmitter
import ui.work.callbacks.IgnoreErrorConsumer
import ui.work.callbacks.WorksImageConsumer
import ui.work.callbacks.WorksSubscriptionSetter
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.GotoUtil
import com.sysalor.common.util.ListUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.extentions.androidQRecoverableSecurity
import com.sysalor.common.util.delete
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.sysalor.faceplus.App
import com.sysalor.faceplus.adapter.works.WorksImageAdapter
import com.sysalor.faceplus.bean.gallery.GalleryImage
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity
import com.sysalor.faceplus.ui.activity.works.WorksActivity
import com.sysalor.faceplus.ui.base.BaseFragment
import com.sysalor.faceplus.ui.base.launchInScope
import com.sysalor.faceplus.ui.dialog.RatingFilterDialog
import com.sysalor.faceplus.ui.dialog.RatingSecondaryFilterDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.hilyfux.gles.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.works_fragment.*
import org.reactivestreams.Subscription
import app.util.BitmapUtils
import java.util.UUID

class WorksFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so folderTitle and images are shared with any other fragment of
     * the same activity that asks for this view model.
     */
    private val viewModel: GalleryListViewModel by activityViewModels()

    /**
     * Index of the next page to query. It starts at 0 and rises by one after each non-empty page,
     * and the load-more listener reads it. After page 0 succeeds it is 1, so the next
     * scroll-triggered load asks for page 1.
     */
    private var page = 0
    private var imageAdapter: WorksImageAdapter? = null
    /**
     * True while the grid is in multi-select mode. loadImages copies it onto newly loaded items so
     * they arrive in the same mode as the rest of the grid.
     */
    private var selectMode = false
    /**
     * Item whose deletion threw and now waits for the user's answer under request code 1002.
     * onActivityResult deletes it on RESULT_OK or unselects it on RESULT_CANCELED, then clears it.
     */
    private var pendingDeleteImage: GalleryImage? = null
    /**
     * Upstream of the item-by-item delete flow used on Q. Each finished item calls request(1) on
     * it to pull the next one, and onDestroy cancels it.
     */
    var subscription: Subscription? = null

    /**
     * Starts true, so the first onResume skips the rating and VIP logic. Sharing flips it to
     * false, and onResume flips it back after running that logic, so after a single share the
     * logic runs only on the resume that follows it.
     */
    private var skipNextResume = true

    override fun getLayoutId(): Int {
        return com.video.reface.app.faceplay.deepface.photo.R.layout.works_fragment
    }

    /**
     * Wires the adapter, its load-more and click handlers, the bar buttons and the delete dialog,
     * then loads page 0. The adapter must exist before loadImages runs, because the query result
     * is delivered into it.
     */
    override fun initView(rootView: View) {
        imageAdapter = WorksImageAdapter(com.video.reface.app.faceplay.deepface.photo.R.layout.rv_item_works, null)
        imageAdapter!!.loadMoreModule.apply {
            loadMoreView = BaseQuickLoadMoreView(0)
            preLoadNumber = 5
            setOnLoadMoreListener {
                loadImages(page)
            }
            isEnableLoadMore = true
        }
        // A tap toggles the item's selection when the item is in select mode, and otherwise opens
        // WorksDetailFragment for that position. The 300 ms guard is keyed on the view id, so
        // rapid repeat taps on the same cell are dropped.
        imageAdapter!!.setOnItemClickListener { _, view, position ->
            if (!ClickUtil.isFastDoubleClick(view.id, 300)) {
                val image = imageAdapter?.data?.get(position) ?: return@setOnItemClickListener
                if (image.isSelectMode) {
                    // When the adapter's callback passes true, the share bar stays. When it passes
                    // false, the fragment leaves select mode, restores the plain delete label and
                    // clears every selection. Either way the count label is refreshed afterwards.
                    imageAdapter?.selectItem(rv_works, position) {
                        if (it) {
                            showShareBar(this)
                        } else {
                            selectMode = false
                            showUnselectBar()
                            tv_works_delete.text = getString(R.string.e_delete)
                            imageAdapter?.openEditMode(rv_works, false)
                            imageAdapter?.clearSelect()
                        }
                    }
                    updateSelectionCount(this)
                } else {
                    if (ClickUtil.isFastDoubleClick(100)) {
                        return@setOnItemClickListener
                    }
                    // Assumes the host is WorksActivity; under any other host this cast throws.
                    val activity = activity as WorksActivity
                    val worksDetailFragment = WorksDetailFragment()
                    worksDetailFragment.arguments = Bundle().apply {
                        putInt("image_position", position)
                    }
                    worksDetailFragment.arguments?.putInt("image_position", position)
                    activity.supportFragmentManager.beginTransaction().apply {
                        setCustomAnimations(
                            com.video.reface.app.faceplay.deepface.photo.R.anim.anim_alpha_in,
                            com.video.reface.app.faceplay.deepface.photo.R.anim.anim_alpha_out,
                            com.video.reface.app.faceplay.deepface.photo.R.anim.anim_alpha_in,
                            com.video.reface.app.faceplay.deepface.photo.R.anim.anim_alpha_out
                        )
                        // The grid is hidden rather than removed, and the transaction goes on the
                        // back stack. Back then pops the detail fragment and shows this one again
                        // with its loaded pages intact.
                        hide(activity.worksFragment)
                        add(com.video.reface.app.faceplay.deepface.photo.R.id.content, worksDetailFragment, WorksDetailFragment::class.java.simpleName)
                        addToBackStack(WorksDetailFragment::class.java.simpleName)
                        commit()
                    }
                    // Resets the delete label and its white colour when leaving for the detail
                    // screen.
                    tv_works_delete.text = getString(R.string.e_delete)
                    tv_works_delete.setTextColor(
                        ContextCompat.getColor(requireContext(), com.sysalor.faceswap.R.color.white)
                    )
                }
            }
        }
        // A long press on an item outside select mode turns select mode on for the whole grid and
        // labels delete with a count of one. The second check reads the flag again after
        // openEditMode, so the pressed item is also selected if openEditMode has put it into
        // select mode.
        imageAdapter?.setOnItemLongClickListener { _, view, position ->
            val isFastDoubleClick: Boolean = ClickUtil.isFastDoubleClick(view.id, 300)
            if (!isFastDoubleClick) {
                val image = imageAdapter?.data?.get(position)
                if (image != null) {
                    if (!image.isSelectMode) {
                        selectMode = true
                        showShareBar(this)
                        tv_works_delete.text = getString(R.string.e_delete) + "(1)"
                        imageAdapter?.openEditMode(rv_works, true)
                    }
                    if (image.isSelectMode) {
                        imageAdapter?.selectItem(rv_works, position) {
                            showShareBar(this)
                        }
                    }
                }
            }
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            true
        }
        rv_works.layoutManager = GridLayoutManager(context, 3)
        rv_works.adapter = imageAdapter
        // The empty view shows while the adapter has no data. loadImages sets it again when page 0
        // comes back empty.
        imageAdapter?.setEmptyView(com.video.reface.app.faceplay.deepface.photo.R.layout.layout_no_images)

        loadImages(page)
        iv_back.setOnClickListener(ActionClickListener(ACTION_BACK, this))
        iv_un_select.setOnClickListener(ActionClickListener(ACTION_UN_SELECT, this))

        iv_share.setOnClickListener(ActionClickListener(ACTION_SHARE, this))
        // Any new value of folderTitle rebinds every cell, including the random strings set after
        // deletes.
        viewModel.folderTitle.observe(this) {
            imageAdapter?.notifyDataSetChanged()
        }
        tv_works_all.setOnClickListener(ActionClickListener(ACTION_SELECT_ALL, this))
        tv_works_cancel.setOnClickListener(ActionClickListener(ACTION_SELECT_CANCEL, this))
        // Delete needs at least one selected item. On confirmation the selected items are gathered
        // and removed by one of three routes, chosen by SDK level.
        tv_works_delete.setOnClickListener {
            if (imageAdapter!!.data.none { it.isSelect }) {
                ToastUtil.longBottom(R.string.no_selected_photos)
            } else {
                val tipsDialog = TipsDialog.newInstance(getString(R.string.works_4))
                tipsDialog.onSureClickListener = View.OnClickListener {
                    val list = mutableListOf<GalleryImage>()
                    imageAdapter!!.data.forEach {
                        if (it.isSelect) {
                            list.add(it)
                        }
                    }
                    when {
                        // Below Q the files are deleted straight away through deleteImages.
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                            deleteImages(list)
                        }
                        // On R and later, one system write request covers every selected uri. Code
                        // 1003 is the one onActivityResult maps to deleting the current selection
                        // on RESULT_OK.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                            val intentSender = MediaStore.createWriteRequest(
                                requireContext().contentResolver,
                                list.map { it.uri }
                            ).intentSender
                            androidQRecoverableSecurity(
                                intentSender,
                                1003
                            )
                        }
                        else -> {
                            // On Q alone, the selected items go through a buffered Flowable built
                            // on the IO scheduler and are observed on the main thread. deleteImage
                            // and onActivityResult call subscription.request(1) when an item is
                            // finished, which lets the next item through.
                            disposables.add(
                                Flowable.create(GalleryImageEmitter(list), BackpressureStrategy.BUFFER)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        WorksImageConsumer(this),
                                        IgnoreErrorConsumer.INSTANCE,
                                        EmptyAction.INSTANCE,
                                        WorksSubscriptionSetter(this)
                                    )
                            )
                        }
                    }
                }
                tipsDialog.show(childFragmentManager, "exitDialog")
            }
        }
    }

    /**
     * Deletes each item that has a uri and drops it from the adapter list; items without a uri
     * stay in the grid. Afterwards it rebinds the grid, posts a new random folderTitle so
     * observers refresh, leaves select mode, and asks the subscription for one more item.
     */
    private fun deleteImages(list: MutableList<GalleryImage>) {
        list.forEachIndexed { index, e ->
            e.uri?.let {
                delete(requireContext(), it)
                imageAdapter?.data?.remove(e)
            }
        }
        imageAdapter?.notifyDataSetChanged()
        viewModel.folderTitle.value = UUID.randomUUID().toString()
        selectMode = false
        showUnselectBar()
        imageAdapter?.resetSelect(rv_works)
        // Does nothing while subscription is null.
        subscription?.request(1)
    }

    /**
     * Hides the share button and the selection bar and shows the unselect button.
     */
    private fun showUnselectBar() {
        iv_share.visibility = View.GONE
        iv_un_select.visibility = View.VISIBLE
        fl_select.visibility = View.GONE
    }

    /**
     * Runs one page of the media query and passes each result to ImagesLoadedConsumer built on the
     * view model, then to the adapter. Page 0 first clears viewModel.images so that nothing from
     * an earlier listing stays there.
     */
    private fun loadImages(pageIndex: Int) {
        if (pageIndex == 0) {
            viewModel.images.value = null
        }
        // Both repositories are created once before the query runs
        if (WorksRepository.instance == null) {
            // Double-checked: the outer test skips the lock once the instance is set, and the
            // inner test stops a thread that waited on the lock from creating a second instance.
            synchronized(WorksRepository.placeholder) {
                if (WorksRepository.instance == null) {
                    WorksRepository.instance = WorksRepository()
                }
            }
        }
        if (MediaQueryConstants.instance == null) {
            synchronized(MediaQueryConstants.defaults) {
                if (MediaQueryConstants.instance == null) {
                    MediaQueryConstants.instance = MediaQueryConstants()
                }
            }
        }
        // Query arguments are a path array, a copy of the image MIME type array (so the shared
        // array itself is not handed over), a path list, a count of 50 and the page index.
        disposables.add(
            Observable.create(
                GalleryImageQuery<Any>(
                    arrayOf("DCIM/FaceJoy/"),
                    MediaQueryConstants.imageMimeTypes.copyOf(),
                    listOf("Android/Data/"),
                    50,
                    pageIndex
                )
            )
                .compose { BitmapUtils.defaultIOThread(it) }
                .doOnNext(ImagesLoadedConsumer<Any>(viewModel))
                .subscribe({ galleryImageList ->
                    if (ListUtil.isEmpty(galleryImageList)) {
                        // An empty page ends load-more; on page 0 it also puts back the no-images
                        // view.
                        if (pageIndex == 0) {
                            imageAdapter?.setEmptyView(com.video.reface.app.faceplay.deepface.photo.R.layout.layout_no_images)
                        }
                        imageAdapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        // While select mode is on, the lambda sets isSelectMode on each new item
                        // in place.
                        if (selectMode) {
                            galleryImageList.map {
                                it.isSelectMode = selectMode
                                it
                            }
                        }

                        if (pageIndex == 0) {
                            imageAdapter?.setNewInstance(galleryImageList as MutableList<GalleryImage>)
                        }
                        // page advances only on a non-empty result, so an empty page ends loading
                        // at the same index.
                        page++
                        imageAdapter?.loadMoreModule?.loadMoreComplete()
                    }
                }, {
                    // Errors mark load-more as failed and leave page unchanged, so the next
                    // attempt asks for the same page.
                    imageAdapter?.loadMoreModule?.loadMoreFail()
                })
        )
    }

    override fun initData() {
    }

    /**
     * Dispatches every bar button by the action constant it was built with. It holds the fragment
     * to reach its views and adapter, and because it is nested it can set the fragment's private
     * fields.
     */
    class ActionClickListener(private val action: Int, private val fragment: WorksFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                ACTION_BACK -> {
                    fragment.activity?.onBackPressed()
                }
                // Enters select mode. It shows the share bar, opens edit mode on the grid, and
                // greys the plain delete label until updateSelectionCount turns it white.
                ACTION_UN_SELECT -> {
                    fragment.selectMode = true
                    showShareBar(fragment)
                    fragment.tv_works_delete.text = fragment.getString(R.string.e_delete)
                    fragment.imageAdapter?.openEditMode(fragment.rv_works, true)
                    fragment.tv_works_delete.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            com.video.reface.app.faceplay.deepface.photo.R.color.e_grey
                        )
                    )
                }
                // Shares the selected items through the system chooser; with nothing selected it
                // shows a toast instead.
                ACTION_SHARE -> {
                    val images = fragment.imageAdapter!!.data
                    if (images.none { it.isSelect }) {
                        ToastUtil.longBottom(R.string.no_selected_photos)
                    } else {
                        val imageList = images.filter { it.isSelect }.distinct()
                        val mimeTypes = imageList.groupBy {
                            it.itemType
                        }.map {
                            if (it.key == GalleryImage.ITEM_TYPE_VIDEO) "video/*" else "image/*"
                        }.fold("") { acc, other ->
                            if (acc.isEmpty()) {
                                other
                            } else {
                                "*/*"
                            }
                        }
                        val context = fragment.requireContext()
                        // ACTION_SEND carries one uri as EXTRA_STREAM and ACTION_SEND_MULTIPLE
                        // carries the whole list. The list is never empty here because of the
                        // check above, so imageUris[0] exists.
                        val imageUris = ArrayList(imageList.map {
                            it.uri
                        })
                        try {
                            val intent = Intent(Intent.ACTION_SEND)
                            if (imageUris.size > 1) {
                                intent.action = Intent.ACTION_SEND_MULTIPLE
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, imageUris[0])
                            }
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.type = mimeTypes
                            context.startActivity(
                                Intent.createChooser(intent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        // Flips skipNextResume so that returning from the chooser runs the
                        // onResume prompt logic. If the flag was already false, it becomes true
                        // and that resume is skipped.
                        fragment.skipNextResume = !fragment.skipNextResume
                    }
                }
                // Marks every loaded item selected, then updateSelectionCount relabels delete. An
                // empty grid shows the same toast as an empty selection.
                ACTION_SELECT_ALL -> {
                    val images = fragment.imageAdapter!!.data
                    if (images.size == 0) {
                        ToastUtil.longBottom(R.string.no_selected_photos)
                    } else {
                        fragment.imageAdapter?.let { adapter ->
                            adapter.data.forEach {
                                if (!it.isSelect) {
                                    it.isSelect = true
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                        updateSelectionCount(fragment)
                    }
                }
                // Leaves select mode: the bar goes back to the unselect button, the delete label
                // is plain, edit mode is off and all selections are cleared.
                ACTION_SELECT_CANCEL -> {
                    fragment.selectMode = false
                    fragment.showUnselectBar()
                    fragment.tv_works_delete.text = fragment.getString(R.string.e_delete)
                    fragment.imageAdapter?.openEditMode(fragment.rv_works, false)
                    fragment.imageAdapter?.clearSelect()
                }
            }
        }
    }

    /**
     * Handles the consent results: 1002 for the single item set by deleteImage, and 1003 for the
     * write request covering the selection on R and later. Both 1002 outcomes with a pending item
     * end with request(1), so the Q flow moves to its next item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == 1002) {
                    try {
                        pendingDeleteImage?.let {
                            delete(requireContext(), it.uri!!)
                            imageAdapter?.remove(it)
                            pendingDeleteImage = null
                        }
                        imageAdapter?.resetSelect(rv_works)
                        showUnselectBar()
                        subscription?.request(1)
                    } catch (e: Exception) {
                    }
                } else if (requestCode == 1003) {
                    // The selection is read again at result time, so the items removed are
                    // whatever is selected now. deleteImages removes them with no further prompt.
                    val list = imageAdapter!!.data.let {
                        val result = mutableListOf<GalleryImage>()
                        it.forEach { image ->
                            if (image.isSelect) {
                                result.add(image)
                            }
                        }
                        result
                    }.apply {
                        deleteImages(this)
                    }
                }
            }
            // A cancelled 1002 keeps the file, unselects that item and moves on. A cancelled 1003
            // leaves the selection untouched.
            Activity.RESULT_CANCELED -> {
                if (requestCode == 1002) {
                    pendingDeleteImage?.let {
                        it.isSelect = false
                        imageAdapter?.resetSelect(rv_works)
                        showUnselectBar()
                        pendingDeleteImage = null
                        subscription?.request(1)
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Counts the selected items, rebinds the grid and writes the count into the delete label.
         * More than 99 shows (99+), 1 to 99 shows the number (for example 7 gives (7)), and 0
         * leaves the text as it is. The label turns white whenever the adapter exists.
         */
        fun updateSelectionCount(fragment: WorksFragment) {
            fragment.imageAdapter?.run {
                val count = data.filter { it.isSelect }.map { it.isSelect = true }.size
                notifyDataSetChanged()
                count
            }
                ?.let {
                    if (it > 99) {
                        fragment.tv_works_delete.text = fragment.getString(R.string.e_delete) + "(99+)"
                    } else if (it in 1..99) {
                        fragment.tv_works_delete.text = fragment.getString(R.string.e_delete) + "(" + it + ")"
                    }
                    fragment.tv_works_delete.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), com.sysalor.faceswap.R.color.white)
                    )
                }
        }

        /**
         * Deletes one item. When delete reports success the item leaves the grid and select mode
         * ends; when it reports false the item is only unselected. Both of these paths call
         * request(1).
         */
        fun deleteImage(fragment: WorksFragment, item: GalleryImage) {
            try {
                if (delete(fragment.requireContext(), item.uri!!)) {
                    fragment.imageAdapter?.remove(item)
                    fragment.viewModel.folderTitle.value = UUID.randomUUID().toString()
                    fragment.selectMode = false
                    fragment.showUnselectBar()
                    fragment.imageAdapter?.resetSelect(fragment.rv_works)
                    fragment.subscription?.request(1)
                } else {
                    item.isSelect = false
                    fragment.showUnselectBar()
                    fragment.imageAdapter?.resetSelect(fragment.rv_works)
                    fragment.subscription?.request(1)
                }
            } catch (exception: Exception) {
                // Stored before branching, so onActivityResult can finish this item once the
                // consent screen returns.
                fragment.pendingDeleteImage = item
                // A consent screen opens only when the exception is a RecoverableSecurityException
                // on Q or later. Any other exception unselects the item and moves on to the next
                // one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val securityException = exception as? RecoverableSecurityException
                    val intentSender =
                        securityException?.userAction?.actionIntent?.intentSender
                    if (intentSender != null) {
                        fragment.androidQRecoverableSecurity(intentSender, 1002)
                    } else {
                        fragment.pendingDeleteImage = null
                        item.isSelect = false
                        fragment.showUnselectBar()
                        fragment.imageAdapter?.resetSelect(fragment.rv_works)
                        fragment.subscription?.request(1)
                    }
                }
            }
        }

        /**
         * Shows the share button and the selection bar and hides the unselect button.
         */
        fun showShareBar(fragment: WorksFragment) {
            fragment.iv_share.visibility = View.VISIBLE
            fragment.iv_un_select.visibility = View.GONE
            fragment.fl_select.visibility = View.VISIBLE
        }

        /**
         * Action codes passed to ActionClickListener; each value selects one branch of its when.
         */
        private const val ACTION_BACK = 0
        private const val ACTION_UN_SELECT = 1
        private const val ACTION_SHARE = 2
        private const val ACTION_SELECT_ALL = 3
        private const val ACTION_SELECT_CANCEL = 4
    }

    /**
     * Cancelling stops the delete flow from delivering items after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscription?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs only while skipNextResume is false, which follows a share. It records a showing, then
     * either offers the rating dialog or, for a user stored as five_stars, starts
     * VipPropagandaActivity when isPromptDue holds and the user is not vip.
     */
    override fun onResume() {
        super.onResume()
        if (!skipNextResume) {
            SharePrompt.INSTANCE.recordShow()
            if (SharePrompt.INSTANCE.needShowPrompt()) {
                val ratingFilterDialog = RatingFilterDialog()
                // Only the tv_like choice goes further. The remote Audit_switch value then picks
                // which secondary dialog strings are shown, and a tv_rating tap in that dialog
                // calls gotoGooglePlay with this app's package name.
                ratingFilterDialog.callback = {
                    if (it == com.video.reface.app.faceplay.deepface.photo.R.id.tv_like) {
                        launchInScope {
                            //获取应用配置
                            //审核开关：Audit_switch
                            val config = AppRemoteConfig.getInstance()
                            // false is passed as the default, which leads to the second dialog.
                            val isAudit = config.getBoolean("Audit_switch", false)

                            if (isAudit) {
                                RatingSecondaryFilterDialog.newInstance(
                                    R.string.a270,
                                    R.string.a271,
                                    R.string.a272,
                                    true,
                                    null
                                ).apply {
                                    callback = {
                                        if (it == com.video.reface.app.faceplay.deepface.photo.R.id.tv_rating) {
                                            if (this@WorksFragment.requireActivity() != null) {
                                                GotoUtil.gotoGooglePlay(this@WorksFragment.requireActivity(),
                                                    this@WorksFragment.requireActivity().packageName,
                                                    R.string.no_activity_found)
                                            }
                                        }
                                    }
                                    show(this@WorksFragment.parentFragmentManager, "RatingSecondaryFilterDialog")
                                }
                            } else {
                                RatingSecondaryFilterDialog.newInstance(
                                    R.string.a278,
                                    R.string.a271,
                                    R.string.a279,
                                    false,
                                    null
                                ).apply {
                                    callback = {
                                        if (it == com.video.reface.app.faceplay.deepface.photo.R.id.tv_rating) {
                                            // Only this branch stores five_stars, which the else
                                            // branch below checks on later resumes.
                                            SPUtil.setSP("five_stars", true)
                                            if (this@WorksFragment.requireActivity() != null) {
                                                GotoUtil.gotoGooglePlay(this@WorksFragment.requireContext(),
                                                    this@WorksFragment.requireActivity().packageName,
                                                    R.string.no_activity_found)
                                            }
                                        }
                                    }
                                    show(this@WorksFragment.parentFragmentManager, "RatingSecondaryFilterDialog")
                                }
                            }
                        }
                    }
                }
                ratingFilterDialog.show(parentFragmentManager, "RatingFilterDialog")
            } else {
                //判断当前是否五星用户
                if (SPUtil.getSP("five_stars", false)) {
                    if (SharePrompt.INSTANCE.isPromptDue()) {
                        if (!App.holder.getInstance().vip) {
                            val context = requireContext()
                            context.startActivity(
                                Intent(
                                    context,
                                    VipPropagandaActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
            // After running, the flag goes back to true, so later resumes skip this block until
            // another share flips it again.
            skipNextResume = !skipNextResume
        }
    }
}
