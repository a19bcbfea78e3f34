/*
 * Declares an empty class with a private, lazily created instance holder.
 */
package com.sysalor.material.data.local

class MaterialLocalDataByObservable {

    companion object {
        private val instance = lazy {
            MaterialLocalDataByObservable()
        }
    }
}
