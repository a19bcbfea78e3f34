/*
 * Shows a paged, load-more list of material packages: init registers the subclass's providers,
 * sets up a 6-column grid, watches material changes and loads page 1. load fetches a page on the
 * io scheduler. On page 1 it also adds the stored imported fonts and the head rows. It then
 * replaces or extends the adapter's data. onActivityResult sends a detail result to the host
 * activity and hands a picked font to importFont. materialOptions must be in the arguments before
 * the view is created.
 */
package com.sysalor.material.ui.fragment.material.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.material.center.click.MaterialCenterItemClickListener
import app.material.center.viewmodel.MaterialCenterViewModel
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.sysalor.material.MaterialOptions
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.MaterialCenterMutipleEntityKt
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.bean.db.MaterialPackageExpanKtKt
import com.sysalor.material.data.local.MaterialLocalData
import com.sysalor.material.data.service.MaterialServiceData
import com.sysalor.material.repositorys.importfont.ImportFontRepository
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.service.MaterialCenterLocalDataRepository
import com.sysalor.material.ui.activity.MaterialDetailActivity
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.resultData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import material.change.MaterialChangeConsumer
import java.io.File

/**
 * The packages of options.materialTypeApi, page by page, with the VIP card first for a user who is not VIP
 * and the import-font row, with the stored imports under it, in the font category. A package used on its
 * detail page closes the center with it; a package deleted in the manager lists page 1 again.
 */
abstract class BaseMaterialCenterListFragment : BaseMaterialFragment(R.layout.material_center_fragment_list) {
    /**
     * Null when the key is missing or holds another type; load then fetches nothing.
     */
    val materialOptions by lazy { arguments?.getSerializable("com.sysalor.material.material_options") as? MaterialOptions }
    val adapter = Adapter()
    /** The click position the VIP page is opened with. */
    var pageHelp = 0
    /**
     * Picker results under 9900 that carry a data uri are imported as fonts.
     */
    val startForResultRequestCode = 9900
    /**
     * Distinct from 9900 so the two kinds of result can be told apart.
     */
    private val detailRequestCode = 9901
    private val pageSize = 20
    /**
     * Advances only on success, so a failed load-more asks for the same page again.
     */
    private var page = 1
    private val viewModel by viewModels<MaterialCenterViewModel>()

    protected abstract fun itemProviders(): List<BaseItemProvider<Any>>

