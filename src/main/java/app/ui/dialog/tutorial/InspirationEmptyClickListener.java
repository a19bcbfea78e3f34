/*
 * On a click, sets the inspiration dialog's list empty view to the
 * material_layout_list_empty_load_view layout and reloads the dialog through the static refresh
 * method.
 */
package app.ui.dialog.tutorial;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.faceplus.ui.dialog.tutorial.LookingForInspirationDialog;
import com.video.reface.app.faceplay.deepface.photo.R;

public final class InspirationEmptyClickListener implements View.OnClickListener {
    public final LookingForInspirationDialog dialog;

    public InspirationEmptyClickListener(LookingForInspirationDialog lookingForInspirationDialog) {
        this.dialog = lookingForInspirationDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseQuickAdapter baseQuickAdapter = this.dialog.getAdapter();
        if (baseQuickAdapter != null) {
            // The empty view is set before refresh so the list shows this layout while reloading;
            // without an adapter, refresh still runs.
            baseQuickAdapter.setEmptyView(R.layout.material_layout_list_empty_load_view);
        }
        // refresh is static and takes the dialog as its argument.
        LookingForInspirationDialog.refresh(this.dialog);
    }
}
