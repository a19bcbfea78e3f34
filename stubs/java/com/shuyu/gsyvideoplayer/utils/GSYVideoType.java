// Stand-in for GSYVideoPlayer (not served here; its players are native ijk/exo).
// Nothing is drawn, so the show type changes nothing.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    public static void setShowType(int type) {}
}
