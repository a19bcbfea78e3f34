/*
 * Applies the sketch strength only when the user lets go of the seek bar; start and intermediate
 * changes are ignored, so each drag ends in one setStrength call.
 */
package app.tools.listeners;

import com.sysalor.common.view.GreatSeekBar;
import com.sysalor.faceplus.ui.activity.tools.ToolsSketchActivity;

public final class SketchSeekBarListener
        implements GreatSeekBar.OnSeekBarChangeListener {

    public final ToolsSketchActivity activity;


    public SketchSeekBarListener(ToolsSketchActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onStartTrackingTouch(GreatSeekBar seekBar) {}

    @Override
    public void onProgressChanged(GreatSeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStopTrackingTouch(GreatSeekBar seekBar) {
        {
            float progress = (float) seekBar.getProgress();
            // delayMillis is zeroed before the strength is set, e.g. releasing at 42 gives
            // delayMillis 0, then setStrength(42).
            activity.delayMillis = 0L;
            activity.sketchEffectApi.setStrength((int) progress);
        }
    }
}
