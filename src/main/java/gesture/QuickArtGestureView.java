/*
 * Configures TouchDetector for fine input: the scale detector reacts to 1-pixel movement and span,
 * long press is enabled, and touchFlag starts false.
 */
package gesture;

import android.content.Context;

//自定义下得到数据更加准确
public class QuickArtGestureView extends TouchDetector implements TouchHandler{


    public QuickArtGestureView(Context context, TouchDetector.Listener listener) {
        super(context, listener);
        ScaleDetector scaleDetector = this.scaleDetector;
        scaleDetector.touchSlop = 1;
        scaleDetector.minSpan = 1;
        gestureDetector.setIsLongpressEnabled(true);
        touchFlag = false;
    }
}
