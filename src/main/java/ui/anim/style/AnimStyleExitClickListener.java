/*
 * Click handler for the processing result of the animation style screen, which ends that screen;
 * each of its steps checks for null on its own, so a missing context, job or activity skips only
 * that step.
 */
package ui.anim.style;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.ui.fragment.tools.AnimStyleFragment;
import com.hilyfux.gles.R;

import kotlinx.coroutines.Job;

/**
 * Exit button on the processing result. It logs the click, cancels serviceJob, then finishes the
 * activity, in that order.
 */
public final class AnimStyleExitClickListener implements View.OnClickListener {
    public final AnimStyleFragment fragment;

    public AnimStyleExitClickListener(AnimStyleFragment animStyleFragment) {
        fragment = animStyleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = fragment.getContext();
        if (context != null) {
            // The event is logged only when the fragment still has a context; without one the job
            // is still cancelled and the finish still attempted.
            AnalyticsKt.analysis(context, new int[]{R.string.anal_anim_style, R.string.anal_processing_result, R.string.anal_exit_click});
        }
        // The job is read from the fragment field at click time; when it is null there is nothing
        // to cancel.
        Job serviceJob = fragment.serviceJob;
        if (serviceJob != null) {
            // A null cause makes the coroutine job cancel with its default cancellation exception.
            serviceJob.cancel(null);
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
