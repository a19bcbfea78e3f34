package app.ui.dialog.callbacks;

import com.sysalor.faceplus.ui.dialog.MusicSelectDialog;

import i.a.a.a.a.m.e;

public final class MusicSelectCallback implements e {
    public final MusicSelectDialog dialog;

    public MusicSelectCallback(MusicSelectDialog musicSelectDialog) {
        this.dialog = musicSelectDialog;
    }

    @Override // i.a.a.a.a.m.e
    public final void a() {
        MusicSelectDialog musicSelectDialog = this.dialog;
        musicSelectDialog.loadMusic(musicSelectDialog.page);
    }
}
