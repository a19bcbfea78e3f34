/*
 * Binds each GalleryImage in the list to a row that shows either a rounded still image or a
 * looping video player, chosen by the item's type. Image items are loaded through Glide into the
 * image view. Every other type hides the image, builds a GSY option set for the row's player and
 * applies it.
 */
package com.sysalor.faceplus.adapter.works;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.util.DimenUtil;
import com.sysalor.faceplus.bean.gallery.GalleryImage;
import com.sysalor.faceplus.view.video.EmptyControlVideo;
import app.ui.gallery.GalleryPlayStateListener;
import app.ui.gallery.VideoClickHandler;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class WorksDetailAdapter extends BaseQuickAdapter<GalleryImage, BaseViewHolder> {
    public WorksDetailAdapter(int layoutResId, List<GalleryImage> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder holder, GalleryImage item) {
        //图片
        if (item.getItemType() == GalleryImage.ITEM_TYPE_IMAGE) {
            // Rows are recycled, so both branches set visibility on the image and the video card
            // every time, or a reused row could keep the other type's views showing.
            holder.setVisible(R.id.iv_image, true)
                    .setVisible(R.id.card_video, false)
                    .setVisible(R.id.iv_play_state, false);

            // The corner radius is 16dp converted to pixels, with a margin of 0.
            Glide.with(getContext()).load(item.getUri())
                    .transform(new RoundedCornersTransformation(DimenUtil.dp2px(getContext(), 16), 0))
                    .into((ImageView) holder.getView(R.id.iv_image));
        } else {
            holder.setVisible(R.id.iv_image, false)
                    .setVisible(R.id.card_video, true);
            // This branch is reached for any item type other than ITEM_TYPE_IMAGE, not only a
            // video type.
            EmptyControlVideo gsyVideoPlayer = holder.getView(R.id.gsy_video_player);
            //设置播放URL
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            // Appending "" turns the URI into a string, so a null URI becomes the text "null".
            gsyVideoOption
                    .setAutoFullWithSize(true)
                    .setUrl(item.getUri() + "")
                    .setCacheWithPlay(true)
                    .setLooping(true)
                    .setPlayTag("works_video")
                    .setThumbPlay(true)
                    .setVideoAllCallBack(new VideoClickHandler())//设置视频控制回调
                    .setGSYStateUiListener(new GalleryPlayStateListener(item, holder));//设置播放状态监听
            // The call goes through the class rather than this player, so it changes a shared
            // setting and not only this row's.
            GSYVideoType.setShowType(4);
            gsyVideoPlayer.bindUrl(item.getUri() + "");
            // The URL is bound first, then the options are applied to the same player view.
            gsyVideoOption.build(gsyVideoPlayer);
        }

    }


}
