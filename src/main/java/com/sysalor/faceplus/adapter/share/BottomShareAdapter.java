/*
 * Renders each DrawableItem as a share option, with its title in tv_title and its icon in iv_icon.
 */
package com.sysalor.faceplus.adapter.share;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.model.DrawableItem;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BottomShareAdapter extends BaseQuickAdapter<DrawableItem, BaseViewHolder> {

    public BottomShareAdapter(int layoutResId, @Nullable List<DrawableItem> data) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawableItem item) {
        // tv_title comes from the com.hilyfux.gles R class, so the layout passed to the
        // constructor must contain a view with that id.
        helper.setText(com.hilyfux.gles.R.id.tv_title, item.title)
                .setImageDrawable(R.id.iv_icon, item.icon);
    }
}
