package com.sysalor.common.analytics

import android.content.Context

/** Every event goes to each of these, in order. */
val analyticsEntities = ArrayList<AnalyticsEntity>()

/**
 * One event named by its labels joined with "_", e.g. "设置", "推荐" and "打开" give
 * "设置_推荐_打开".
 */
fun analysis(context: Context, vararg labels: String) {
    val event = labels.joinToString("_")
    analyticsEntities.forEach { it.analysis(context, event) }
}

/** The same, with the labels given as string resources. */
fun analysis(context: Context, vararg labelIds: Int) {
    analysis(context, *Array(labelIds.size) { context.getString(labelIds[it]) })
}

@JvmName("contextAnalysis")
fun Context.analysis(vararg labels: String) = analysis(this, *labels)

@JvmName("contextAnalysisRes")
fun Context.analysis(vararg labelIds: Int) = analysis(this, *labelIds)

/** An event with parameters: withAnalytics().setEvent(e).addParams(k, v).apply(context). */
fun withAnalytics() = AnalyticsEvent()

class AnalyticsEvent {
    private var event = ""
    private val params = HashMap<String, String>()

    fun setEvent(event: String) = apply { this.event = event }

    fun addParams(key: String, value: String?) = apply { params[key] = value ?: "" }

    fun apply(context: Context) {
        analyticsEntities.forEach { it.analysis(context, event, "", params) }
    }
}
