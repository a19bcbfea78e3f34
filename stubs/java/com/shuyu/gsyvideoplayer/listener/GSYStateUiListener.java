// Stand-in for GSYVideoPlayer (not served here; its players are native ijk/exo).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
