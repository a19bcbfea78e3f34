/*
 * Refreshes the repository's draft size, then reloads the drafts and gives only project-draft
 * items to the header adapter. On the first load the adapter is empty, so the code selects the
 * first draft when none is selected and sets the whole list. Later loads re-mark the selection by
 * preview image path and apply a diffed update. The make-now button state is refreshed last, once
 * the selection is settled.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import com.sysalor.faceplus.bean.home.ProjectDraftBean
import com.sysalor.faceplus.repositorys.home.HomeDraftProjectRepository
import kotlinx.coroutines.CoroutineScope

class MaterialPreviewControlFragmentLoadProjectData1(private val fragment: MaterialPreviewControlFragment) {

    suspend fun invokeSuspend(it: CoroutineScope) {
        HomeDraftProjectRepository.getInstance().updateProjectDraftSize()
        fragment.projectDraftViewModel.run {
            val all = getProjectDraftLists()
            val temp = all.filter {
                it.itemType == ProjectDraftBean.ITEM_PROJECT_DRAFT
            }.toList()
            val headers = fragment.headerAdapter?.data
            if (headers.isNullOrEmpty()) {
                if (temp.size > 0) {
                    // The selection is stored on the bean and in the view model. For drafts [A, B]
                    // with none selected, A becomes current and its head image goes to the face
                    // adapter.
                    if (temp.none { it.select }) {
                        // Select first draft
                        temp[0].select = true
                        fragment.projectDraftViewModel.setSelectedDraft(temp[0])
                        fragment.faceAdapter?.applyDraftHeadImage(temp[0])
                    }
                }
                fragment.headerAdapter?.setList(temp)
            } else {
                val selectedBean = fragment.projectDraftViewModel.draftProjects.value
                selectedBean?.run {
                    temp.forEach {
                        // A draft is marked only when its path is non-null and equals the current
                        // draft's path; if there is no current draft, the old flags stay as they
                        // are.
                        if (it.getPreImagePath() != null && it.getPreImagePath() == getPreImagePath()) {
                            it.select = true
                        } else {
                            it.select = false
                        }
                    }
                }
                fragment.headerAdapter?.setDiffNewData(temp.toMutableList())
            }
            fragment.updateMakeNowBtnStatus()
        }
    }

}
