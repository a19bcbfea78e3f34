/*
 * Declares an empty class whose single shared instance is created lazily on first access.
 */
package com.sysalor.faceplus.repositorys.home

class HomeRepository {

    companion object {
        val instance: HomeRepository by lazy { HomeRepository() }
    }
}
