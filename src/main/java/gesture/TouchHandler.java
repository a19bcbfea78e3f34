/*
 * Lets a caller pass a MotionEvent to a handler that returns a boolean.
 */
package gesture;

import android.view.MotionEvent;

public interface TouchHandler {
    boolean onTouchEvent(MotionEvent event);
}
