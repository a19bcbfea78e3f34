// Stand-in for GSYVideoPlayer (not served here; its players are native ijk/exo).
// This player decodes nothing: it keeps the play state (0 normal, 2 playing, 5 paused) that its calls
// and taps set, and tells the state listener; a tap goes to the callback's onClickBlank.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

public class StandardGSYVideoPlayer extends FrameLayout {
    private String url = "";
    private String playTag = "";
    private GSYSampleCallBack videoAllCallBack;
    private GSYStateUiListener stateUiListener;
    private int state;
    private long seekOnStart;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (videoAllCallBack != null) videoAllCallBack.onClickBlank(url, "", this);
        });
    }

    public void setUp(String url, String playTag, GSYSampleCallBack callBack, GSYStateUiListener listener) {
        this.url = url;
        this.playTag = playTag;
        this.videoAllCallBack = callBack;
        this.stateUiListener = listener;
    }

    /**
     * The state goes straight to playing (2), with no preparing state and no decoding, unlike
     * GSYVideoPlayer, which prepares the source first.
     */
    public void startPlayLogic() {
        GSYVideoManager.instance().setPlaying(this, playTag, -1);
        setState(2);
    }

    public void clickStartIcon() {
        if (state == 2) onVideoPause();
        else if (state == 5) onVideoResume();
        else startPlayLogic();
    }

    public void onVideoPause() {
        if (state == 2) setState(5);
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * The seek flag is ignored here, unlike GSYVideoPlayer, which can seek back to the paused
     * position.
     */
    public void onVideoResume(boolean seek) {
        if (state == 5) setState(2);
    }

    public boolean isInPlayingState() {
        return state == 2 || state == 5;
    }

    public long getSeekOnStart() {
        return seekOnStart;
    }

    public void setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
    }

    public void release() {
        setState(0);
    }

    private void setState(int state) {
        this.state = state;
        if (stateUiListener != null) stateUiListener.onStateChanged(state);
    }
}
