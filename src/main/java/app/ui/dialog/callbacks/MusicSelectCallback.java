/*
 * Answers a list's load-more request by asking the music select dialog to load the page held in
 * its page field.
 */
package app.ui.dialog.callbacks;

import com.sysalor.faceplus.ui.dialog.MusicSelectDialog;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public final class MusicSelectCallback implements OnLoadMoreListener {
    public final MusicSelectDialog dialog;

    public MusicSelectCallback(MusicSelectDialog musicSelectDialog) {
        this.dialog = musicSelectDialog;
    }

    @Override
    public final void onLoadMore() {
        MusicSelectDialog musicSelectDialog = this.dialog;
        // The page is read from the dialog at call time; this class never advances it.
        musicSelectDialog.loadMusic(musicSelectDialog.page);
    }
}
