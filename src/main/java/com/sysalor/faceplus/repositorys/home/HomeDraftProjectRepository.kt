/*
 * Builds the home screen's draft list from folders under the storage base directory and records
 * the draft count in preferences. getProjectDraftLists scans subfolders on the IO dispatcher and
 * keeps those with preview.png. It sorts them newest first with ModifiedTimeComparator and then
 * prepends an add entry. updateProjectDraftSize calls it and counts only the draft items.
 */
package com.sysalor.faceplus.repositorys.home

import app.storage.StoragePath
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.bean.home.ProjectDraftBean
import com.video.reface.app.faceplay.deepface.photo.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeDraftProjectRepository {
    companion object {
        private val instance = lazy { HomeDraftProjectRepository() }

        fun getInstance() = instance.value
    }

    /**
     * Draft folders under StoragePath.baseDir that contain preview.png, newest first, after an "add" entry.
     */
    suspend fun getProjectDraftLists(): MutableList<ProjectDraftBean> =
        withContext(Dispatchers.IO) {
            try {
                val projectDraftBeans = ArrayList<ProjectDraftBean>()
                // listFiles returns null when the base directory is missing or unreadable, and the
                // !! then throws, which the catch turns into an empty list.
                File(StoragePath.baseDir).listFiles(DirectoryFilter)!!.forEach { draftDirectory ->
                    val previewImage = File(draftDirectory, "preview.png")
                    // The source path is recorded whether or not source.png exists.
                    val sourceImage = File(draftDirectory, "source.png")
                    if (previewImage.exists()) {
                        // item type 2 marks a saved draft
                        projectDraftBeans.add(
                            ProjectDraftBean(
                                draftDirectory.absolutePath,
                                MaterialLoadSealed.FileMaterial(previewImage.absolutePath),
                                sourceImage.absolutePath,
                                false,
                                ProjectDraftBean.ITEM_PROJECT_DRAFT,
                                lastModified = previewImage.lastModified()
                            )
                        )
                    }
                }
                // Sorting happens before the add entry is inserted, because the comparator casts
                // every preview to a file material. For example, drafts whose previews were
                // modified at 100 and 200 give [add, 200, 100].
                val sortedUnmodifiableList = projectDraftBeans.sortedWith(ModifiedTimeComparator).toMutableList()
                // With no drafts the list stays empty and gets no add entry.
                if (sortedUnmodifiableList.isEmpty()) {
                    sortedUnmodifiableList
                } else {
                    // item type 1 marks the leading "add" entry
                    val addProjectBean = ProjectDraftBean(
                        "",
                        MaterialLoadSealed.ResMaterial(R.drawable.ic_add_photos),
                        "",
                        false,
                        ProjectDraftBean.ITEM_ADD_PHOTOS,
                        lastModified = 0L
                    )
                    sortedUnmodifiableList.add(0, addProjectBean)
                    sortedUnmodifiableList
                }
            } catch (e: Exception) {
                // Any failure during the scan yields an empty list rather than an error.
                arrayListOf<ProjectDraftBean>()
            }
        }

    /**
     * Saves the count of drafts as "project_size".
     */
    suspend fun updateProjectDraftSize() {
        // Filtering by type excludes the add entry, so three drafts store 3, and a failed scan
        // stores 0.
        SPUtil.setSP("project_size", getProjectDraftLists().filter { it.itemType == ProjectDraftBean.ITEM_PROJECT_DRAFT }.size)
    }

}
