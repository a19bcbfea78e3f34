package com.sysalor.faceplus.viewmodels.splash

import android.net.Uri
import com.sysalor.faceplus.repositorys.splash.GuideRepository

/**
 * Delegates to the GuideRepository instance and returns whatever it returns.
 */
suspend fun saveGuideImage(uri: Uri) =
    GuideRepository.getInstance().saveGuideImage(uri)
