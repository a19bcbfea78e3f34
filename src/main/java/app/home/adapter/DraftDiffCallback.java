package app.home.adapter;

import com.sysalor.faceplus.bean.home.ProjectDraftBean;

import u.y.a.m;

/**
 * Drafts are matched by path; a new last-modified time on the same path counts as changed content.
 */
public final class DraftDiffCallback extends m.e {

    @Override
    public boolean a(Object oldItem, Object newItem) {
        ProjectDraftBean oldDraft = (ProjectDraftBean) oldItem;
        ProjectDraftBean newDraft = (ProjectDraftBean) newItem;

        return oldDraft.getPath().equals(newDraft.getPath()) &&
                oldDraft.getLastModified() == newDraft.getLastModified();
    }

    /**
     * Path alone decides here; the time is ignored.
     */
    @Override
    public boolean b(Object oldItem, Object newItem) {
        ProjectDraftBean oldDraft = (ProjectDraftBean) oldItem;
        ProjectDraftBean newDraft = (ProjectDraftBean) newItem;

        return oldDraft.getPath().equals(newDraft.getPath());
    }
}
