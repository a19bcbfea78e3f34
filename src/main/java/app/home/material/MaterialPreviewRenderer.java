/*
 * Renders one material preview item for BannerMaterialAdapter. convert first attaches click
 * listeners to the watermark, its close icon and the like icon. Then, only if the material's
 * package has at least one entry, it draws from that first entry: the icon, the vip tag, the
 * watermark views and the like state from the stored liked id list. Because the listeners come
 * before the package check, they are attached even when nothing else is drawn.
 */
package app.home.material;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.util.SPUtil;
import com.sysalor.faceplus.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.MaterialExpantionKt;
import com.google.gson.Gson;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.List;

import app.home.adapter.BannerMaterialAdapter;
import app.share.NumberFormatUtilKt;

import unnamed.CallbackInvokeClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialPreviewRenderer implements MaterialItemRenderer<BaseMaterial> {

    /**
     * Supplies the context, the autoplay flag and the watermark image source, plus the video state
     * callback that LikeClickListener reads when tapped.
     */
    public BannerMaterialAdapter adapter;

    public MaterialPreviewRenderer(BannerMaterialAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_material_preview_item;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseMaterial data, int positionInAll, int positionInPkg) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");

        AppCompatImageView ivWatermark = holder.getView(R.id.iv_watermark);
        // Both watermark views use the same listener class and are told apart only by its first
        // argument.
        ivWatermark.setOnClickListener(new CallbackInvokeClickListener(0, this));

        AppCompatImageView ivWatermarkClose = holder.getView(R.id.iv_watermark_close);
        ivWatermarkClose.setOnClickListener(new CallbackInvokeClickListener(1, this));

        AppCompatImageView ivLike = holder.getView(R.id.iv_likes);
        // The like callback receives positionInAll, not positionInPkg.
        ivLike.setOnClickListener(new LikeClickListener(this, holder, positionInAll, data));

        MaterialPackageBean pkg = data.getMaterialPackageBean();
        if (pkg != null) {
            List<MaterialDbBean> materialBeans = pkg.getMaterialBeans();
            if (materialBeans != null && !materialBeans.isEmpty()) {
                // Only the package's first entry is previewed; later entries are ignored here.
                MaterialDbBean previewMaterial = materialBeans.get(0);

                AppCompatImageView ivImage = holder.getView(R.id.iv_image);
                Glide.with(adapter.getContext()).load(previewMaterial.getIconPath())
                        .transition(DrawableTransitionOptions.withCrossFade()).into(ivImage);

                holder.setVisible(R.id.iv_vip_tag, MaterialExpantionKt.isVipMaterial(previewMaterial));
                // The watermark and its close icon follow one rule: visible only with autoplay on
                // and a non-vip first entry, so both stay hidden for a vip entry.
                holder.setVisible(R.id.iv_watermark, adapter.getAutoPlay() && !MaterialExpantionKt.isVipMaterial(previewMaterial));
                holder.setVisible(R.id.iv_watermark_close, adapter.getAutoPlay() && !MaterialExpantionKt.isVipMaterial(previewMaterial));

                AppCompatImageView ivWatermarkB = holder.getView(R.id.iv_watermark);
                // Memory and disk caching are both turned off, so whatever adapter.getTitle
                // returns is loaded from its source again on every bind.
                Glide.with(adapter.getContext()).load(adapter.getTitle()).skipMemoryCache(true).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivWatermarkB);

                AppCompatTextView tvLikesNum = holder.getView(R.id.tv_likes_num);
                // Liked ids are saved as a JSON array of strings, and the "[]" default parses to
                // an empty list when nothing is saved.
                String sp = SPUtil.getSP("sp_like_material_list", "[]");
                // Parsed again on every bind, so a like saved elsewhere shows up the next time the
                // item binds.
                List<String> likedMaterialIdList = new Gson().fromJson(sp, new LikedIdsToken().getType());
                // With no liked ids stored, the material is shown as not liked.
                if (likedMaterialIdList != null && likedMaterialIdList.contains(previewMaterial.getFileId())) {
                    ivLike.setImageDrawable(adapter.getContext().getResources().getDrawable(R.drawable.ic_like_selected));
                    if (tvLikesNum != null) {
                        // A liked item shows its stored count plus one; for example, a stored
                        // likeNum of 41 is shown as formatCount(42), counting the user's own like
                        // on top.
                        tvLikesNum.setText(NumberFormatUtilKt.formatCount(previewMaterial.getLikeNum() + 1));
                    }
                } else {
                    ivLike.setImageDrawable(adapter.getContext().getResources().getDrawable(R.drawable.ic_like_unselected));
                    if (tvLikesNum != null) {
                        tvLikesNum.setText(NumberFormatUtilKt.formatCount(previewMaterial.getLikeNum()));
                    }
                }
            }
        }
    }
}
