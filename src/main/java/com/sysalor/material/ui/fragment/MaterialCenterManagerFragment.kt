/*
 * Lists the downloaded packages of the categories in its arguments. When the recycle-bin flag is
 * set, each row can delete its package. The list comes from a DAO LiveData observed with the
 * view's lifecycle, so the adapter is refilled on each database change. A delete drops the row at
 * once, then removes the package on the IO dispatcher, and the observer refreshes the list again.
 * init relies on arguments built by instance(), because requireArguments throws without them.
 */
package com.sysalor.material.ui.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.material.R
import com.sysalor.material.adapter.management.ManagementAdapter
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.db.MaterialPackageExpanKtKt
import com.sysalor.material.repositorys.management.ManagementDataRepository
import com.sysalor.material.ui.fragment.material.base.BaseMaterialFragment
import com.sysalor.material.util.MaterialCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import material.store.MaterialDatabase

/**
 * Downloaded packages of the given categories, newest first; the row's delete control removes the package.
 */
class MaterialCenterManagerFragment : BaseMaterialFragment(R.layout.material_manage_fragment) {
    private val adapter = ManagementAdapter()

    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.rv_manage).adapter = adapter
        // A missing category list becomes an empty list instead of null.
        val categoryIds = requireArguments().getIntegerArrayList("category_ids").orEmpty()
        MaterialDatabase.getInstance(requireContext()).materialPackageDao().findByCategoryIds(categoryIds)
            .observe(viewLifecycleOwner) { packages ->
                // graffiti shares the templates' list type, the manager gives it its own row
                adapter.setList(packages.map {
                    val type = if (it.categoryId == MaterialCategory.Graffiti.categoryid) 16 else MaterialPackageExpanKtKt.getItemProvider(it)
                    MaterialCenterMutipleEntity(type, it)
                })
            }
        // Without the recycle-bin flag, no child click handling is installed, so the rows are
        // read-only.
        if (!requireArguments().getBoolean("is_show_recycle_bin")) return
        adapter.addChildClickViewIds(R.id.iv_download)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position) as MaterialCenterMutipleEntity
            // The item is read before removeAt, since afterwards this position points to the next
            // row. Removing the row first gives instant feedback before the database catches up.
            adapter.removeAt(position)
            launch {
                // The !! holds because every row the observer builds carries its package.
                withContext(Dispatchers.IO) { ManagementDataRepository.getInstance().deleteMaterialPackage(item.materialPackageBean!!) }
            }
        }
    }

    companion object {
        fun instance(categoryIds: ArrayList<Int>, isShowDownloaded: Boolean, isShowRecycleBin: Boolean) =
            MaterialCenterManagerFragment().apply {
                arguments = bundleOf(
                    "category_ids" to categoryIds,
                    "is_show_downloaded" to isShowDownloaded,
                    "is_show_recycle_bin" to isShowRecycleBin
                )
            }
    }
}
