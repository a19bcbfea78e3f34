/*
 * Binds a layout made of a ConstraintLayout root, a nested ProgressBarBinding, another
 * ConstraintLayout, an image view, a RecyclerView and a text view. getRoot returns the outer root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.video.reface.app.faceplay.deepface.photo.R;

public final class RecyclerBinding implements ViewBinding {
    public final ProgressBarBinding headerBinding;
    public final AppCompatImageView iconView;
    public final RecyclerView listView;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView emptyText;
    public final ConstraintLayout rootLayout;

    public RecyclerBinding(ConstraintLayout rootLayout, ProgressBarBinding headerBinding, ConstraintLayout contentLayout, AppCompatImageView iconView, RecyclerView listView, AppCompatTextView emptyText) {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.listView = listView;
        this.emptyText = emptyText;
    }

    /** Binds layout_music_select_dialog. */
    public static RecyclerBinding bind(View view) {
        // Only the cl_loading branch is validated, through ProgressBarBinding.bind, which throws
        // if its progress_bar child is missing. The other four lookups go in unchecked, so an
        // absent one leaves its field null. A missing cl_loading itself reaches that bind as null
        // and throws NullPointerException.
        return new RecyclerBinding((ConstraintLayout) view, ProgressBarBinding.bind(view.findViewById(R.id.cl_loading)),
                view.findViewById(R.id.cl_no_network), view.findViewById(R.id.iv_close), view.findViewById(R.id.recycler_view),
                view.findViewById(R.id.tv_no_net));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
