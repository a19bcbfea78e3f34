/*
 * Process-wide holder of a loading flag, starting false, which callers set and observe as a
 * StateFlow.
 */
package com.sysalor.faceplus.repositorys.home

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 首页Fragment数据存储库
 */
class HomeFragmentDataRepository {
    companion object {
        private val instance = lazy { HomeFragmentDataRepository() }

        fun getInstance() = instance.value
    }


    var loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