    override fun init() {
        itemProviders().forEach { adapter.addItemProvider(it) }
        adapter.setOnItemClickListener(MaterialCenterItemClickListener(this))
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() = load(page + 1)
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(context, 6).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Rows without a package, such as the VIP card, take all 6 columns; a package
                    // span of 2 fits three per row.
                    override fun getSpanSize(position: Int) =
                        (this@BaseMaterialCenterListFragment.adapter.data.getOrNull(position) as? MaterialCenterMutipleEntity)
                            ?.materialPackageBean?.let { MaterialPackageExpanKtKt.getItemSpanByCategoryId(it) } ?: 6
                }
            }
            // Inside apply, adapter is the RecyclerView's own property, hence the outer this.
            adapter = this@BaseMaterialCenterListFragment.adapter
        }
        materialOptions?.categoryIds?.let {
            // Type 2 is what MaterialChangeStatus.DeleteStatus builds; the action lists page 1
            // again.
            MaterialCenterLocalDataRepository.getInstance().materialChangeLiveData.observe(viewLifecycleOwner,
                MaterialChangeConsumer<Any>(MaterialLocalData.getInstance(), it.toTypedArray(), arrayOf(2), { load(1) }, false))
        }
        load(1)
    }

    private fun load(page: Int) {
        val options = materialOptions ?: return
        // The map runs on io, being upstream of observeOn, so the imported-font query stays off
        // the main thread.
        compositeDisposable.add(
            MaterialServiceData.getInstance().getMaterialPackageList(options.materialTypeApi ?: "", page, pageSize)
                .map { list -> list to if (page == 1 && hasImportRow(options)) importedFonts() else emptyList() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (list, imports) ->
                    this.page = page
                    // Imported fonts come before the server's packages.
                    val rows = (imports + list).map { MaterialCenterMutipleEntity(MaterialPackageExpanKtKt.getItemProvider(it), it) }
                    // Page 1 replaces every row, head rows first; later pages append.
                    if (page == 1) adapter.setList(headRows(options) + rows) else adapter.addData(rows)
                    // Only the server list counts: 20 packages leave loading open, 13 end it.
                    if (list.size < pageSize) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                }, {
                    // as the tutorial list: a retry, which shows the loading view while page 1 loads again
                    if (adapter.data.isEmpty()) {
                        // Only an empty list shows the no-network view; otherwise the load-more
                        // footer shows the failure.
                        adapter.setEmptyView(R.layout.layout_tutorial_no_network_empty_view)
                        adapter.emptyLayout?.findViewById<View>(R.id.btn_retry)?.setOnClickListener {
                            adapter.setEmptyView(R.layout.material_layout_list_empty_load_view)
                            load(1)
                        }
                    }
                    adapter.loadMoreModule.loadMoreFail()
                })
        )
    }

    /**
     * False when categoryIds is null.
     */
    private fun hasImportRow(options: MaterialOptions) = options.categoryIds?.contains(MaterialCategory.Font.categoryid) == true

    /** The stored imports, newest first. */
    private fun importedFonts() = MaterialDbRepository.getInstance()
        .getMaterialPackageBeans(listOf(MaterialCategory.Font.categoryid), listOf(0), 0, Int.MAX_VALUE)
        .filter { it.themePackageId == "import_font" }

    /**
     * Rows not shown are null and dropped by listOfNotNull.
     */
    private fun headRows(options: MaterialOptions) = listOfNotNull(
        MaterialCenterMutipleEntity(1).takeIf { options.showVipCard },
        MaterialCenterMutipleEntityKt.getImportFontItemEntity().takeIf { hasImportRow(options) }
    )

    fun download(item: MaterialCenterMutipleEntity, position: Int) {
        val bean = item.materialPackageBean ?: return
        // Progress and errors are ignored; completion redraws the row at the position it had when
        // tapped.
        viewModel.downloadMaterial(bean)?.subscribe({}, {}, { adapter.notifyItemChanged(position) })
            ?.let { compositeDisposable.add(it) }
    }

    fun startActivityForDetail(bean: MaterialPackageBean, backEnabled: Boolean) {
        startActivityForResult(
            Intent(requireContext(), MaterialDetailActivity::class.java)
                .putExtra("material_package_bean", bean)
                .putExtra("", backEnabled),
            detailRequestCode
        )
    }

    /** Rows without a page of their own do nothing on a tap. */
    open fun clickPic(view: View) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results from either page are dropped.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Returns ResultData's list as RESULT_OK and finishes the host activity.
            detailRequestCode -> requireActivity().resultData()
            startForResultRequestCode -> data?.data?.let { importFont(it) }
        }
    }

    /** The picked font is stored like a downloaded one and listed under the import row. */
    private fun importFont(uri: Uri) = launch {
        // Copy and insert run on IO; the launch belongs to the fragment's MainScope, so onDestroy
        // cancels it and the adapter is changed on the main thread.
        val bean = withContext(Dispatchers.IO) {
            ImportFontRepository.instance.createImportFontPackage(fontPath(uri))
                .also { MaterialDbRepository.getInstance().insertPackages(listOf(it)) }
        }
        // If indexOf finds no equal entity it gives -1, which puts the row at position 0.
        adapter.addData(
            adapter.data.indexOf(MaterialCenterMutipleEntityKt.getImportFontItemEntity()) + 1,
            MaterialCenterMutipleEntity(MaterialPackageExpanKtKt.getItemProvider(bean), bean)
        )
    }

    /** A copy of the picked file under filesDir/import_font: the manager's delete removes only the copy. */
    private fun fontPath(uri: Uri): String {
        val resolver = requireContext().contentResolver
        // Falls back to the uri's last path segment when the query yields no cursor or no row.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment!!
        // Only the last path part is kept, so a/b.ttf becomes import_font/b.ttf; a later font of
        // the same name overwrites it.
        val file = File(requireContext().filesDir, "import_font/${File(name).name}").apply { parentFile?.mkdirs() }
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    class Adapter : BaseProviderMultiAdapter<Any>(), LoadMoreModule {
        /**
         * Each item must be a MaterialCenterMutipleEntity; its itemType picks the provider that
         * binds it.
         */
        override fun getItemType(data: List<Any>, position: Int) = (data[position] as MaterialCenterMutipleEntity).itemType
    }
}
