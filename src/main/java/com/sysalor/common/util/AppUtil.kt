/*
 * Stateless helpers with four sources. The device language comes from Locale.getDefault, and the
 * language picked in the app comes from LanguageUtil. Version facts come from the package manager,
 * and device facts come from Build constants and system settings. Package lookups that fail return
 * null, 0 or false instead of throwing.
 */
package com.sysalor.common.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import com.sysalor.common.BaseContext
import java.util.Locale

/**
 * Facts about the app, the device and the language the user picked in the app.
 */
object AppUtil {

    /**
     * Reads BaseContext.context, so BaseContext.init must have set the context before this call,
     * or the lateinit access throws.
     */
    fun isRtl(): Boolean =
        BaseContext.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /**
     * The device language as "language_COUNTRY", e.g. "zh_CN"; the language alone when the
     * device gives no country.
     */
    fun getLanguageCountryUnderLine(context: Context): String {
        val locale = Locale.getDefault()
        return if (locale.country.isEmpty()) locale.language else "${locale.language}_${locale.country}"
    }

    fun getLanguage(context: Context): String = LanguageUtil.getSetLanguageLocale(context).language

    /**
     * Gives the same value as getLanguage: the language code of the in-app locale, such as "zh".
     */
    fun getSetLanguageCode(context: Context): String = getLanguage(context)

    /**
     * The country of the in-app locale, which is empty when the picked locale has none.
     */
    fun getSetCountryCode(context: Context): String? = LanguageUtil.getSetLanguageLocale(context).country

    /** The picked locale as a tag, e.g. "zh-TW". */
    fun getSetLanguageCountry(context: Context): String =
        LanguageUtil.getSetLanguageLocale(context).toLanguageTag()

    fun getPackageName(context: Context): String = context.packageName

    fun getAppName(context: Context?): String? =
        context?.applicationInfo?.loadLabel(context.packageManager)?.toString()

    fun getAppVersionName(context: Context): String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun getAppVersionCode(context: Context): Long = try {
        // PackageInfoCompat gives the full long version code on API 28 and above, and the int
        // versionCode on older systems.
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }

    fun getOSModel(): String? = Build.MODEL

    fun getOSBrand(): String? = Build.BRAND

    fun getOSRelease(): String? = Build.VERSION.RELEASE

    /**
     * The API level as text, for example "24" on Android 7.0, not the release name.
     */
    fun getOSVersion(): String? = Build.VERSION.SDK_INT.toString()

    /** The build id of the system image. */
    fun getFactoryBatchId(context: Context): String? = Build.ID

    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun belowAndroidN(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

    /**
     * Any installed package counts. Only NameNotFoundException is turned into false; other
     * exceptions still propagate.
     */
    fun checkApkExist(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun openApkByPackageName(context: Context, packageName: String) {
        // A package with no launcher activity gives a null intent, and then nothing starts.
        // NEW_TASK lets a context that is not an activity start the app.
        context.packageManager.getLaunchIntentForPackage(packageName)?.let {
            context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun copyToClipboard(context: Context, text: String) = StringUtil.copyToClipboard(context, text)
}
