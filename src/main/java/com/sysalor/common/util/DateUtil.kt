package com.sysalor.common.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** The time millis falls in, cut to the pattern: "yyyy-MM-dd" gives the start of its day. */
    @JvmStatic
    fun getTime(millis: Long, pattern: String): Long =
        SimpleDateFormat(pattern, Locale.getDefault()).run { parse(format(Date(millis)))!!.time }

    /** The form isToday reads back, e.g. "2024-05-01 13:45:00". */
    @JvmStatic
    fun dateFormat(date: Date): String = formatDate(date.time, DATE_TIME)

    /** True when the text, written by dateFormat, falls on today's calendar day. */
    @JvmStatic
    fun isToday(time: String?): Boolean {
        val date = try {
            SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(time ?: "")
        } catch (e: Exception) {
            null
        } ?: return false
        return sameDay(date.time, System.currentTimeMillis())
    }

    @JvmStatic
    fun dayTimeMills(days: Int): Long = days * 24L * 60 * 60 * 1000

    @JvmStatic
    fun millsToMinute(millis: Long): Long = millis / (60 * 1000)

    /** Now moved by amount in the Calendar field, e.g. addDate(Calendar.HOUR_OF_DAY, 2). */
    @JvmStatic
    fun addDate(field: Int, amount: Int): Long = addDate(System.currentTimeMillis(), field, amount)

    @JvmStatic
    fun addDate(time: Long, field: Int, amount: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.add(field, amount)
        return calendar.timeInMillis
    }

    /** True when now lies strictly between begin and end. */
    @JvmStatic
    fun belongCalendar(now: Date, begin: Date, end: Date): Boolean = now.after(begin) && now.before(end)

    /**
     * A millisecond time as text: the today or yesterday string followed by the time of day,
     * otherwise the full date.
     */
    @JvmStatic
    fun getDate(context: Context, millis: String, todayRes: Int, yesterdayRes: Int): String {
        val time = millis.toLongOrNull() ?: return ""
        val now = System.currentTimeMillis()
        return when {
            sameDay(time, now) -> "${context.getString(todayRes)} ${formatDate(time, "HH:mm")}"
            sameDay(time, now - dayTimeMills(1)) ->
                "${context.getString(yesterdayRes)} ${formatDate(time, "HH:mm")}"
            else -> formatDate(time, "yyyy-MM-dd HH:mm")
        }
    }

    private fun sameDay(a: Long, b: Long): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = a }
        val second = Calendar.getInstance().apply { timeInMillis = b }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }
}
