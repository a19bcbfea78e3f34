package app.material.provider

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.data.local.MaterialLocalDataByNormal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The providers' download state: read from the stored packages off the main thread, shown on it, and only
// while the row still holds the item it was read for.

private fun MaterialPackageBean.isDownloaded(pic: String?) =
    MaterialLocalDataByNormal.getInstance().getPicturePath(themeId, pic ?: "").isNotEmpty()

private suspend fun show(provider: BaseItemProvider<Any>, helper: BaseViewHolder, item: Any, block: () -> Unit) =
    withContext(Dispatchers.Main) {
        if (provider.getAdapter()?.data?.getOrNull(helper.bindingAdapterPosition) === item) block()
    }

/** A stored package shows its title area, one not yet downloaded its download area. */
suspend fun bindDownloadState(
    downloadView: View, contentView: View, bean: MaterialPackageBean,
    provider: BaseItemProvider<Any>, helper: BaseViewHolder, item: Any
) {
    val downloaded = bean.isDownloaded(bean.materialBeans?.firstOrNull()?.pic)
    show(provider, helper, item) {
        contentView.visibility = if (downloaded) View.VISIBLE else View.GONE
        downloadView.visibility = if (downloaded) View.GONE else View.VISIBLE
    }
}

suspend fun showDownloadIcon(bean: MaterialPackageBean, icon: View, provider: BaseItemProvider<Any>, helper: BaseViewHolder, item: Any) {
    val downloaded = bean.isDownloaded(bean.materialBeans?.firstOrNull()?.pic)
    show(provider, helper, item) { icon.visibility = if (downloaded) View.GONE else View.VISIBLE }
}

suspend fun bindTemplateText(
    material: MaterialDbBean, icon: View, bean: MaterialPackageBean,
    provider: BaseItemProvider<Any>, helper: BaseViewHolder, item: Any
) {
    val downloaded = bean.isDownloaded(material.pic)
    show(provider, helper, item) { icon.visibility = if (downloaded) View.GONE else View.VISIBLE }
}
