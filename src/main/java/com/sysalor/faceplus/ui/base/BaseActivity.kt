/*
 * Base activity that applies the chosen app language before the activity is created, then keeps
 * push-topic subscriptions in line with the current locale code and app version on every onCreate.
 * It stores the first locale and version it sees through SPUtil and uploads the stored push token
 * after a short delay. Subclasses also get a lifecycle-bound coroutine launcher and an RxJava
 * CompositeDisposable that onDestroy disposes and then nulls. They can block screenshots with
 * FLAG_SECURE, and an uncaught-exception handler reports to Crashlytics and finishes the activity.
 */
package com.sysalor.faceplus.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.exception.UncaughtExceptionHandler
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.LanguageUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.repositorys.firebase.FirebaseMessageRepository
import com.sysalor.faceplus.service.ChangeLanguageService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class BaseActivity : AppCompatActivity(), UncaughtExceptionHandler {

    /**
     * Nullable because onDestroy sets it to null after disposing it, so code that runs after
     * destruction must use safe calls and cannot add new subscriptions.
     */
    var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    fun launchWithLifecycle(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The parameters pass straight to lifecycleScope.launch, so every job started here is
        // cancelled when the activity's lifecycle is destroyed.
        return lifecycleScope.launch(context, start, block)
    }

    /**
     * Subclasses return false to have onCreate set FLAG_SECURE on the window.
     */
    open fun isScreenshotAllowed(): Boolean {
        return true
    }

    /**
     * Filled in onCreate from the "intent_click_position" extra, 0 when absent; BaseVipActivity
     * uses it to choose the analytics event.
     */
    var clickPosition = 0

    // The form the Java listeners use to look up this activity's views.
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Runs before onCreate, so the language-specific context must be built here for resources to
     * resolve in that language; a null base is passed on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            LanguageUtil.updateApplicationLanguage(newBase.applicationContext)
            val languageCountryUnderLine = AppUtil.getLanguageCountryUnderLine(newBase)
            val languageCode = LanguageUtil.getLanguageCode(newBase, languageCountryUnderLine)
            super.attachBaseContext(
                LanguageUtil.attachBaseContext(
                    newBase,
                    languageCode
                )
            )
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clickPosition = intent.getIntExtra("intent_click_position", 0)

        /*-----------------------------   FireBase 推送按语言、版本订阅 ------------------------*/

        val localeCode = FirebaseMessageRepository.getInstance().localeCode
        // A null version name becomes "" before parsing, and the parsed result is turned into a
        // string to serve as a topic name.
        val versionName = FirebaseMessageRepository.getInstance()
            .parseVersionCode(AppUtil.getAppVersionName(App.getApp()) ?: "").toString()
        // The default "0" means no version has been stored yet; the branch below tests for exactly
        // that value.
        val lastVersionName = SPUtil.getSP(
            "sp_last_topic_version_name",
            "0"
        ) ?: ""
        val lastLocaleCode = SPUtil.getSP(
            "sp_last_topic_language_code",
            ""
        ) ?: ""
        Timber.tag("firebase").d("语言：$localeCode")
        Timber.tag("firebase").d("版本号：$versionName")

        //设置最近语言
        if (lastLocaleCode.isEmpty()) {
            // First run, or no language stored yet: remember the current locale code without
            // unsubscribing anything.
            SPUtil.setSP(
                "sp_last_topic_language_code",
                localeCode
            )
        } else if (lastLocaleCode != localeCode) {
            // The stored locale differs from the current one, so the old locale topic is dropped
            // before the new one is subscribed below.
            Timber.tag("firebase")
                .d("语言更改，解除${lastLocaleCode} 语言的订阅")
            FirebaseMessaging.getInstance().unsubscribeFromTopic(lastLocaleCode)
        }

        //设置当前版本
        if (lastVersionName == "0") {
            // No version stored yet: record the current one; unlike the language case, the check
            // is against "0" and not an empty string.
            SPUtil.setSP(
                "sp_last_topic_version_name",
                versionName
            )
        } else if (lastVersionName != versionName) {
            Timber.tag("firebase").d("版本更新，解除${lastVersionName} 版本的订阅")
            FirebaseMessaging.getInstance().unsubscribeFromTopic(lastVersionName)
        }

        // Both topics are subscribed on every onCreate, whether or not they changed.
        FirebaseMessaging.getInstance().subscribeToTopic(localeCode)
        FirebaseMessaging.getInstance().subscribeToTopic(versionName)

        Timber.tag("firebase").d("增加订阅主题:$localeCode, $versionName")

        try {
            // Runs on the IO dispatcher after 2000 ms, and is skipped if the activity is destroyed
            // within that delay because the job belongs to lifecycleScope.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(2000)
                FirebaseMessageRepository.getInstance().uploadPushToken(
                    SPUtil.getSP(
                        "sp_firebase_message_token",
                        ""
                    )
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Also called from onNewIntent, so an activity that is reused rather than recreated gets
        // the same treatment.
        ChangeLanguageService.changeAppContext(this)

        /*-----------------------------   FireBase 推送按语言、版本订阅 ------------------------*/

        if (!isScreenshotAllowed()) window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy; the field is then nulled so it cannot be used again.
        compositeDisposable?.dispose()
        compositeDisposable = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ChangeLanguageService.changeAppContext(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // OutOfMemoryError and InternalError are not sent to Crashlytics, but the activity
        // finishes in every case.
        if (e !is OutOfMemoryError && e !is InternalError) {
            GlobalScope.launch {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        finish()
    }
}
