/*
 * Lazily created singleton that broadcasts material change statuses to observers through LiveData.
 */
package com.sysalor.material.service

import androidx.lifecycle.MutableLiveData
import com.sysalor.material.util.MaterialChangeStatus

class MaterialCenterLocalDataRepository {
    val materialChangeLiveData = MutableLiveData<MaterialChangeStatus>()

    fun postMaterialChange(status: MaterialChangeStatus) {
        // postValue works from any thread. If several posts land before the main thread runs,
        // observers see only the last one.
        materialChangeLiveData.postValue(status)
    }

    companion object {
        private val instance = lazy { MaterialCenterLocalDataRepository() }

        @JvmStatic
        fun getInstance() = instance.value
    }
}
