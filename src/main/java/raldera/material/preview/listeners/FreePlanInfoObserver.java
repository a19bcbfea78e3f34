/*
 * Reacts to a free-plan info value through an androidx Observer and sets the free-plan controls of
 * MaterialPreviewControlFragment to one of two states. A non-null bean shows the get-more text and
 * right arrow, stops and hides the retry animation, and writes the bean's title into
 * tv_free_plan_title. It then enables that title and marks it selected only when the bean reports
 * availability. A null value hides the animation and arrow, switches tv_get_more to the retry
 * string, and puts a fixed string in a disabled but selected title. Every view is looked up
 * through the fragment's cached finder and skipped when absent, so views that are not yet inflated
 * are left alone.
 */
package raldera.material.preview.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.view.AnimationView;
import com.sysalor.faceplus.db.bean.FreePlanInfoBean;
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewControlFragment;
import com.hilyfux.gles.R;

import androidx.lifecycle.Observer;

public final class FreePlanInfoObserver<T> implements Observer {

    public final MaterialPreviewControlFragment fragment;

    public FreePlanInfoObserver(MaterialPreviewControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The cast accepts null, and null is what routes control to the second state below; a
        // value of any other type would throw ClassCastException.
        FreePlanInfoBean freePlanInfoBean = (FreePlanInfoBean) o;
        if (freePlanInfoBean != null) {
            String name = freePlanInfoBean.getFreePlanTitle();
            AppCompatTextView tv_get_more = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_get_more);
            if (tv_get_more != null) {
                tv_get_more.setVisibility(View.VISIBLE);
            }
            TextView textView = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_get_more);
            if (textView != null) {
                textView.setText(R.string.a103);
            }
            AnimationView lav_retry_anim = (AnimationView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.lav_retry_anim);
            if (lav_retry_anim != null) {
                lav_retry_anim.cancelAnimation();
            }
            AnimationView lav_retry_anim2 = (AnimationView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.lav_retry_anim);
            if (lav_retry_anim2 != null) {
                lav_retry_anim2.setVisibility(View.GONE);
            }
            AppCompatImageView iv_get_more_right = (AppCompatImageView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.iv_get_more_right);
            if (iv_get_more_right != null) {
                iv_get_more_right.setVisibility(View.VISIBLE);
            }
            TextView textView2 = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_free_plan_title);
            if (textView2 != null) {
                textView2.setText(name);
            }
            TextView textView3 = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_free_plan_title);
            if (textView3 != null) {
                textView3.setEnabled(true);
            }
            TextView textView4 = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_free_plan_title);
            if (textView4 != null) {
                // Selected mirrors availableStatus(), so the title's selected look follows whether
                // the plan is usable. Both returns keep control out of the null-value code below.
                textView4.setSelected(freePlanInfoBean.availableStatus());
                return;
            }
            return;
        }
        // Reached only for a null value. tv_get_more keeps whatever visibility it already had, and
        // only its text changes.
        AnimationView lav_retry_anim3 = (AnimationView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.lav_retry_anim);
        if (lav_retry_anim3 != null) {
            lav_retry_anim3.setVisibility(View.GONE);
        }
        AppCompatImageView iv_get_more_right2 = (AppCompatImageView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.iv_get_more_right);
        if (iv_get_more_right2 != null) {
            iv_get_more_right2.setVisibility(View.GONE);
        }
        TextView textView5 = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_get_more);
        if (textView5 != null) {
            textView5.setText(R.string.vip_lib_retry);
        }
        TextView textView6 = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_free_plan_title);
        if (textView6 != null) {
            textView6.setText(R.string.p190);
        }
        TextView textView7 = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_free_plan_title);
        if (textView7 != null) {
            textView7.setEnabled(false);
        }
        TextView textView8 = (AppCompatTextView) this.fragment._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_free_plan_title);
        if (textView8 != null) {
            // Here selected stays true while enabled is false, which gives the title a state
            // combination that the non-null branch never sets.
            textView8.setSelected(true);
        }
    }

}
