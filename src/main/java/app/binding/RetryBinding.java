/*
 * Binds a layout with a button, an image view and a title text, and requires all three. bind looks
 * them up in order and throws a NullPointerException naming the first missing one. The title ID
 * comes from a separate module's R class, so the layout must use that module's ID.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.video.reface.app.faceplay.deepface.photo.R;

public final class RetryBinding implements ViewBinding {
    public final AppCompatImageView noNetworkIcon;
    public final ConstraintLayout rootLayout;
    public final AppCompatButton retryButton;
    public final AppCompatTextView titleText;

    public RetryBinding(ConstraintLayout rootLayout, AppCompatButton retryButton, AppCompatImageView noNetworkIcon, AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.retryButton = retryButton;
        this.noNetworkIcon = noNetworkIcon;
        this.titleText = titleText;
    }

    public static RetryBinding bind(View view) {
        AppCompatButton retryButton;
        AppCompatImageView noNetworkIcon;
        AppCompatTextView titleText;
        // idOfRetry tracks the lookup in progress, so the error below names it. For example, if
        // the button is found but the image view is missing, the message reports iv_no_network.
        int idOfRetry = R.id.btn_retry;
        retryButton = view.findViewById(R.id.btn_retry);
        if (retryButton != null) {
            idOfRetry = R.id.iv_no_network;
            noNetworkIcon = view.findViewById(R.id.iv_no_network);
            if (noNetworkIcon != null) {
                idOfRetry = com.hilyfux.gles.R.id.tv_title;
                titleText = view.findViewById(com.hilyfux.gles.R.id.tv_title);
                if (titleText != null) {
                    // The cast to ConstraintLayout happens only after all three children are
                    // found. A wrong root type with a complete set of children therefore gives
                    // ClassCastException, while a missing child gives NullPointerException first.
                    return new RetryBinding((ConstraintLayout) view, retryButton, noNetworkIcon, titleText);
                }
            }
        }
        String errorMsg = view.getResources().getResourceName(idOfRetry);
        throw new NullPointerException("Missing required view with ID: ".concat(errorMsg));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
