/*
 * Builds a typed view holder by looking up a layout's children and composing two nested bindings,
 * GetMoreBinding for one child panel and ProgressBarBinding for another. The nested binders
 * validate their own required views. The plain lookups here go through unchecked, so a missing
 * plain child becomes a null field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.video.reface.app.faceplay.deepface.photo.R;

public final class PlanCardBinding implements ViewBinding {
    public final AppCompatImageView badgeIcon;
    public final ConstraintLayout bottomLayout;
    public final GetMoreBinding getMoreBinding;
    public final AppCompatImageView topIcon;
    public final AppCompatImageView lowerIcon;
    public final AppCompatImageView midIcon;
    public final FrameLayout frameContainer;
    public final ConstraintLayout cardLayout;
    public final AppCompatTextView planTitle;
    public final ConstraintLayout rootLayout;
    public final ProgressBarBinding progressBinding;

    public PlanCardBinding(ConstraintLayout rootLayout, ConstraintLayout cardLayout, GetMoreBinding getMoreBinding, ProgressBarBinding progressBinding, ConstraintLayout bottomLayout, FrameLayout frameContainer, AppCompatImageView topIcon, AppCompatImageView midIcon, AppCompatImageView lowerIcon, AppCompatImageView badgeIcon, AppCompatTextView planTitle) {
        this.rootLayout = rootLayout;
        this.cardLayout = cardLayout;
        this.getMoreBinding = getMoreBinding;
        this.progressBinding = progressBinding;
        this.bottomLayout = bottomLayout;
        this.frameContainer = frameContainer;
        this.topIcon = topIcon;
        this.midIcon = midIcon;
        this.lowerIcon = lowerIcon;
        this.badgeIcon = badgeIcon;
        this.planTitle = planTitle;
    }

    /** Binds fragment_anim_style. */
    public static PlanCardBinding bind(View view) {
        // Java evaluates arguments left to right, so GetMoreBinding.bind runs before
        // ProgressBarBinding.bind, and its error wins if both panels are incomplete. If
        // cl_free_plan or cl_loading is absent, the nested bind receives null and throws
        // NullPointerException at its first findViewById. By position, cl_bottom_bar maps to
        // cardLayout and cl_top_bar maps to bottomLayout.
        return new PlanCardBinding((ConstraintLayout) view, view.findViewById(R.id.cl_bottom_bar),
                GetMoreBinding.bind(view.findViewById(R.id.cl_free_plan)), ProgressBarBinding.bind(view.findViewById(R.id.cl_loading)),
                view.findViewById(R.id.cl_top_bar), view.findViewById(R.id.fl_container), view.findViewById(R.id.iv_back),
                view.findViewById(R.id.iv_bg), view.findViewById(R.id.iv_export), view.findViewById(R.id.iv_tutorial),
                view.findViewById(R.id.tv_title));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
