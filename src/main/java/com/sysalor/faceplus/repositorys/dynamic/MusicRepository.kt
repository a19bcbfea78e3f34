package com.sysalor.faceplus.repositorys.dynamic

import com.sysalor.material.data.local.MaterialLocalData

class MusicRepository {
    companion object {
        /**
         * One shared instance, created on the first getInstance call.
         */
        val instanceLazy: Lazy<MusicRepository> = lazy {
            MusicRepository()
        }

        fun getInstance(): MusicRepository = instanceLazy.value
    }

    /** The downloaded file of a music package's track, "" when it is not downloaded. */
    fun getLocalPath(themeId: String, pic: String) = MaterialLocalData.getInstance().getNormalData().getPicturePath(themeId, pic)
}
