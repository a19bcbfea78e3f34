/*
 * Holds the selected project draft in a state flow and copies its path match into each draft
 * loaded from the repository, so setSelectedDraft must run before getProjectDraftLists for the
 * select flag to show. It also decides on the IO dispatcher whether the camera opens at start,
 * from a stored flag, VIP status and free plan info.
 */
package com.sysalor.faceplus.viewmodels.home

import androidx.lifecycle.ViewModel
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.home.ProjectDraftBean
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.home.HomeDraftProjectRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class HomeProjectDraftViewModel : ViewModel() {
    private val selectedDraftState = MutableStateFlow<ProjectDraftBean?>(null)
    val draftProjects: StateFlow<ProjectDraftBean?> = selectedDraftState

    suspend fun getProjectDraftLists(): List<ProjectDraftBean> {
        return HomeDraftProjectRepository.getInstance().getProjectDraftLists().map {
            it.apply {
                val selectedPath = selectedDraftState.value?.path
                // Nullable equals: with nothing selected, only a draft whose path is also null is
                // marked.
                select = selectedPath.equals(path)
            }
        }.toMutableList()
    }

    fun setSelectedDraft(projectDraftBean: ProjectDraftBean) {
        selectedDraftState.value = projectDraftBean
    }

    /**
     * 是否开启直接进入摄像头
     */
    suspend fun startWithCamera(): Boolean = withContext(Dispatchers.IO) {
        try {
            val isChecked = SPUtil.getSP("sp_start_with_camera", false)
            if (App.getInstance().vip) return@withContext isChecked
            val freePlanInfo = FreePlanInfoRepository.getInstance().getFreePlanInfo()
            // For non-VIP users the stored flag counts only when free plan info exists and reports
            // itself available.
            freePlanInfo != null && isChecked && (App.getInstance().vip || freePlanInfo.availableStatus())
        } catch (ignore: Exception) {
            false
        }
    }
}
