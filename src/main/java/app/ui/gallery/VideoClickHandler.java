/*
 * Forwards a tap on a video's blank area to clickStartIcon.
 */
package app.ui.gallery;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.sysalor.faceplus.view.video.EmptyControlVideo;

public final class VideoClickHandler extends GSYSampleCallBack {
    @Override
    public void onClickBlank(String url, Object... objects) {
        // A tap is ignored unless the second extra argument is an EmptyControlVideo.
        EmptyControlVideo player = objects[1] instanceof EmptyControlVideo ? ((EmptyControlVideo) objects[1]) : null;
        if (player != null) {
            player.clickStartIcon();
        }
    }
}
