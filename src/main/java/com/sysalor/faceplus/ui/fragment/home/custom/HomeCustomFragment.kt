/*
 * Shows the user's own background images as a two-column grid for the "custom_bg_image" category.
 * It pages them in through the activity-shared HomeMaterialViewModel and lets the user apply one,
 * add a new one, or switch to a select mode to delete several. Select mode is held in the
 * adapter's selectMode flag. The long-press, cancel, select-all and delete paths change that flag
 * or the item selections, and updateEditMode then swaps the add button and the edit bar by editing
 * and reapplying the ConstraintSet cloned from cl_root. Adding an image copies it into app
 * storage, inserts it through the repository, clears the cached package and reloads page 1, then
 * selects the new item once its path appears.
 */
package com.sysalor.faceplus.ui.fragment.home.custom

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.navigation.result.VipLauncher
import app.share.ShareFlags
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.util.copyImageUriToInternalDirectory
import com.sysalor.common.view.BaseQuickLoadMoreView
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.home.HomeMaterialAdapter
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.home.HomeCustomMaterialRepository
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.dialog.CreateCustomPhotoTipsDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.ui.fragment.home.HomeFragment
import com.sysalor.faceplus.viewmodels.home.HomeCustomMaterialViewModel
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel
import com.sysalor.material.util.download.MaterialDownloadManager
import kotlinx.android.synthetic.main.fragment_home_custom.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeCustomFragment : HomeFragment(), View.OnClickListener {

    private val materialViewModel: HomeMaterialViewModel by activityViewModels()
    private val customViewModel: HomeCustomMaterialViewModel by viewModels()

    /**
     * Next page to request; set to 1 in initView and after an image is added, and increased by one
     * after every non-empty load in loadMaterials.
     */
    private var page = 1
    /**
     * The one category key used for loading, for removing deleted pictures from the shared cache
     * and for clearing that cache.
     */
    private var categoryKey = "custom_bg_image"
    private var materialAdapter: HomeMaterialAdapter? = null

    /**
     * Cloned from cl_root in initView and then edited and reapplied by every updateEditMode call,
     * so the clone must happen before any mode change.
     */
    private var constraintSet = ConstraintSet()

    /**
     * True for the first three times the view is built: stored counts 0, 1 and 2 give true and are
     * saved as 1, 2 and 3, so on the fourth build 3 < 3 is false.
     */
    private var showLongClickTips = false

    private val vipLauncher = VipLauncher(
        this@HomeCustomFragment,
        VipMainSubscriptionActivity::class.java
    )

    /**
     * Path of the most recently copied image; loadMaterials looks for it in the next result,
     * selects the match and then sets it to null, so a null or empty value means there is nothing
     * to select.
     */
    private var customImagePath: String? = ""

    override fun onFirstVisible() {

    }

    override fun loadData() {
        loadMaterials(page)
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }


    override fun initView(rootView: View) {
        // Snapshot the starting layout so later constraint edits begin from it.
        constraintSet.clone(cl_root)
        page = 1

        // Create the custom material view model and its repository up front
        customViewModel
        HomeCustomMaterialRepository.getInstance()

        // Counter of view creations, used only to decide whether the adapter shows the long-press
        // hint.
        val sp = SPUtil.getSP("sp_show_long_click_tips_count", 0)
        showLongClickTips = sp < 3
        SPUtil.setSP("sp_show_long_click_tips_count", sp + 1)

        materialAdapter = HomeMaterialAdapter(null).apply {
            loadMoreModule.loadMoreView = BaseQuickLoadMoreView()
            // Keeps the RecyclerView from restoring scroll state while the list is still empty, so
            // restoration waits for loaded items.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            // Requests the field page, which the success handler of loadMaterials has already
            // moved past the last loaded page.
            loadMoreModule.setOnLoadMoreListener {
                loadMaterials(page)
            }
            loadMoreModule.isEnableLoadMore = true

            // A long press turns select mode on if it is off and then toggles the pressed item;
            // returning true consumes the press so the click listener does not also fire.
            setOnItemLongClickListener { _, _, position ->
                if (materialAdapter?.selectMode == true) {
                    addItemSelect(position)
                } else {
                    materialAdapter?.selectMode = true

                    addItemSelect(position)
                }
                true
            }
            // A tap toggles the item while in select mode; otherwise it sends the item to the
            // shared view model as the chosen material, along with the current page.
            setOnItemClickListener { _, _, position ->
                val data = materialAdapter?.data?.get(position)
                if (materialAdapter?.selectMode == true) {
                    addItemSelect(position)
                } else {
                    data?.let {
                        context?.analysis(R.string.anal_custom_bg_6)
                        materialViewModel.postMaterialSelection(it, page, true)
                    }
                }
            }
        }

        recycler_view?.layoutManager = GridLayoutManager(context, 2)
        recycler_view?.adapter = materialAdapter

        materialAdapter?.setEmptyView(R.layout.layout_custom_bg_list_empty_view)

        iv_select?.setOnClickListener(this)
        cl_add_custom_bg?.setOnClickListener(this)

        btn_delete?.setOnClickListener(this)
        btn_cancel?.setOnClickListener(this)
        btn_select_all?.setOnClickListener(this)
    }

    /**
     * Toggles one item, then turns select mode off when no item is selected; the selection is read
     * before the 200 ms wait, and the edit bar stays only while at least one item is selected.
     */
    private fun addItemSelect(position: Int) {
        lifecycleScope.launch {
            materialAdapter?.let { materialAdapter ->
                materialAdapter.addItemIsSelect(recycler_view, position)

                val anySelected = materialAdapter.data.any { it.isSelected }
                if (!anySelected) {
                    materialAdapter.selectMode = false
                }
            }

            val selectedItems = materialAdapter?.data?.filter {
                it.isSelected
            }

            delay(200)
            updateEditMode(!selectedItems.isNullOrEmpty())
        }

    }

    /**
     * Shows the selected count on the delete button, capped at two digits: 5 selected gives "(5)",
     * 120 gives "(99+)"; isSelected marks the button active only when the count is above zero.
     */
    private fun updateDeleteButton() {
        val selectedItems = materialAdapter?.data?.filter { it.isSelected }

        if (selectedItems.isNullOrEmpty()) {
            btn_delete.text = getString(R.string.app_delete)

            btn_delete.isSelected = false
        } else {
            val size = if (selectedItems.size > 99) {
                "99+"
            } else {
                selectedItems.size
            }
            btn_delete.text = getString(R.string.app_delete) + "(" + size + ")"

            btn_delete.isSelected = true
        }

    }

    /**
     * Select mode hides iv_select, moves the add button's top to the parent's bottom and pins the
     * edit bar's bottom to the parent's bottom; leaving it reverses both pairs. The target id 0 is
     * ConstraintSet.PARENT_ID.
     */
    private fun updateEditMode(selectMode: Boolean) {
        updateDeleteButton()

        if (selectMode) {
            iv_select.visibility = View.GONE

            constraintSet.clear(cl_add_custom_bg.id, ConstraintSet.BOTTOM)
            constraintSet.connect(cl_add_custom_bg.id, ConstraintSet.TOP, 0, ConstraintSet.BOTTOM)

            constraintSet.clear(cl_edit_control.id, ConstraintSet.TOP)
            constraintSet.connect(cl_edit_control.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)

            // The shared enabled flag is false for as long as the edit bar is shown.
            ShareFlags.enabledFlag.value = false
        } else {
            iv_select.visibility = View.VISIBLE

            constraintSet.clear(cl_add_custom_bg.id, ConstraintSet.TOP)
            constraintSet.connect(cl_add_custom_bg.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)

            constraintSet.clear(cl_edit_control.id, ConstraintSet.BOTTOM)
            constraintSet.connect(cl_edit_control.id, ConstraintSet.TOP, 0, ConstraintSet.BOTTOM)

            ShareFlags.enabledFlag.value = true
        }
        constraintSet.applyTo(cl_root)
        TransitionManager.beginDelayedTransition(cl_root, null)

    }

    /**
     * In select mode Back acts as the cancel button instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (materialAdapter?.selectMode == true) {
            btn_cancel.performClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_custom
    }

    override fun getTitleResId(): Int {
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Ignores a second click on the same view within 500 ms.
        if (ClickUtil.isFastDoubleClick(id!!, 500L)) {
            return
        }

        when (id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_select -> {
                // 进入管理模式
                lifecycleScope.launch {
                    // The adapter enters select mode at once, while the layout switches after 200
                    // ms.
                    materialAdapter?.selectMode = true

                    delay(200)

                    updateEditMode(true)
                }

            }
            R.id.cl_add_custom_bg -> {
                context?.analysis(R.string.anal_custom_edit_add_material, R.string.anal_add_photo_btn_click)

                // VIP users go straight to the image picker without the remote config check.
                if (App.holder.getInstance().isVip) {
                    showCreateCustomPhotoTips()
                    return
                }

                lifecycleScope.launch {
                    // Remote config picks the branch: free opens the picker, vip opens the
                    // subscription screen with click position 10002 and opens the picker only if
                    // it reports success, and the rewarded branches do nothing.
                    val custom =
                        RemoteConfig.getInstance().getFunVipConfig().customBg
                    custom.getVipSwitchType(
                        free = {
                            showCreateCustomPhotoTips()
                        },
                        vip = {
                            vipLauncher.launch(
                                Intent().putExtra("intent_click_position", 10002)
                            ) {
                                if (it) {
                                    showCreateCustomPhotoTips()
                                }
                            }
                        },
                        rewarded = {

                        },
                        vipAfterRewarded = {

                        },
                    )
                }
            }
            R.id.btn_delete -> {
                // The dialog only captures the request; on confirm the selection is read again, so
                // items toggled while the dialog is open are included.
                val selectedItems = materialAdapter?.data?.filter { it.isSelected }

                if (selectedItems == null || selectedItems.isNotEmpty()) {
                    val deleteTipsDialog =
                        TipsDialog.newInstance(
                            getString(R.string.works_4)
                        )

                    deleteTipsDialog.onSureClickListener = View.OnClickListener {
                        lifecycleScope.launch {
                            materialAdapter?.data?.filter {
                                it.isSelected
                            }?.let { itemsToDelete ->
                                try {
                                    // Deletes from the repository first; if that throws, the
                                    // exception is printed and neither the shared cache nor the
                                    // adapter changes.
                                    HomeCustomMaterialRepository.getInstance()
                                        .deleteCustomMaterialImage(itemsToDelete.toMutableList())

                                    materialViewModel.removeMaterialsByPic(
                                        categoryKey,
                                        itemsToDelete.map {
                                            // Each item is matched in the shared cache by its
                                            // first material's picture, with an empty string when
                                            // there is none.
                                            it.materialPackageBean?.materialBeans?.get(0)?.pic
                                                ?: ""
                                        }
                                    )

                                    itemsToDelete.forEach {
                                        materialAdapter?.remove(it)
                                    }

                                    updateDeleteButton()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                    }

                    deleteTipsDialog.show(parentFragmentManager)
                } else {
                    ToastUtil.longTop(R.string.no_selected_photos)
                }
            }
            R.id.btn_cancel -> {
                lifecycleScope.launch {
                    materialAdapter?.selectMode = false

                    delay(200)

                    updateEditMode(false)
                }
            }
            R.id.btn_select_all -> {

                // Marks only the items already loaded into the adapter, not pages still to be
                // fetched.
                materialAdapter?.let { materialAdapter ->
                    materialAdapter.data.forEach {
                        it.isSelected = true
                    }

                    materialAdapter.notifyDataSetChanged()
                }

                updateDeleteButton()
            }
        }
    }

    private fun showCreateCustomPhotoTips() {
        var createCustomPhotoTipsDialog = CreateCustomPhotoTipsDialog().apply {
            arguments = Bundle()
            onImageSelected = { uri: Uri ->
                this@HomeCustomFragment.lifecycleScope.launch {
                    // 存储自定义图片副本
                    val destFolderFile = MaterialDownloadManager.getDestFolderFile(
                        Environment.DIRECTORY_PICTURES,
                        "customImage"
                    )

                    // A timestamped name gives each added image its own file.
                    customImagePath = copyImageUriToInternalDirectory(
                        customViewModel.getApplication<Application>(),
                        uri,
                        destFolderFile?.absolutePath ?: "",
                        "custom_${System.currentTimeMillis()}.png"
                    )

                    // 创建素材对象
                    customImagePath?.also {
                        val materialRepository = HomeCustomMaterialRepository.getInstance()
                        materialRepository.insertCustomImage(it)
                    }

                    // Reset paging and drop the cached package so the reload fetches a list that
                    // includes the new image.
                    page = 1

                    materialAdapter?.selectMode = false
                    materialViewModel.removeThemePackageCache(categoryKey)

                    delay(200)

                    updateEditMode(false)

                    loadMaterials(page)
                }
            }
        }

        createCustomPhotoTipsDialog.show(parentFragmentManager)
    }

    /**
     * Loads one page for categoryKey. An empty or null result ends load-more; otherwise items are
     * marked with the ad lock, page 1 replaces the list and later pages append, and the field page
     * advances.
     */
    private fun loadMaterials(page: Int) {
        val disposable = materialViewModel.loadThemeMaterials(categoryKey, page)
            .subscribe({
                if (it.isNullOrEmpty()) {
                    materialAdapter?.loadMoreModule?.loadMoreEnd()
                } else {
                    lifecycleScope.launch {
                        val customBg =
                            RemoteConfig.getInstance().getFunVipConfig().customBg
                        // 1 when remote config marks the custom background as a VIP feature, else
                        // 0, written to the package and to its first material.
                        var adLock = if (customBg.isVipFun()) {
                            1
                        } else {
                            0
                        }

                        it.forEach { baseMaterial ->
                            baseMaterial.materialPackageBean?.adLock = adLock
                            baseMaterial.materialPackageBean?.materialBeans?.get(0)?.adLock =
                                adLock
                        }

                        // Inside run, this is the requested page parameter, while the increment
                        // below changes the field.
                        page.run {
                            if (this == 1) {
                                materialAdapter?.let { materialAdapter ->
                                    materialAdapter.showLongClickTips = showLongClickTips
                                    materialAdapter.setNewInstance(it)
                                }
                            } else {
                                materialAdapter?.addData(it)
                            }

                            this@HomeCustomFragment.page += 1
                            materialAdapter?.loadMoreModule?.loadMoreComplete()
                        }

                        // 上传图片，找到图片添加标签选中
                        val path = customImagePath
                        if (!path.isNullOrEmpty()) {
                            it.find { material ->
                                material.materialPackageBean?.materialBeans?.get(0)?.pic?.contains(path) == true
                            }?.let { material ->
                                context?.analysis(R.string.anal_custom_bg_6)
                                materialViewModel.postMaterialSelection(material, this@HomeCustomFragment.page, true)
                            }

                            customImagePath = null
                        }

                    }
                }
            }, {
                // An error from the load marks load-more as failed so the adapter can offer a
                // retry.
                materialAdapter?.loadMoreModule?.loadMoreFail()
            })
        // The subscription is added to disposables.
        disposables.add(disposable)
    }
}
