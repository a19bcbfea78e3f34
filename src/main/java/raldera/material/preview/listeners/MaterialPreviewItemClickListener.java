/*
 * Handles taps on the child buttons of a face slot in the fragment's multiple-face list, keeping
 * the face list, the header draft list and the make-now button consistent. A tap on the select
 * icon moves the face adapter's selection to that slot. If the slot holds a head image path, the
 * header item with the same path is selected; otherwise the header selection is cleared. A tap on
 * the delete icon empties the slot's path, redraws the list, fires the adapter's data-changed
 * callback and clears the header selection. It then enables cl_make_now only while the face
 * adapter still reports user head items.
 */
package raldera.material.preview.listeners;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.faceplus.adapter.home.HomeHeaderAdapter;
import com.sysalor.faceplus.adapter.home.MaterialTencentMultipleFaceAdapter;
import com.sysalor.faceplus.bean.home.PlatformListItem;
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewControlFragment;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.Collection;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialPreviewItemClickListener implements OnItemChildClickListener {

    public final MaterialPreviewControlFragment fragment;

    public MaterialPreviewItemClickListener(MaterialPreviewControlFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles the delete and select buttons of a face item.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        PlatformListItem platformListItem;
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        // The item is read from the fragment's faceAdapter, not from the adapter argument, so
        // position must index faceAdapter's data. If faceAdapter is null, the method returns
        // without doing anything.
        BaseQuickAdapter adapter = this.fragment.faceAdapter;
        if (adapter == null) {
            platformListItem = null;
        } else {
            platformListItem = (PlatformListItem) adapter.getData().get(position);
        }
        if (platformListItem == null) {
            return;
        }

        int id = view.getId();
        // Taps on any view id other than these two fall through with no effect.
        if (id != R.id.iv_delete) {
            if (id == R.id.iv_face_image_select) {
                MaterialTencentMultipleFaceAdapter faceAdapter = this.fragment.faceAdapter;
                if (faceAdapter != null) {
                    RecyclerView rv_multiple_face = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rv_multiple_face);
                    Intrinsics.checkNotNullExpressionValue(rv_multiple_face, "rv_multiple_face");
                    faceAdapter.select(rv_multiple_face, position);
                }
                // A null or empty path means the slot holds no face, so no header item can match
                // it and the header selection is cleared instead.
                if (platformListItem.getUserHeadImagePath() == null || platformListItem.getUserHeadImagePath().isEmpty()) {
                    HomeHeaderAdapter headerAdapter = this.fragment.headerAdapter;
                    if (headerAdapter != null) {
                        headerAdapter.clearSelection();
                    }
                } else {
                    HomeHeaderAdapter headerAdapter2 = this.fragment.headerAdapter;
                    if (headerAdapter2 != null) {
                        RecyclerView recycler_view = (RecyclerView) this.fragment._$_findCachedViewById(R.id.recycler_view);
                        Intrinsics.checkNotNullExpressionValue(recycler_view, "recycler_view");
                        String userHeadImagePath = platformListItem.getUserHeadImagePath();
                        Intrinsics.checkNotNull(userHeadImagePath);
                        headerAdapter2.selectByPath(recycler_view, userHeadImagePath);
                    }
                }
            }
        } else {
            MaterialTencentMultipleFaceAdapter faceAdapter2 = this.fragment.faceAdapter;
            if (faceAdapter2 != null) {
                // Deleting stores an empty path instead of removing the item, so the slot keeps
                // its position in the list and later select taps take the empty-path branch above.
                faceAdapter2.getData().get(position).setUserHeadImagePath("");
                faceAdapter2.notifyDataSetChanged();
                // The callback is optional. It runs after the list has been redrawn, so its
                // handler sees the slot already emptied.
                Function0<Unit> dataChangedCallback = faceAdapter2.getDataChangedCallback();
                if (dataChangedCallback != null) {
                    dataChangedCallback.invoke();
                }
            }
            HomeHeaderAdapter headerAdapter3 = this.fragment.headerAdapter;
            if (headerAdapter3 != null) {
                headerAdapter3.clearSelection();
            }
            ViewGroup makeNow = (ConstraintLayout) this.fragment._$_findCachedViewById(R.id.cl_make_now);
            if (makeNow != null) {
                Collection userHeadItems = null;
                MaterialTencentMultipleFaceAdapter faceAdapter3 = this.fragment.faceAdapter;
                if (faceAdapter3 != null) {
                    userHeadItems = faceAdapter3.getUserHeadItems();
                }
                // If getUserHeadItems returns null or an empty collection, the button is disabled,
                // and the same happens when faceAdapter is null; any non-empty result enables it.
                makeNow.setEnabled(!(userHeadItems == null || userHeadItems.isEmpty()));
            }
        }
    }

}
