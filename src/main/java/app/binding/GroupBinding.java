/*
 * Wraps a ConstraintLayout root and its children in typed fields. Unlike the checked binders, bind
 * performs no null checks: each findViewById result goes straight to the constructor, so a child
 * absent from the layout becomes a null field, not an exception.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.video.reface.app.faceplay.deepface.photo.R;

public final class GroupBinding implements ViewBinding {
    public final AppCompatImageView firstIcon;
    public final AppCompatTextView firstText;
    public final Group groupView;
    public final AppCompatImageView fourthIcon;
    public final AppCompatTextView secondText;
    public final AppCompatImageView secondIcon;
    public final AppCompatTextView thirdText;
    public final AppCompatImageView thirdIcon;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout rootLayout;

    public GroupBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon, AppCompatImageView fourthIcon, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText, Group groupView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.groupView = groupView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /**
     * Mapping is by position. cl_content goes to contentLayout. iv_close, iv_share_image,
     * iv_share_video and iv_to_desktop go to firstIcon through fourthIcon. tv_share_image,
     * tv_share_video and tv_to_desktop go to firstText through thirdText. video_group goes to
     * groupView. The root cast throws ClassCastException if the view is not a ConstraintLayout.
     */
    public static GroupBinding bind(View view) {
        return new GroupBinding((ConstraintLayout) view, view.findViewById(R.id.cl_content), view.findViewById(R.id.iv_close),
                view.findViewById(R.id.iv_share_image), view.findViewById(R.id.iv_share_video), view.findViewById(R.id.iv_to_desktop),
                view.findViewById(R.id.tv_share_image), view.findViewById(R.id.tv_share_video), view.findViewById(R.id.tv_to_desktop),
                view.findViewById(R.id.video_group));
    }
}
