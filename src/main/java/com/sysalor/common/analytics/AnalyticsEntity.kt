package com.sysalor.common.analytics

import android.content.Context

/**
 * A place analytics events are sent to (Firebase, the app's own server...). The app adds its
 * entities to analyticsEntities.
 */
interface AnalyticsEntity {
    fun onPageStart(context: Context, pageName: String)

    fun onPageEnd(context: Context, pageName: String)

    fun analysis(context: Context, event: String, label: String, map: Map<String, String>)

    fun analysis(context: Context, event: String)
}
