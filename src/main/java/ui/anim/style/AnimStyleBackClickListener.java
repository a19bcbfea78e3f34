/*
 * Back button handler for the animation style screen, which closes the activity hosting the given
 * fragment when clicked.
 */
package ui.anim.style;

import android.app.Activity;
import android.view.View;

import com.sysalor.faceplus.ui.fragment.tools.AnimStyleFragment;

public final class AnimStyleBackClickListener implements View.OnClickListener {
    public final AnimStyleFragment fragment;

    public AnimStyleBackClickListener(AnimStyleFragment animStyleFragment) {
        fragment = animStyleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = fragment.getActivity();
        // getActivity returns null while the fragment is not attached, so a click arriving then
        // does nothing instead of throwing.
        if (activity != null) {
            activity.finish();
        }
    }
}
