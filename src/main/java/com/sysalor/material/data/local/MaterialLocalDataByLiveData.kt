/*
 * Exposes one lazily created shared instance of an empty class.
 */
package com.sysalor.material.data.local

class MaterialLocalDataByLiveData {

    companion object {
        val instance: MaterialLocalDataByLiveData by lazy {
            MaterialLocalDataByLiveData()
        }
    }
}
