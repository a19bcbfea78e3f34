package com.sysalor.common.util

import android.content.Context
import android.content.SharedPreferences
import com.sysalor.common.BaseContext

/**
 * Key-value settings in the "FaceJoy" preferences file, the same file LanguageUtil uses.
 */
object SPUtil {
    private val sp: SharedPreferences
        get() = BaseContext.context.getSharedPreferences("FaceJoy", Context.MODE_PRIVATE)

    @JvmStatic
    fun getSP(key: String, defaultValue: String): String? = sp.getString(key, defaultValue)

    @JvmStatic
    fun getSP(key: String, defaultValue: Boolean): Boolean = sp.getBoolean(key, defaultValue)

    @JvmStatic
    fun getSP(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)

    @JvmStatic
    fun getSP(key: String, defaultValue: Long): Long = sp.getLong(key, defaultValue)

    /**
     * Booleans, ints, longs and floats keep their type; anything else is stored as its string.
     */
    @JvmStatic
    fun setSP(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }
}
