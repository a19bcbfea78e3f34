/*
 * Runs two startup steps on Dispatchers.IO. queryIsVip asks GooglePayManager for the paid state
 * and caches it on App.instance before returning it. updateAppVersion reads the stored topic
 * version and deletes the material database when that value is too low.
 */
package com.sysalor.faceplus.repositorys.splash

import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.firebase.FirebaseMessageRepository
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import timber.log.Timber

class SplashRepository {

    companion object {
        private val instance = lazy { SplashRepository() }

        fun getInstance() = instance.value
    }

    suspend fun queryIsVip() = withContext(IO) {
        val isVip = GooglePayManager.getInstance().queryIsVip()
        App.instance.isVip = isVip
        isVip
    }

    suspend fun updateAppVersion() = withContext(IO) {
        val topicVersionName = SPUtil.getSP("sp_last_topic_version_name", "0")
        // toInt throws NumberFormatException for a stored non-integer string; the ?: 0 fallback
        // only covers a null from getSP.
        val topicVersionCode = topicVersionName?.toInt() ?: 0

        // versionCode is only logged; the deletion test uses the stored value alone.
        val versionCode = FirebaseMessageRepository.getInstance()
            .parseVersionCode(AppUtil.getAppVersionName(App.instance) ?: "")


        Timber.tag("测试").d("上一个版本号:${topicVersionCode}")
        Timber.tag("测试").d("当前版本号:${versionCode}")
        // With nothing stored, the default "0" parses to 0 and also deletes the material database;
        // a first run finds the version BaseActivity.onCreate has just stored.
        if (topicVersionCode <= 1000003) {
            App.instance.deleteDatabase("sysalor_material-db")
        } else Unit
    }
}
