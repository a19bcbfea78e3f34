/*
 * Forwards a click to the empty-state callback of the adapter behind the video preview provider in
 * target, and modes 0 and 1 do the same thing. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.home.material.MaterialPreviewVideoProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The target must be a MaterialPreviewVideoProvider, or the cast fails at click time.
 */
public final class CallbackRunClickListener implements View.OnClickListener {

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
    public CallbackRunClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Only the callback is null-checked here. The adapter is dereferenced directly, so
                // a null adapter throws a NullPointerException.
                Function0<Unit> onEmptyCallback = ((MaterialPreviewVideoProvider) (target)).adapter.onEmptyCallback;
                if (onEmptyCallback != null) {
                    onEmptyCallback.invoke();
                }
                break;
            case 1:
                Function0<Unit> onEmptyCallback2 = ((MaterialPreviewVideoProvider) (target)).adapter.onEmptyCallback;
                if (onEmptyCallback2 != null) {
                    onEmptyCallback2.invoke();
                }
                break;
            default:
                throw null;
        }
    }
}
