/*
 * LiveData observer that redraws the get-more and free plan area of the animation style fragment's
 * plan card from a FreePlanInfoBean. A non-null bean shows the action text and the arrow, stops
 * and hides the retry animation, and shows the plan title enabled, with its selected state taken
 * from availableStatus. A null value hides the retry animation and the arrow, changes the text to
 * a retry label and shows a fixed title that is disabled but selected. Each view is reached
 * through fragment.binding and then getMoreBinding, with every link checked for null, so a missing
 * binding or view skips only that step.
 */
package ui.anim.style;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.GetMoreBinding;
import app.binding.PlanCardBinding;

import com.sysalor.common.view.AnimationView;
import com.sysalor.faceplus.db.bean.FreePlanInfoBean;
import com.sysalor.faceplus.ui.fragment.tools.AnimStyleFragment;
import com.hilyfux.gles.R;

import androidx.lifecycle.Observer;

public final class AnimStyleFreePlanObserver implements Observer<Object> {
    public final AnimStyleFragment fragment;

    public AnimStyleFreePlanObserver(AnimStyleFragment animStyleFragment) {
        fragment = animStyleFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast lets null through; null means there is no plan info and is handled by the else
        // branch.
        FreePlanInfoBean freePlanInfoBean = (FreePlanInfoBean) obj;
        GetMoreBinding getMore;
        AppCompatTextView getMoreText;
        View rightArrow;
        GetMoreBinding getMore2;
        GetMoreBinding getMore3;
        AnimationView retryAnimation;
        GetMoreBinding getMore4;
        GetMoreBinding getMore5;
        View retryAnimation2;
        GetMoreBinding getMore6;
        View rightArrow2;
        GetMoreBinding getMore7;
        TextView getMoreText2;
        if (freePlanInfoBean != null) {
            String freePlanTitle = freePlanInfoBean.getFreePlanTitle();
            // The binding is read again from the fragment before every step rather than once, so
            // each step uses the field's value at that moment.
            PlanCardBinding binding = fragment.binding;
            if (!(binding == null || (getMore4 = binding.getMoreBinding) == null || (getMoreText = getMore4.getMoreText) == null)) {
                // 0 is View.VISIBLE.
                getMoreText.setVisibility(0);
                getMoreText.setText(fragment.getString(R.string.a103));
            }
            PlanCardBinding binding2 = fragment.binding;
            if (!(binding2 == null || (getMore3 = binding2.getMoreBinding) == null || (retryAnimation = getMore3.retryAnimation) == null)) {
                // 8 is View.GONE; the animation is also cancelled so that it stops while it is
                // hidden.
                retryAnimation.setVisibility(8);
                retryAnimation.cancelAnimation();
            }
            PlanCardBinding binding3 = fragment.binding;
            if (!(binding3 == null || (getMore2 = binding3.getMoreBinding) == null || (rightArrow = getMore2.rightArrow) == null)) {
                rightArrow.setVisibility(0);
            }
            PlanCardBinding binding4 = fragment.binding;
            if (!(binding4 == null || (getMore = binding4.getMoreBinding) == null)) {
                TextView textView = getMore.freePlanTitle;
                if (textView != null) {
                    textView.setText(freePlanTitle);
                    textView.setEnabled(true);
                    // Here the title is always enabled and only its selected state varies, unlike
                    // the null branch, which disables the title and always selects it.
                    textView.setSelected(freePlanInfoBean.availableStatus());
                }
            }
        } else {
            PlanCardBinding binding5 = fragment.binding;
            if (!(binding5 == null || (getMore5 = binding5.getMoreBinding) == null || (retryAnimation2 = getMore5.retryAnimation) == null)) {
                // 8 is View.GONE; in this branch the animation is only hidden.
                retryAnimation2.setVisibility(8);
            }
            PlanCardBinding binding6 = fragment.binding;
            if (!(binding6 == null || (getMore6 = binding6.getMoreBinding) == null || (rightArrow2 = getMore6.rightArrow) == null)) {
                rightArrow2.setVisibility(8);
            }
            AnimStyleFragment animStyleFragment = fragment;
            PlanCardBinding binding7 = animStyleFragment.binding;
            if (!(binding7 == null || (getMore7 = binding7.getMoreBinding) == null || (getMoreText2 = getMore7.getMoreText) == null)) {
                // The visibility of getMoreText is left as it was; only its text changes, to the
                // retry label.
                getMoreText2.setText(animStyleFragment.getString(R.string.vip_lib_retry));
            }
            AnimStyleFragment animStyleFragment2 = fragment;
            PlanCardBinding binding8 = animStyleFragment2.binding;
            if (!(binding8 == null || (getMore = binding8.getMoreBinding) == null)) {
                TextView textView2 = getMore.freePlanTitle;
                if (textView2 != null) {
                    // The title shows a fixed string resource instead of a plan title, set
                    // disabled but selected.
                    textView2.setText(animStyleFragment2.getString(R.string.p190));
                    textView2.setEnabled(false);
                    textView2.setSelected(true);
                }
            }
        }
    }
}
