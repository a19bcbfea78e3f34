/*
 * Updates the free plan strip of QuickArtCartoonPreviewActivity from a FreePlanInfoBean pushed
 * through LiveData. A present bean shows the get-more text and right arrow, stops and hides the
 * retry animation, and puts the plan title on an enabled title view whose selected state follows
 * availableStatus. A null bean switches the strip to a retry state: arrow and animation hidden,
 * retry and fallback strings set, and the title disabled but selected.
 */
package app.tools.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.view.AnimationView;
import com.sysalor.faceplus.R;
import com.sysalor.faceplus.db.bean.FreePlanInfoBean;
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class QuickArtFreePlanObserver
        implements Observer<Object> {

    public final QuickArtCartoonPreviewActivity activity;


    public QuickArtFreePlanObserver(QuickArtCartoonPreviewActivity ctx) {
        activity = ctx;
    }


    @Override
    public void onChanged(Object it) {
        {
            FreePlanInfoBean freePlanInfo = (FreePlanInfoBean) it;
            // Each step looks its view up again through findCachedView; a lookup returning null
            // fails the not-null check with NullPointerException, and the two unchecked calls
            // below fail the same way without it.
            if (freePlanInfo != null) {
                String freePlanTitle = freePlanInfo.getFreePlanTitle();
                TextView textView = (AppCompatTextView)
                        activity.findCachedView(R.id.tv_get_more);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_get_more");
                textView.setVisibility(View.VISIBLE);
                ((AppCompatTextView) activity.findCachedView(R.id.tv_get_more)).setText(com.hilyfux.gles.R.string.a103);
                ((AnimationView) activity.findCachedView(R.id.lav_retry_anim)).cancelAnimation();
                View view = (AnimationView)
                        activity.findCachedView(R.id.lav_retry_anim);
                Intrinsics.checkNotNullExpressionValue(view, "lav_retry_anim");
                view.setVisibility(View.GONE);
                view = (AppCompatImageView)
                        activity.findCachedView(R.id.iv_get_more_right);
                Intrinsics.checkNotNullExpressionValue(view, "iv_get_more_right");
                view.setVisibility(View.VISIBLE);
                TextView titleView = (AppCompatTextView)
                        activity.findCachedView(R.id.tv_free_plan_title);
                Intrinsics.checkNotNullExpressionValue(titleView, "tv_free_plan_title");
                titleView.setText(freePlanTitle);
                textView = (AppCompatTextView)
                        activity.findCachedView(R.id.tv_free_plan_title);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_free_plan_title");
                textView.setEnabled(true);
                textView = (AppCompatTextView)
                    activity.findCachedView(R.id.tv_free_plan_title);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_free_plan_title");
                // availableStatus alone decides selection here; enabled is always true in this
                // branch.
                textView.setSelected(freePlanInfo.availableStatus());
            } else {
                // This branch neither cancels the retry animation nor changes tv_get_more
                // visibility, so both keep whatever state they had.
                View view = (AnimationView)
                        activity.findCachedView(R.id.lav_retry_anim);
                Intrinsics.checkNotNullExpressionValue(view, "lav_retry_anim");
                view.setVisibility(View.GONE);
                view = (AppCompatImageView)
                        activity.findCachedView(R.id.iv_get_more_right);
                Intrinsics.checkNotNullExpressionValue(view, "iv_get_more_right");
                view.setVisibility(View.GONE);
                ((AppCompatTextView) activity.findCachedView(R.id.tv_get_more)).setText(com.hilyfux.gles.R.string.vip_lib_retry);
                ((AppCompatTextView) activity.findCachedView(R.id.tv_free_plan_title)).setText(com.hilyfux.gles.R.string.p190);
                TextView titleView = (AppCompatTextView)
                        activity.findCachedView(R.id.tv_free_plan_title);
                Intrinsics.checkNotNullExpressionValue(titleView, "tv_free_plan_title");
                titleView.setEnabled(false);
                titleView = (AppCompatTextView)
                        activity.findCachedView(R.id.tv_free_plan_title);
                Intrinsics.checkNotNullExpressionValue(titleView, "tv_free_plan_title");
                // Selected is forced true whatever the plan data, alongside enabled false so the
                // title does not respond to clicks.
                titleView.setSelected(true);
            }

        }
    }
}
