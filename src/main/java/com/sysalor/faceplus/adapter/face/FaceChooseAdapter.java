/*
 * Shows each FaceBean's bitmap as a circle-cropped image in the row's iv_face view, loading it
 * through Glide.
 */
package com.sysalor.faceplus.adapter.face;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.faceplus.bean.face.FaceBean;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FaceChooseAdapter extends BaseQuickAdapter<FaceBean, BaseViewHolder> {

    public FaceChooseAdapter(int layoutResId, @Nullable List<FaceBean> data) {
        super(layoutResId, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull FaceBean item) {
        // Both checks throw at once if the base adapter passes a null holder or item.
        Intrinsics.checkNotNullParameter(helper, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        AppCompatImageView imageView = helper.getView(R.id.iv_face);
        // Glide decodes the bitmap off the main thread, and the CircleCrop transform clips it to a
        // circle before it is set on the view. Binding a recycled row again replaces any pending
        // request for that same view, so a late result cannot land on the wrong face.
        RequestBuilder requestBuilder = Glide.with(getContext()).load(item.getBitmap());
        requestBuilder.apply((new RequestOptions()).transform(new CircleCrop())).into(imageView);
    }
}
