/*
 * Click handler that ignores the clicked view and calls ToolsSketchActivity.resetLoadingUi for its
 * activity, so any view sharing it has the same effect.
 */
package app.tools.listeners;

import android.view.View;

import com.sysalor.faceplus.ui.activity.tools.ToolsSketchActivity;

public final class SketchClickListener
        implements View.OnClickListener {

    public final ToolsSketchActivity activity;


    public SketchClickListener(ToolsSketchActivity ctx) {
        activity = ctx;
    }


    @Override
    public final void onClick(View it) {
        ToolsSketchActivity.resetLoadingUi(activity);
    }
}
