/*
 * Lists GalleryImage items as rv_item_gallery_image rows. Each row loads its URI into iv_image
 * with Glide and shows or hides the iv_zoom marker from one flag shared by all rows. Implementing
 * LoadMoreModule lets the base adapter provide load-more paging.
 */
package com.sysalor.faceplus.adapter.gallery;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.faceplus.bean.gallery.GalleryImage;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GalleryImageAdapter extends BaseQuickAdapter<GalleryImage, BaseViewHolder> implements LoadMoreModule {
    /**
     * This is read on every bind, so changing it affects a row only once that row is bound again,
     * for example after notifyDataSetChanged.
     */
    public boolean zoomEnabled;

    public GalleryImageAdapter(List<GalleryImage> list, boolean zoomEnabled) {
        super(R.layout.rv_item_gallery_image, null);
        this.zoomEnabled = zoomEnabled;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull GalleryImage item) {

        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(item.getUri());
        requestBuilder.into((ImageView) helper.getView(R.id.iv_image));
        // It is set on every bind, both true and false, so a recycled row never keeps the previous
        // row's zoom state.
        helper.setVisible(R.id.iv_zoom, zoomEnabled);
    }
}
