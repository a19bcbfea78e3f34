/*
 * Fetches the manager's material options for the screen that holds this ViewModel.
 */
package com.sysalor.material.viewmodels

import androidx.lifecycle.ViewModel
import com.sysalor.material.repositorys.management.ManagementDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MultipleTypeMaterialCenterViewModel : ViewModel() {
    /**
     * Suspends while the repository runs on Dispatchers.IO.
     */
    suspend fun getAllManageMaterialOptions() = withContext(Dispatchers.IO) {
        ManagementDataRepository.getInstance().getMaterialOptions()
    }
}
