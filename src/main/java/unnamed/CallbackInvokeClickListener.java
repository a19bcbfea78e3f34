/*
 * Forwards a click to the empty-state callback of the adapter held by the preview renderer in
 * target. Both modes run the same steps: read the renderer's adapter, read its onEmptyCallback,
 * then invoke it. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.home.adapter.BannerMaterialAdapter;
import app.home.material.MaterialPreviewRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The target must be a MaterialPreviewRenderer for modes 0 and 1, or the cast fails with a
 * ClassCastException at click time.
 */
public final class CallbackInvokeClickListener implements View.OnClickListener {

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
    public CallbackInvokeClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The adapter and the callback are both null-checked, so a click when either is
                // unset does nothing.
                BannerMaterialAdapter adapter = ((MaterialPreviewRenderer) target).adapter;
                if (adapter != null) {
                    Function0<Unit> onEmptyCallback = adapter.onEmptyCallback;
                    if (onEmptyCallback != null) {
                        onEmptyCallback.invoke();
                    }
                }
                break;
            case 1:
                // This is the same lookup and call as mode 0.
                BannerMaterialAdapter adapter2 = ((MaterialPreviewRenderer) target).adapter;
                if (adapter2 != null) {
                    Function0<Unit> onEmptyCallback = adapter2.onEmptyCallback;
                    if (onEmptyCallback != null) {
                        onEmptyCallback.invoke();
                    }
                }
                break;
            default:
                throw null;
        }
    }
}
