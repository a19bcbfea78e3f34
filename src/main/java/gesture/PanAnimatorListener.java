/*
 * Drives the pan animation that animateToBounds starts: each frame takes X from the animator's
 * value and moves Y between the owner's stored start and end by the same fraction.
 */
package gesture;

import android.animation.ValueAnimator;

public class PanAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final QuickArtGestureListener owner;

    public PanAnimatorListener(QuickArtGestureListener owner) { this.owner = owner; }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        float value = (float) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        owner.view.panTo(value, owner.translateStartY + (owner.translateEndY - owner.translateStartY) * fraction);
    }
}
