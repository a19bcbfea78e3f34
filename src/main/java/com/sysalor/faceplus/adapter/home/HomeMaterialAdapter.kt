/*
 * Shows home materials as cards sized to each picture's aspect ratio, with a VIP tag, a selection
 * marker in select mode, a long-press hint on the first row and a like count. convert reads the
 * first material of each item's package and takes the layout ratio, thumbnail size and like count
 * from it. The like count also depends on a liked-id list kept in shared preferences. Selection is
 * driven through addItemIsSelect, which hands three callbacks to selectItem, and through
 * setSelectMode, which resets every item.
 */
package com.sysalor.faceplus.adapter.home

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.extension.selectItem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.material.util.isVipMaterial
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.video.reface.app.faceplay.deepface.photo.R

import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import app.share.formatCount

import java.lang.reflect.Type

import kotlin.math.abs

class HomeMaterialAdapter(data: MutableList<BaseMaterial>?) :
    BaseQuickAdapter<BaseMaterial, BaseViewHolder>(
        R.layout.rv_item_home_material_item,
        data
    ), LoadMoreModule {

    /**
     * convert reads this on each bind, so a change shows only after the first row is rebound.
     */
    @JvmField
    var showLongClickTips = false
    /**
     * setSelectMode also clears every item's selection; assigning this field directly does not.
     */
    @JvmField
    var selectMode = false

    public override fun convert(holder: BaseViewHolder, item: BaseMaterial) {
        val materialPackageBean = item.materialPackageBean
        if (materialPackageBean != null){
            val materialBeans = materialPackageBean.materialBeans
            if (materialBeans != null){
                // An item with an empty material list returns before any view is touched, so a
                // recycled holder keeps the previous item's content.
                if (materialBeans.isEmpty()) {
                    return
                }
                val materialBean = materialBeans[0]

                // Default portrait ratio, equal to the 477:637 fallback used below.
                var ratio = 0.7488226f
                try {
                    ratio = abs(materialBean.picWidth / materialBean.picHeight)
                } catch (e: Throwable) {
                }

                val cvImage = holder.getView<CardView>(R.id.cv_image)

                // Falls back to the default ratio when the size is unknown or the ratio is extreme
                val dimensionRatioStr: String = if (materialBean.picWidth != 0f && materialBean.picHeight != 0f &&
                    materialBean.picWidth != -1f && materialBean.picHeight != -1f &&
                    !(ratio < .2f || ratio > 5f)
                ) {
                    // A 720 by 1080 picture gives a ratio of about 0.67, which lies inside 0.2 to
                    // 5, so the string is "720.0:1080.0". A 100 by 1000 picture gives 0.1 and
                    // falls back to the default.
                    materialBean.picWidth.toString() + ":" + materialBean.picHeight.toString()
                } else {
                    ratio = 0.7488226f
                    "477:637"
                }

                val layoutParams = cvImage.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = dimensionRatioStr
                cvImage.layoutParams = layoutParams

                val imageViewWidth =
                    context.resources.getDimension(com.hilyfux.gles.R.dimen.x400)
                // The thumbnail is requested at the dimension's width and a height divided by the
                // ratio; for example, 400 px wide at 0.75 gives about 533 px.
                val imageViewHeight = imageViewWidth / ratio

                Glide.with(context)
                    .load(materialBean.iconPath)
                    .override(imageViewWidth.toInt(), imageViewHeight.toInt())
                    .into(holder.getView<ImageView>(R.id.iv_image))

                holder.setVisible(R.id.iv_vip_tag, materialBean.isVipMaterial())
                holder.setVisible(com.hilyfux.gles.R.id.tv_title, false)

                holder.setVisible(R.id.cl_select, selectMode)
                holder.getView<AppCompatImageView>(R.id.rbtn_item)
                    .isSelected = item.isSelected

                // The long-press hint appears only at layout position 0, and only while
                // showLongClickTips is on.
                holder.setVisible(R.id.iv_long_click_icon,(holder.layoutPosition == 0 && showLongClickTips))
                    .setVisible(R.id.tv_long_click_tips,holder.layoutPosition == 0 && showLongClickTips)
                holder.getView<AppCompatImageView>(R.id.iv_likes).setImageDrawable(context.resources.getDrawable(R.drawable.ic_like_selected))

                // The liked list is read and parsed from shared preferences on every bind. An
                // empty or missing list ends the bind after the plain like count is set.
                val likeListJson = SPUtil.getSP("sp_like_material_list", "[]")
                val listType: Type = object : TypeToken<ArrayList<String?>?>() {}.type
                val cacheLikeList = Gson().fromJson<ArrayList<String>>(likeListJson, listType)
                if (cacheLikeList == null || cacheLikeList.isEmpty()) {
                    holder.setText(
                        R.id.tv_likes_num,
                        materialBean.likeNum.formatCount()
                    )
                    return
                }

                // If this material's fileId is in the liked list, one is added to the count shown.
                if (cacheLikeList.contains(materialBean.fileId)) {
                    holder.setText(
                        R.id.tv_likes_num,
                        materialBean.likeNum.plus(1).formatCount()
                    )
                } else {
                    holder.setText(
                        R.id.tv_likes_num,
                        materialBean.likeNum.formatCount()
                    )
                }
            }
        }
    }

    /**
     * Passes the toggle, rebind and no-op callbacks to selectItem for the given position.
     */
    fun addItemIsSelect(recyclerView: RecyclerView, position: Int) =
        selectItem(recyclerView, position, AddItemIsSelect1, AddItemIsSelect2(this), AddItemIsSelect3)

    /**
     * Every item is deselected and the whole list redrawn, whether select mode is turned on or
     * off.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        data.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }
}
