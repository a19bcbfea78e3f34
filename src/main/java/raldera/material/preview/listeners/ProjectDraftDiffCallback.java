/*
 * Runs after the header draft list changes and restores the draft selection stored in the
 * fragment's pathKey when the selected material is absent or not multi-face. Each header draft is
 * marked selected only if its path equals pathKey, and every row is notified. The code then clears
 * pathKey so the restore happens once per stored key. Finally the first selected draft is pushed
 * into the project draft view model. Nothing happens for a multi-face material or when pathKey is
 * null or empty.
 */
package raldera.material.preview.listeners;

import com.sysalor.faceplus.adapter.home.HomeHeaderAdapter;
import com.sysalor.faceplus.bean.BaseMaterial;
import com.sysalor.faceplus.bean.home.ProjectDraftBean;
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewControlFragment;

import java.util.Iterator;
import java.util.List;

import com.chad.library.adapter.base.diff.ListChangeListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectDraftDiffCallback<T> implements ListChangeListener<ProjectDraftBean> {

    public final MaterialPreviewControlFragment fragment;

    public ProjectDraftDiffCallback(MaterialPreviewControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCurrentListChanged(List<ProjectDraftBean> list, List<ProjectDraftBean> currentList) {
        Intrinsics.checkNotNullParameter(list, "previousList");
        Intrinsics.checkNotNullParameter(currentList, "currentList");
        Object selected = null;
        BaseMaterial material = (BaseMaterial) this.fragment.getMaterialViewModel().getSelectedMaterial().getValue();
        // A null selected material is treated like a single-face one, so the restore still runs.
        if (material == null || !material.isMultipleFaces()) {
            String pathKey = this.fragment.pathKey;
            if (pathKey != null && pathKey.length() != 0) {
                HomeHeaderAdapter headerAdapter = this.fragment.headerAdapter;
                if (headerAdapter != null && headerAdapter.getData() != null) {
                    int i = 0;
                    // Every draft is set, not just the match, so an earlier selection is cleared.
                    // With paths a, b, c and pathKey b, rows 0 and 2 become unselected, row 1
                    // becomes selected, and all three rows are notified.
                    for (Object next : headerAdapter.getData()) {
                        int i2 = i + 1;
                        // Guards against the index counter wrapping past Integer.MAX_VALUE.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ProjectDraftBean projectDraftBean = (ProjectDraftBean) next;
                        // getPath() must not return null here, since equals is called on it.
                        projectDraftBean.setSelect(projectDraftBean.getPath().equals(this.fragment.pathKey));
                        HomeHeaderAdapter adapter = this.fragment.headerAdapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                        i = i2;
                    }
                }
                MaterialPreviewControlFragment materialPreviewControlFragment = this.fragment;
                // pathKey is cleared before the search below, so a later list change without a new
                // key skips this whole block.
                materialPreviewControlFragment.pathKey = null;
                HomeHeaderAdapter headerAdapter2 = materialPreviewControlFragment.headerAdapter;
                if (headerAdapter2 != null && headerAdapter2.getData() != null) {
                    // The search stops at the first selected draft, so if several drafts share the
                    // key's path the earliest one wins. If none matched, the view model keeps its
                    // previous draft.
                    Iterator it = headerAdapter2.getData().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object next2 = it.next();
                        if (((ProjectDraftBean) next2).getSelect()) {
                            selected = next2;
                            break;
                        }
                    }
                    ProjectDraftBean projectDraftBean2 = (ProjectDraftBean) selected;
                    if (projectDraftBean2 != null) {
                        this.fragment.getProjectDraftViewModel().setSelectedDraft(projectDraftBean2);
                    }
                }
            }
        }
    }

}
