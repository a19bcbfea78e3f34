/*
 * Handles two step taps on the dynamic face screen held in target. Mode 0 counts the tap and opens
 * face selection, and mode 1 may close the host activity. Mode 1 reads the click counter that mode
 * 0 writes, so the taps counted earlier decide whether the screen closes. Any other mode throws a
 * NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.sysalor.faceplus.ui.fragment.tools.DynamicFaceFragment;

/**
 * 动态相框步骤点击事件监听器
 */
public final class DynamicFaceStepClickListener implements View.OnClickListener {

    /**
     * 模式
     */
    public final int mode;

    /**
     * 目标
     */
    public final Object target;

    /**
     * @param mode   模式
     * @param target 目标
     */
    public DynamicFaceStepClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The count is raised before selectDynamicFace runs, so it already includes this
                // tap.
                ++((DynamicFaceFragment) target).clickCount;
                ((DynamicFaceFragment) target).selectDynamicFace();
                break;
            case 1:
                // Since && binds tighter than ||, the screen closes when the list is ready with
                // exactly one counted tap, or whenever videoPath is empty. For example, a ready
                // list, clickCount 2 and a non-empty path leave the activity open.
                if (((DynamicFaceFragment) target).isListReady && ((DynamicFaceFragment) target).clickCount == 1
                        || ((DynamicFaceFragment) target).videoPath.length() == 0) {
                    Activity activity = ((DynamicFaceFragment) target).getActivity();
                    // getActivity is null once the fragment is detached, and then nothing happens.
                    if (activity != null) {
                        activity.finish();
                    }
                }

                break;
            default:
                throw null;
        }
    }
}
