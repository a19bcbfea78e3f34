package app.ui.gallery;

import com.sysalor.faceplus.view.video.EmptyControlVideo;

public final class VideoClickHandler extends i.m.a.f.b {
    @Override
    public void z(String url, Object... objects) {
        // Needs at least two extra arguments; the second is used only if it is an
        // EmptyControlVideo.
        EmptyControlVideo player = objects[1] instanceof EmptyControlVideo ? ((EmptyControlVideo) objects[1]) : null;
        if (player != null) {
            player.clickStartIcon();
        }
    }
}
