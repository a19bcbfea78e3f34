/*
 * Holds typed references for a layout built around an EmptyControlVideo player: a ConstraintLayout
 * root with six nested ConstraintLayouts, a nested GetMoreBinding, five image views, a circular
 * progress bar, a RecyclerView and three text views. There is no bind method; the constructor
 * takes all nineteen pieces already resolved and stores them, and getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sysalor.faceplus.view.video.EmptyControlVideo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class VideoPreviewBinding implements ViewBinding {
    public final ConstraintLayout bottomLayout;
    public final AppCompatImageView closeIcon;
    public final AppCompatImageView backIcon;
    public final ConstraintLayout overlayLayout;
    public final ConstraintLayout controlLayout;
    /**
     * Nested binding; if it came from GetMoreBinding.bind, all five of its children are non-null,
     * since that method throws otherwise.
     */
    public final GetMoreBinding getMoreBinding;
    public final AppCompatTextView hintText;
    public final ConstraintLayout middleLayout;
    public final AppCompatImageView pauseIcon;
    public final AppCompatImageView playIcon;
    public final RecyclerView thumbList;
    public final ConstraintLayout topLayout;
    public final AppCompatTextView timeText;
    public final AppCompatTextView titleText;
    public final AppCompatImageView shareIcon;
    public final EmptyControlVideo videoPlayer;
    public final ConstraintLayout videoLayout;
    public final ConstraintLayout rootLayout;
    /**
     * A progress indicator from a third-party circular progress bar library, typed as that
     * library's own class and not as an Android ProgressBar.
     */
    public final CircularProgressBar loadingBar;

    /**
     * Parameter order differs from field declaration order, so positional callers must match this
     * signature; each argument is stored as given, nulls included.
     */
    public VideoPreviewBinding(ConstraintLayout rootLayout, ConstraintLayout videoLayout, ConstraintLayout controlLayout, GetMoreBinding getMoreBinding, ConstraintLayout topLayout, ConstraintLayout middleLayout, ConstraintLayout bottomLayout, ConstraintLayout overlayLayout, AppCompatImageView playIcon, AppCompatImageView pauseIcon, AppCompatImageView closeIcon, AppCompatImageView shareIcon, AppCompatImageView backIcon, CircularProgressBar loadingBar, RecyclerView thumbList, AppCompatTextView titleText, AppCompatTextView timeText, AppCompatTextView hintText, EmptyControlVideo videoPlayer) {
        this.rootLayout = rootLayout;
        this.videoLayout = videoLayout;
        this.controlLayout = controlLayout;
        this.getMoreBinding = getMoreBinding;
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.overlayLayout = overlayLayout;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.closeIcon = closeIcon;
        this.shareIcon = shareIcon;
        this.backIcon = backIcon;
        this.loadingBar = loadingBar;
        this.thumbList = thumbList;
        this.titleText = titleText;
        this.timeText = timeText;
        this.hintText = hintText;
        this.videoPlayer = videoPlayer;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
