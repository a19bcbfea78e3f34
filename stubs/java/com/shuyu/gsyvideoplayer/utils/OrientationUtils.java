// Stand-in for GSYVideoPlayer (not served here; its players are native ijk/exo).
// It turns nothing: the screen keeps the activity's orientation.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {}

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void releaseListener() {}
}
