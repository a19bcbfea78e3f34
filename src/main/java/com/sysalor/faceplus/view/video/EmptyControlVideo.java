package com.sysalor.faceplus.view.video;

import android.content.Context;
import android.util.AttributeSet;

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
}
