/*
 * Holds one lazily created shared instance whose two getters both return the
 * MaterialLocalDataByNormal singleton.
 */
package com.sysalor.material.data.local

class MaterialLocalData {
    fun getNormalData(): MaterialLocalDataByNormal = MaterialLocalDataByNormal.getInstance()

    fun getLocalDataByNormal() = getNormalData()

    companion object {
        private val instance = lazy {
            MaterialLocalData()
        }

        @JvmStatic
        fun getInstance(): MaterialLocalData {
            return instance.value!!
        }
    }
}
