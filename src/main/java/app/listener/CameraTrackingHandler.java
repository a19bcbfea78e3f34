/*
 * Turns integer message codes posted to this Handler into changes on single views of the camera
 * screen. Each branch looks up its view through the activity's findCachedView and changes only
 * that view. Codes 1 and 2 hide and show the tracking text, codes 3 and 4 enable the switch and
 * flash buttons, and any other code does nothing.
 */
package app.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.R;
import com.sysalor.faceplus.ui.activity.CameraActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CameraTrackingHandler extends Handler {
    public final CameraActivity activity;

    /**
     * The looper passed here decides which thread runs handleMessage, and every branch touches
     * views, so it has to be the main looper for these view changes to be legal.
     */
    public CameraTrackingHandler(CameraActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        int what = msg.what;
        if (what == 1) {
            TextView tv_tracking_text = (AppCompatTextView) activity.findCachedView(R.id.tv_tracking_text);
            Intrinsics.checkNotNullExpressionValue(tv_tracking_text, "tv_tracking_text");
            tv_tracking_text.setVisibility(View.GONE);
        } else if (what == 2) {
            TextView tv_tracking_text = (AppCompatTextView) activity.findCachedView(R.id.tv_tracking_text);
            Intrinsics.checkNotNullExpressionValue(tv_tracking_text, "tv_tracking_text");
            tv_tracking_text.setVisibility(View.VISIBLE);
        } else if (what == 3) {
            ImageView btn_camera_switch = (AppCompatImageView) activity.findCachedView(R.id.btn_camera_switch);
            Intrinsics.checkNotNullExpressionValue(btn_camera_switch, "btn_camera_switch");
            btn_camera_switch.setEnabled(true);
        } else if (what == 4) {
            ImageView btn_camera_flash = (AppCompatImageView) activity.findCachedView(R.id.btn_camera_flash);
            Intrinsics.checkNotNullExpressionValue(btn_camera_flash, "btn_camera_flash");
            btn_camera_flash.setEnabled(true);
        }

    }
}
