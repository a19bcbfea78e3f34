/*
 * Binds one material preview row. The first material bean of the item's package supplies the icon
 * for iv_image and decides which tag views show, while the adapter-wide previewPath image is
 * requested into iv_watermark. Rows whose package has no beans are left untouched.
 */
package com.sysalor.faceplus.adapter.home

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.util.isVipMaterial
import com.video.reface.app.faceplay.deepface.photo.R
import g.a.a.a.a.a.d
import g.d.a.b
import g.d.a.k.q.i
import g.d.a.k.s.c.p_2
import g.d.a.k.s.e.c

class HomeMaterialPreviewAdapter(list: List<BaseMaterial>?, private val showWatermark: Boolean, private val previewPath:String) :
    BaseQuickAdapter<BaseMaterial, BaseViewHolder>(R.layout.rv_item_material_preview_item, null), d {

    override fun convert(holder: BaseViewHolder, item: BaseMaterial) {
        val materialDbBeans: List<MaterialDbBean>? = item.materialPackageBean?.materialBeans
        if (materialDbBeans != null && materialDbBeans.isNotEmpty()) {
            val materialDbBean = materialDbBeans[0]
            if (materialDbBean != null) {
                b.e(l())
                    .p(materialDbBean.iconPath)
                    .G(c.b())
                    .B(holder.getView<View>(R.id.iv_image) as ImageView)

                // VIP materials show the tag and never the watermark; e.g. with showWatermark
                // true, a VIP bean shows iv_vip_tag and hides both iv_watermark and
                // iv_watermark_close.
                holder.setVisible(R.id.iv_vip_tag, materialDbBean.isVipMaterial())
                holder.setVisible(R.id.iv_watermark, showWatermark && !materialDbBean.isVipMaterial())
                holder.setVisible(R.id.iv_watermark_close,showWatermark && !materialDbBean.isVipMaterial())

                // Every row gets the same previewPath image in its watermark view, whatever the
                // item.
                val watermarkRequest = b.e(l())
                    .p(previewPath)
                    .n(true)
                    .q(DownsampleStrategy.a, p_2())
                watermarkRequest.D = true
                watermarkRequest
                    .e(i.a)
                    .B(holder.getView<View>(R.id.iv_watermark) as ImageView)
            }
        }
    }
}
