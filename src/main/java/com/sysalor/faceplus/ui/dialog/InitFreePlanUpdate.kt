/*
 * Suspends while the repository singleton refreshes the free plan configuration.
 */
package com.sysalor.faceplus.ui.dialog

import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository

suspend fun updateFreePlanConfigOnInit() {
    FreePlanInfoRepository.getInstance().updateFreePlanConfig()
}
