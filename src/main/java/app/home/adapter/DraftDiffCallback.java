package app.home.adapter;

import com.sysalor.faceplus.bean.home.ProjectDraftBean;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Drafts are matched by path; a new last-modified time on the same path counts as changed content.
 */
public final class DraftDiffCallback extends DiffUtil.ItemCallback<ProjectDraftBean> {

    @Override
    public boolean areContentsTheSame(ProjectDraftBean oldItem, ProjectDraftBean newItem) {
        ProjectDraftBean oldDraft = (ProjectDraftBean) oldItem;
        ProjectDraftBean newDraft = (ProjectDraftBean) newItem;

        return oldDraft.getPath().equals(newDraft.getPath()) &&
                oldDraft.getLastModified() == newDraft.getLastModified();
    }

    /**
     * Path alone decides here; the time is ignored.
     */
    @Override
    public boolean areItemsTheSame(ProjectDraftBean oldItem, ProjectDraftBean newItem) {
        ProjectDraftBean oldDraft = (ProjectDraftBean) oldItem;
        ProjectDraftBean newDraft = (ProjectDraftBean) newItem;

        return oldDraft.getPath().equals(newDraft.getPath());
    }
}
