package com.sysalor.faceplus.repositorys.dynamic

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
}
