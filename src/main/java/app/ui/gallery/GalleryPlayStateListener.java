package app.ui.gallery;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.faceplus.bean.gallery.GalleryImage;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

/**
 * Keeps the play icon of one gallery row in step with the play state passed to onStateChanged.
 */
public final class GalleryPlayStateListener implements GSYStateUiListener {
    public final GalleryImage image;
    public final BaseViewHolder holder;

    public GalleryPlayStateListener(GalleryImage image, BaseViewHolder holder) {
        this.image = image;
        this.holder = holder;
    }

    /**
     * Every state except 5, including unknown ones, hides the icon.
     */
    @Override
    public final void onStateChanged(int playState) {
        // The play icon is shown only in state 5.
        if (playState != 5) {
            holder.setVisible(R.id.iv_play_state, false);
        } else {
            holder.setVisible(R.id.iv_play_state, true);
        }
    }
}
