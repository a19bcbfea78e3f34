// Stand-in for GSYVideoPlayer (not served here; its players are native ijk/exo).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
