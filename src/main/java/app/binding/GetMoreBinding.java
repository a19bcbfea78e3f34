/*
 * Binds an inflated layout to typed fields and checks that each required child exists. bind looks
 * up five children in turn and passes the root in twice, as both root and content layout. The
 * first missing child aborts with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysalor.common.view.AnimationView;
import com.video.reface.app.faceplay.deepface.photo.R;

public final class GetMoreBinding implements ViewBinding {
    public final AppCompatTextView freePlanTitle;
    public final AppCompatTextView getMoreText;
    public final ConstraintLayout contentLayout;
    public final AnimationView retryAnimation;
    public final AppCompatImageView rightArrow;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout getMoreLayout;

    public GetMoreBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, ConstraintLayout getMoreLayout, AppCompatImageView rightArrow, AnimationView retryAnimation, AppCompatTextView freePlanTitle, AppCompatTextView getMoreText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.getMoreLayout = getMoreLayout;
        this.rightArrow = rightArrow;
        this.retryAnimation = retryAnimation;
        this.freePlanTitle = freePlanTitle;
        this.getMoreText = getMoreText;
    }

    /**
     * idOfGetMore always holds the ID of the lookup about to run, so when a lookup returns null,
     * the fall-through below reports exactly that ID. For example, if the first three children are
     * found but tv_free_plan_title is not, the message names tv_free_plan_title.
     */
    public static GetMoreBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException instead of the missing-view error. A null root passes the cast and
        // then fails at the first findViewById.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        int idOfGetMore = R.id.cl_get_more;
        ConstraintLayout getMoreLayout = view.findViewById(R.id.cl_get_more);
        if (getMoreLayout != null) {
            idOfGetMore = R.id.iv_get_more_right;
            AppCompatImageView rightArrow = view.findViewById(R.id.iv_get_more_right);
            if (rightArrow != null) {
                idOfGetMore = R.id.lav_retry_anim;
                AnimationView retryAnimation = view.findViewById(R.id.lav_retry_anim);
                if (retryAnimation != null) {
                    idOfGetMore = R.id.tv_free_plan_title;
                    AppCompatTextView freePlanTitle = view.findViewById(R.id.tv_free_plan_title);
                    if (freePlanTitle != null) {
                        idOfGetMore = R.id.tv_get_more;
                        AppCompatTextView getMoreText = view.findViewById(R.id.tv_get_more);
                        if (getMoreText != null) {
                            return new GetMoreBinding(rootLayout, rootLayout, getMoreLayout, rightArrow, retryAnimation, freePlanTitle, getMoreText);
                        }
                    }
                }
            }
        }
        // getResourceName returns the package-qualified name of the ID and throws
        // Resources.NotFoundException if these resources do not know the ID.
        String errorMsg = view.getResources().getResourceName(idOfGetMore);
        throw new NullPointerException("Missing required view with ID: ".concat(errorMsg));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
