/*
 * Keeps one language code in app-private shared preferences under "LANGUAGE" and applies it as a
 * Locale to a Context's resources. updateApplicationLanguage reads the stored code, falling back
 * to AppUtil.getLanguageCountryUnderLine, and passes it to changeAppLanguage, which applies it on
 * the main dispatcher. attachBaseContext does the same steps synchronously on the calling thread.
 * Both go through toLocale and write the changed configuration back with updateConfiguration, so a
 * code saved with setLanguageCode takes effect on the next such call.
 */
package com.sysalor.common.util

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

object LanguageUtil {

    @JvmStatic
    fun getSP(context: Context, key: String?, defaultValue: String): String {
        // Starting from the default means a failure inside the try, such as getSharedPreferences
        // throwing, still returns defaultValue.
        var value: String? = defaultValue
        try {
            // A null or empty key returns the default without opening preferences; setSP skips
            // such keys the same way.
            if (TextUtils.isEmpty(key)) {
                return defaultValue
            }
            val sharedPreferences = context.getSharedPreferences("FaceJoy", Context.MODE_PRIVATE)
            value = sharedPreferences.getString(key, defaultValue)
        } catch (e: Exception) {

        }
        // toString() gives the non-null String the signature needs; a null value would come out as
        // the text "null".
        return value.toString()
    }

    @JvmStatic
    fun setSP(context: Context, key: String?, value: String?) {
        try {
            if (TextUtils.isEmpty(key)) {
                return
            }
            val editor = context.getSharedPreferences("FaceJoy", Context.MODE_PRIVATE).edit()
            editor.putString(key, value)
            // apply() updates the in-memory map at once and writes to disk in the background, so a
            // following getSP already sees the new value.
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * "zh-TW" and "zh-HK" both map to Traditional Chinese, while a bare "zh" maps to Simplified.
     * Any other tag, such as "en-US" or the device default "en_US", goes through forLanguageTag,
     * which throws NullPointerException on null.
     */
    fun toLocale(lang: String?): Locale {
        // Only the exact strings listed are special-cased; underscores become hyphens so "pt_BR"
        // is parsed as the tag "pt-BR", language pt and region BR.
        return when {
            "zh-CN" == lang -> Locale.SIMPLIFIED_CHINESE
            "zh-TW" == lang || "zh-HK" == lang -> Locale.TRADITIONAL_CHINESE
            "zh" == lang -> Locale.SIMPLIFIED_CHINESE
            else -> Locale.forLanguageTag(lang?.replace('_', '-'))
        }
    }

    /**
     * Applies the locale on the calling thread and returns the context it was given, so the
     * locale change is in place on return.
     */
    fun attachBaseContext(context: Context, language: String): Context {
        Timber.tag("语言设置").d("updateResources: language:%s", language)
        val resources = context.resources
        val dm = resources.displayMetrics
        val configuration = resources.configuration
        val locale =
            toLocale(language)
        // From API N the locale list is also set to just this locale; older versions have only the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locale = locale
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            context.createConfigurationContext(configuration)
            resources.updateConfiguration(configuration, dm)
        } else {
            configuration.locale = locale
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, dm)
        }
        return context
    }

    /**
     * 设置应用语言
     */
    fun changeAppLanguage(context: Context, newLanguage: String) {
        if (TextUtils.isEmpty(newLanguage)) {
            return
        }
        // Main.immediate runs the block inline when already on the main thread; from another
        // thread it runs later, after this returns, and GlobalScope ties it to no lifecycle.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            Timber.tag("语言设置").d("updateResources: language:%s", newLanguage)
            val resources = context.resources
            val dm = resources.displayMetrics
            val configuration = resources.configuration
            val locale =
                toLocale(newLanguage)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locale = locale
                configuration.setLocale(locale)
                configuration.setLocales(LocaleList(locale))
                context.createConfigurationContext(configuration)
                resources.updateConfiguration(configuration, dm)
            } else {
                configuration.locale = locale
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, dm)
            }
        }
    }


    fun getLanguageCode(applicationContext: Context, defaultValue: String): String {
        return getSP(applicationContext, "LANGUAGE", defaultValue)
    }

    fun getSetLanguageLocale(context: Context): Locale {
        // With nothing stored, the locale comes from the default text that AppUtil returns.
        val defaultLangCountry = AppUtil.getLanguageCountryUnderLine(context)
        val language = getLanguageCode(context, defaultLangCountry)
        return toLocale(language)
    }


    fun setLanguageCode(applicationContext: Context, languageCode: String) {
        setSP(applicationContext, "LANGUAGE", languageCode)
    }


    fun updateApplicationLanguage(context: Context?) {
        if (context != null) {
            val defaultLangCountry = AppUtil.getLanguageCountryUnderLine(context)
            val country = getLanguageCode(context, defaultLangCountry)
            // An empty stored value skips the change but is still logged below.
            if (!TextUtils.isEmpty(country)) {
                changeAppLanguage(context, country)
            }
            Timber.tag("语言设置").d("LanguageUtil.updateApplicationLanguage:language:$country")
        }
    }


}
