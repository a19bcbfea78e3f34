package com.sysalor.faceplus.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of the preview, export and works layouts; a tap is passed to clickStartIcon by its callers.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {
    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The works pages give the row's url before the option builder sets the rest.
    public void bindUrl(String url) {
        setUp(url, null, null, null);
    }

    private ImageView cover;

    // The material previews show the image at url as the cover until the video plays.
    public void loadCoverImage(String url) {
        if (cover == null) {
            cover = new ImageView(getContext());
            addView(cover, 0);
        }
        Glide.with(getContext()).load(url).into(cover);
    }
}
