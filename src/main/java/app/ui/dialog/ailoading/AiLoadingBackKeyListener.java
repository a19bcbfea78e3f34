/*
 * Turns the back key on an AiFuncLoadingDialog into a call to that dialog's close listener, read
 * fresh on each key event.
 */
package app.ui.dialog.ailoading;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sysalor.faceplus.ui.dialog.tools.AiFuncLoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AiLoadingBackKeyListener implements DialogInterface.OnKeyListener {
    public final AiFuncLoadingDialog dialog;

    public AiLoadingBackKeyListener(AiFuncLoadingDialog aiFuncLoadingDialog) {
        this.dialog = aiFuncLoadingDialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // only the release of the back key is handled
        if (keyCode != 4) {
            return false;
        }
        // Key code 4 is KeyEvent.KEYCODE_BACK and action 1 is KeyEvent.ACTION_UP, so the back
        // press (ACTION_DOWN) and every other key return false and pass on.
        if (keyEvent.getAction() != 1) {
            return false;
        }
        Function0<Unit> closeListener = this.dialog.getCloseListener();
        if (closeListener != null) {
            closeListener.invoke();
        }
        // Returning true consumes the release even when no close listener is set, so the dialog's
        // own back handling does not act on it.
        return true;
    }
}
