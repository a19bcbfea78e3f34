/*
 * Binds one material preview row in a list and starts or resumes its video on request. When the
 * material's package holds at least one bean, only the first bean is used: its icon path feeds the
 * thumbnail and player cover, and its picBgImage feeds a looping, cached video player. The player
 * callbacks all share that bean, the thumbnail view, this provider, the holder and the position.
 * The like icon and count come from a JSON list of liked file ids kept in shared preferences.
 * playVideoAt looks up an already bound row by adapter position and plays it only when the video
 * file exists locally.
 */
package app.home.material;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.util.FileUtil;
import com.sysalor.common.util.SPUtil;
import com.sysalor.faceplus.bean.BaseMaterial;
import com.sysalor.faceplus.view.video.EmptyControlVideo;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.util.MaterialExpantionKt;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.home.adapter.BannerMaterialAdapter;
import app.share.NumberFormatUtilKt;

import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import unnamed.CallbackRunClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialPreviewVideoProvider implements MaterialItemRenderer<BaseMaterial> {
    public Function1<? super Integer, Unit> positionListener;

    /**
     * Supplies the context, the autoPlay flag, the title loaded as the watermark image, and the
     * data list that playVideoAt indexes by position.
     */
    public BannerMaterialAdapter adapter;

    public MaterialPreviewVideoProvider(BannerMaterialAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.rv_item_material_preview_item_video;
    }

    @Override
    public final void convert(BaseViewHolder holder, BaseMaterial material, int position, int size) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(material, "data");
        AppCompatImageView iv_watermark = (AppCompatImageView) holder.getView(R.id.iv_watermark);
        iv_watermark.setOnClickListener(new CallbackRunClickListener(0, this));
        AppCompatImageView iv_watermark_close = (AppCompatImageView) holder.getView(R.id.iv_watermark_close);
        iv_watermark_close.setOnClickListener(new CallbackRunClickListener(1, this));
        AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.iv_likes);
        // Receives the holder, position and material so it can act on this specific row.
        imageView.setOnClickListener(new ItemLikeClickListener(this, holder, position, material));
        MaterialPackageBean materialPackageBean = material.getMaterialPackageBean();
        List<MaterialDbBean> materialBeans = materialPackageBean != null ? materialPackageBean.getMaterialBeans() : null;
        if (materialBeans != null && !materialBeans.isEmpty()) {
            final MaterialDbBean materialDbBean = materialBeans.get(0);

            final AppCompatImageView iv_thumb_image = (AppCompatImageView) holder.getView(R.id.iv_thumb_image);
            // The thumbnail is decoded as a bitmap; the same view instance is handed to all three
            // player callbacks below.
            Glide.with(this.adapter.getContext()).asBitmap().load(materialDbBean.getIconPath()).into(iv_thumb_image);

            EmptyControlVideo emptyControlVideo = (EmptyControlVideo) holder.getView(R.id.gsy_video_player);

            /*-------------------Video------------------*/
            GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder()
                    .setAutoFullWithSize(true)
                    .setUrl(materialDbBean.getPicBgImage())
                    .setCacheWithPlay(true)
                    .setLooping(true)
                    .setPlayTag("works_video")
                    .setThumbPlay(true);

            // All three callbacks get the same bean, thumbnail view, provider, holder and
            // position.
            builder.setVideoAllCallBack(new VideoProgressHolder(materialDbBean, iv_thumb_image, this, holder, position));
            builder.setGSYStateUiListener(new VideoStateListener(materialDbBean, iv_thumb_image, this, holder, position));
            builder.setGSYVideoProgressListener(new VideoProgressListener(materialDbBean, iv_thumb_image, this, holder, position));

            // setShowType is a static setting, so it changes the display mode for every player in
            // the process, not only this row.
            GSYVideoType.setShowType(4);

            String iconPath = materialDbBean.getIconPath();
            // A null icon path becomes an empty string before it is passed as the cover image.
            emptyControlVideo.loadCoverImage(iconPath != null ? iconPath : "");
            builder.build(emptyControlVideo);

            /*---------------------标签---------------------*/
            holder.setVisible(R.id.iv_vip_tag, MaterialExpantionKt.isVipMaterial(materialDbBean));
            // The watermark and its close button are shown only when the adapter auto-plays and
            // the material is not VIP; VIP items instead show the VIP tag.
            holder.setVisible(R.id.iv_watermark, this.adapter.getAutoPlay() && !MaterialExpantionKt.isVipMaterial(materialDbBean));
            holder.setVisible(R.id.iv_watermark_close, this.adapter.getAutoPlay() && !MaterialExpantionKt.isVipMaterial(materialDbBean));

            AppCompatImageView iv_watermark1 = (AppCompatImageView) holder.getView(R.id.iv_watermark);
            // Memory and disk caching are both off, so the title image is fetched again on every
            // bind.
            Glide.with(this.adapter.getContext()).load(this.adapter.getTitle()).skipMemoryCache(true).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_watermark1);

            TextView tvLikes = (AppCompatTextView) holder.getView(R.id.tv_likes_num);

            // Liked materials are stored as a JSON string array of file ids; a missing key yields
            // "[]", which parses to an empty list.
            String likeListJson = SPUtil.getSP("sp_like_material_list", "[]");
            ArrayList<String> likeList = (ArrayList) new Gson().fromJson(likeListJson, new StringListToken().getType());
            // With no stored likes an empty list is used, so the item is shown as not liked.
            if (likeList == null || likeList.isEmpty()) {
                likeList = new ArrayList<>();
            }
            AppCompatImageView ivLikes = (AppCompatImageView) holder.getView(R.id.iv_likes);
            // For a liked item the displayed count adds the local like to the stored count, so a
            // likeNum of 41 shows the formatted value of 42.
            if (likeList.contains(materialDbBean.getFileId())) {
                ivLikes.setImageDrawable(this.adapter.getContext().getResources().getDrawable(R.drawable.ic_like_selected));

                if (tvLikes != null) {
                    tvLikes.setText(NumberFormatUtilKt.formatCount(materialDbBean.getLikeNum() + 1));
                }
            } else {
                ivLikes.setImageDrawable(this.adapter.getContext().getResources().getDrawable(R.drawable.ic_like_unselected));

                if (tvLikes != null) {
                    tvLikes.setText(NumberFormatUtilKt.formatCount(materialDbBean.getLikeNum()));
                }
            }
        }
    }

    /**
     * Fades the view to alpha 0 over 500 ms without changing its visibility; a null view is
     * ignored.
     */
    public static final void fadeOut(MaterialPreviewVideoProvider provider, ImageView imageView) {
        if (imageView != null) {
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(imageView);

            viewPropertyAnimatorCompat.setDuration(500L);
            viewPropertyAnimatorCompat.alpha(0.0f);
        }
    }

    /**
     * Does nothing if no view holder is bound at that position. Playback needs the first bean's
     * picBgImage to exist as a local file. A player that is not playing is started, and one
     * already in a playing state is resumed.
     */
    public final void playVideoAt(RecyclerView recyclerView, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) (!(viewHolder instanceof BaseViewHolder) ? null : viewHolder);
            View videoView = baseViewHolder != null ? baseViewHolder.getView(R.id.gsy_video_player) : null;
            EmptyControlVideo emptyControlVideo = (EmptyControlVideo) (videoView instanceof EmptyControlVideo
                    ? videoView : null);
            try {
                // An out-of-range position, an empty bean list or a failure inside the player
                // lands in the catch below.
                MaterialPackageBean bean = ((BaseMaterial) this.adapter.getDatas().get(position))
                        .getMaterialPackageBean();
                List<MaterialDbBean> materialBeans = bean != null ? bean.getMaterialBeans() : null;
                MaterialDbBean materialDbBean = materialBeans != null
                        ? materialBeans.get(0) : null;
                if (materialDbBean != null && FileUtil.isFileExist(materialDbBean.getPicBgImage())) {
                    if (emptyControlVideo != null && !emptyControlVideo.isInPlayingState()) {
                        emptyControlVideo.startPlayLogic();
                    } else if (emptyControlVideo != null) {
                        emptyControlVideo.onVideoResume();
                    }
                }
            } catch (Exception e) {
                // Playback here is best-effort; failures are ignored.
            }
        }
    }
}
