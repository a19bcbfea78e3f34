/*
 * Holds the DynamicFaceRepository instance taken when the view model is created, for screens to
 * read.
 */
package com.sysalor.faceplus.viewmodels.dynamic

import androidx.lifecycle.ViewModel
import com.sysalor.faceplus.repositorys.dynamic.DynamicFaceRepository

class DynamicFaceViewModel : ViewModel() {
    val dynamicFaceRepository = DynamicFaceRepository.getInstance()
}
