/*
 * Tells DiffUtil how to compare project drafts. The path identifies a draft. With the same path, a
 * different last-modified time marks the draft as changed in place rather than as a new item.
 */
package app.home.adapter;

import com.sysalor.faceplus.bean.home.ProjectDraftBean;

import androidx.recyclerview.widget.DiffUtil;

public final class DraftDiffCallback extends DiffUtil.ItemCallback<ProjectDraftBean> {

    @Override
    public boolean areContentsTheSame(ProjectDraftBean oldItem, ProjectDraftBean newItem) {
        // getPath must not return null on the old item, or this call throws.
        return oldItem.getPath().equals(newItem.getPath()) &&
                oldItem.getLastModified() == newItem.getLastModified();
    }

    @Override
    public boolean areItemsTheSame(ProjectDraftBean oldItem, ProjectDraftBean newItem) {
        return oldItem.getPath().equals(newItem.getPath());
    }
}
