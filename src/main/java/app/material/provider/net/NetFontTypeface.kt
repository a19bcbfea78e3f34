package app.material.provider.net

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the font's title in the downloaded font itself (pic is the local font file) in place of its icon.
 */
suspend fun BaseViewHolder.showFontTypeface(item: MaterialCenterMutipleEntity) {
    val bean = item.materialPackageBean ?: return
    val typeface = runCatching { Typeface.createFromFile(bean.materialBeans?.firstOrNull()?.pic) }.getOrNull()
    withContext(Dispatchers.Main) {
        setVisible(R.id.iv_icon, false).setVisible(R.id.tv_name, true)
        getView<TextView>(R.id.tv_name).apply {
            text = bean.themePackageTitle
            this.typeface = typeface
        }
    }
}
