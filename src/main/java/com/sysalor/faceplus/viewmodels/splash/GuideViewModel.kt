/*
 * Keeps project drafts keyed by index and copies a chosen draft's preview image into a new session
 * directory as preview.png. Saving a guide image is handed straight to the guide repository.
 */
package com.sysalor.faceplus.viewmodels.splash

import android.app.Application
import android.net.Uri
import android.util.SparseArray
import app.storage.StoragePath
import com.sysalor.common.util.copyImageUriToInternalDirectory
import com.sysalor.common.util.getImageUriByPath
import com.sysalor.faceplus.bean.home.ProjectDraftBean
import com.sysalor.faceplus.repositorys.splash.GuideRepository
import com.sysalor.faceplus.viewmodels.LifecycleAndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 *<pre>
 *     desc  : 新手引导
 *</pre>
 */
class GuideViewModel(application: Application) : LifecycleAndroidViewModel(application) {

    /**
     * The flow emits only when a different array is assigned, so changing entries inside this
     * array emits nothing.
     */
    private val mutableDrafts = MutableStateFlow(SparseArray<ProjectDraftBean>())
    val drafts: StateFlow<SparseArray<ProjectDraftBean>> = mutableDrafts

    suspend fun saveFaceBitmap(index: Int) {
        // A missing index or a draft without a preview path ends the call without copying
        // anything.
        val draftBean = drafts.value[index] ?: return
        val path = draftBean.getPreImagePath() ?: return
        val application = getApplication<Application>()
        val uri = getImageUriByPath(application, path)
        // The session directory is made first, then the copy writes into StoragePath.currentDir.
        StoragePath.createSessionDir()
        copyImageUriToInternalDirectory(
            application,
            uri,
            StoragePath.currentDir,
            "preview.png"
        )
    }

    suspend fun saveGuideImage(uri: Uri) =
        GuideRepository.getInstance().saveGuideImage(uri)
}
