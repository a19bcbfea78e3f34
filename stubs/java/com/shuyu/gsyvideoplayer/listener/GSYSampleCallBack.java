// Stand-in for GSYVideoPlayer (not served here; its players are native ijk/exo).
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onClickBlank(String url, Object... objects) {}
}
