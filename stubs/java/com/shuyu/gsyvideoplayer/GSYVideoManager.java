// Stand-in for GSYVideoPlayer (not served here; its players are native ijk/exo).
// The manager acts on the player that started last.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private static final GSYVideoManager instance = new GSYVideoManager();
    private StandardGSYVideoPlayer current;
    private String playTag = "";
    private int playPosition = -1;

    public static GSYVideoManager instance() {
        return instance;
    }

    public static void onPause() {
        if (instance.current != null) instance.current.onVideoPause();
    }

    public static void onResume(boolean seek) {
        if (instance.current != null) instance.current.onVideoResume(seek);
    }

    public static void releaseAllVideos() {
        if (instance.current != null) instance.current.release();
        instance.current = null;
    }

    public String getPlayTag() {
        return playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlaying(StandardGSYVideoPlayer player, String tag, int position) {
        current = player;
        playTag = tag;
        playPosition = position;
    }
}
