/*
 * Binds each GalleryImage to a page built from rv_item_gallery_detail_image, loading the image's
 * URI into iv_image with Glide and no transformation.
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

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GalleryDetailImageViewPagerAdapter extends BaseQuickAdapter<GalleryImage, BaseViewHolder> {
    public GalleryDetailImageViewPagerAdapter(@Nullable List<GalleryImage> data) {
        super(R.layout.rv_item_gallery_detail_image, null);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull GalleryImage item) {

        // The request is tied to the adapter's context, so it follows that context's lifecycle.
        // Calling into on a recycled iv_image replaces the earlier request for that view.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(item.getUri());
        requestBuilder.into((ImageView)helper.getView(R.id.iv_image));
    }
}
