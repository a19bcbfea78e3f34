/*
 * Maps GSY player state changes onto a preview item's overlay. For states 2 and 5, the play view
 * is faded out through the provider, and iv_play_state is shown only for 5. Every other state
 * makes the play view visible again and hides iv_play_state.
 */
package app.home.material;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.video.reface.app.faceplay.deepface.photo.R;

public final class VideoStateListener implements GSYStateUiListener {
    public final AppCompatImageView playView;
    public final MaterialPreviewVideoProvider controller;
    public final BaseViewHolder holder;

    public VideoStateListener(MaterialDbBean bean, AppCompatImageView view,
                              MaterialPreviewVideoProvider provider, BaseViewHolder holder, int pos) {
        playView = view;
        this.controller = provider;
        this.holder = holder;
    }

    @Override
    public final void onStateChanged(int state) {
        switch (state) {
            case 5:
                MaterialPreviewVideoProvider.fadeOut(controller, playView);
                holder.setVisible(R.id.iv_play_state, true);
                break;

            case 2:
                MaterialPreviewVideoProvider.fadeOut(controller, playView);
                holder.setVisible(R.id.iv_play_state, false);
                break;

            default:
                // This check lets the listener run without a play view; in that case only
                // iv_play_state is updated.
                if (playView != null) {
                    playView.setVisibility(View.VISIBLE);
                }
                holder.setVisible(R.id.iv_play_state, false);
        }
    }
}
