package com.sysalor.material.data.local

class MaterialLocalData {
    /**
     * Resolved on every read, always returning the shared MaterialLocalDataByNormal instance.
     */
    val normalData: MaterialLocalDataByNormal
        get() = MaterialLocalDataByNormal.getInstance()

    companion object {
        private val instance = lazy {
            MaterialLocalData()
        }

        fun getInstance(): MaterialLocalData {
            return instance.value!!
        }
    }
}
