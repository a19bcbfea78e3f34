/*
 * Player callback that treats a tap on the blank area as a press of the start icon on
 * EmptyControlVideo.
 */
package app.listener;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.sysalor.faceplus.view.video.EmptyControlVideo;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class VideoClickHandler extends GSYSampleCallBack {
    //点击
    @Override
    public void onClickBlank(String str, Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "objects");
        objArr = Arrays.copyOf(objArr, objArr.length);
        // The player is expected as the second vararg. If that slot holds anything else, the tap
        // is ignored.
        EmptyControlVideo videoPlayer = objArr[1] instanceof EmptyControlVideo ? (EmptyControlVideo) objArr[1] : null;
        if (videoPlayer != null) {
            videoPlayer.clickStartIcon();
        }
    }
}
