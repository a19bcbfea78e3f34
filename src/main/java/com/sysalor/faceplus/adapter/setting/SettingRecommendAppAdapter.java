package com.sysalor.faceplus.adapter.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.faceplus.bean.deeplink.RecommendAppBean;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.chad.library.adapter.base.module.DraggableModule;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;

public final class SettingRecommendAppAdapter extends BaseQuickAdapter<RecommendAppBean, BaseViewHolder> implements DraggableModule {
    /**
     * Unlike the other adapters, data is passed to the superclass and shown immediately.
     */
    public SettingRecommendAppAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull RecommendAppBean item) {

        AppCompatTextView viewDes = helper.getView(R.id.tv_des);

        // The CenterCrop runs before the rounding. The corner radius is the x20 dimension
        // in pixels, with a margin of 0.
        RequestBuilder<Drawable> thumbnail = Glide.with(getContext()).load(item.getThemePackageMainPic()).transform(
                new CenterCrop(),
                new RoundedCornersTransformation((int) getContext().getResources().getDimension(com.hilyfux.gles.R.dimen.x20), 0)
        );
        thumbnail.into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(com.hilyfux.gles.R.id.tv_title, item.getThemePackageDescription());

        // A null list and an empty list are treated alike. In both cases tv_des is cleared and
        // hidden.
        int size = item.getMaterialBeans() != null ? item.getMaterialBeans().size() : 0;
        if (size > 0) {
            CharSequence it = null;
            List<RecommendAppBean.MaterialBean> list = item.getMaterialBeans();
            // Only the first material's description is shown. The view is hidden when that
            // description is null or empty.
            if (list != null && list.get(0) != null) {
                CharSequence themeDescription = list.get(0).getThemeDescription();
                it = themeDescription;
            }
            viewDes.setVisibility(it != null && it.length() != 0 ? View.VISIBLE : View.GONE);
            viewDes.setText(it);
        } else {
            viewDes.setVisibility(View.GONE);
            viewDes.setText(null);
        }


        // The divider is hidden only on the row at getData().size() - 1. Every other row restores it,
        // because rows are recycled.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.view_line, false);
        }else{
            helper.setVisible(R.id.view_line, true);
        }
    }
}
