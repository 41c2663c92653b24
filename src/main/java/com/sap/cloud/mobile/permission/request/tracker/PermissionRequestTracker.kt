package com.sap.cloud.mobile.permission.request.tracker

import android.content.Context
import android.content.pm.PackageManager

/**
 * Counts how often the app asked the user for each runtime permission, so a screen can tell a first
 * request (the system prompt) from a later one (a notice that sends the user to the settings).
 * Tracking is on unless the app's manifest sets the meta-data [META_DATA_TRACKING] to false.
 */
object PermissionRequestTracker {
    private const val PREFERENCES = "com.sap.cloud.mobile.permission.request.tracker"
    const val META_DATA_TRACKING = "com.sap.cloud.mobile.permission.request.tracking"

    @JvmStatic
    fun getPermissionRequestCount(context: Context, permission: String): Int =
        preferences(context).getInt(permission, 0)

    @JvmStatic
    @Synchronized
    fun incrementPermissionRequestCount(context: Context, permission: String) {
        val preferences = preferences(context)
        preferences.edit().putInt(permission, preferences.getInt(permission, 0) + 1).apply()
    }

    @JvmStatic
    fun isPermissionRequestTrackingEnabled(context: Context): Boolean = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getBoolean(META_DATA_TRACKING, true) ?: true
    } catch (e: PackageManager.NameNotFoundException) {
        true
    }

    private fun preferences(context: Context) =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
