/*
 * Loads the AI tools list for a screen and exposes it together with a load status. At ON_CREATE,
 * or on an explicit call, loadToolsList checks connectivity. It then blocks on the repository's
 * first emission on the IO dispatcher, with a ten-second limit, and publishes the status and the
 * list through state flows.
 */
package com.sysalor.faceplus.viewmodels.tools

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.sysalor.common.util.NetWorkUtil
import com.sysalor.faceplus.bean.home.HomeViewStatus
import com.sysalor.faceplus.bean.tools.AiToolsDbBean
import com.sysalor.faceplus.repositorys.tools.HomeToolsRepository
import com.sysalor.faceplus.viewmodels.LifecycleAndroidViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class HomeToolsViewModel(application: Application) : LifecycleAndroidViewModel(application) {

    /**
     * Starts as LOADING. It becomes NO_NETWORK when offline, failed, timed out or empty, and
     * SHOW_MATERIAL otherwise.
     */
    val status = MutableStateFlow(HomeViewStatus.LOADING)

    private val toolsListState = MutableStateFlow<List<AiToolsDbBean>>(ArrayList())

    val tools: StateFlow<List<AiToolsDbBean>> = toolsListState

    private fun getToolsList() = HomeToolsRepository.instance.fetchToolsFromApi("ai_list")

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        loadToolsList()
    }

    fun loadToolsList() {
        if (!NetWorkUtil.isNetWorkAvailable(getApplication())) {
            status.value = HomeViewStatus.NO_NETWORK
            return
        }
        status.value = HomeViewStatus.LOADING
        viewModelScope.launch(Dispatchers.IO) {

            // runInterruptible lets the timeout interrupt the blocking wait. A timeout or a caught
            // exception leaves data null.
            val data = withTimeoutOrNull(10_000) {
                try {
                    // Blocks until the request yields the list
                    runInterruptible { getToolsList().blockingFirst() }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Timber.tag("素材标题").d("异常:$e")
                    return@withTimeoutOrNull null
                }
            }

            Timber.tag("素材标题").d("data:$data")

            // An empty list also maps to NO_NETWORK.
            status.value = if (data.isNullOrEmpty()) {
                HomeViewStatus.NO_NETWORK
            } else {
                HomeViewStatus.SHOW_MATERIAL
            }

            // A null result keeps the previous list, while an empty one replaces it.
            if (data != null) {
                toolsListState.value = data
            }
        }
    }

}
