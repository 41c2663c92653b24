package com.sap.cloud.mobile.permission.request.tracker

import android.content.Context

/**
 * Counts how often each runtime permission has been requested, so a permission that was never
 * asked for can be told apart from one the user denied for good (both report "not granted" and
 * no rationale). The counts live in the app's shared preferences.
 */
object PermissionRequestTracker {
    private const val PREFERENCES_NAME = "permission_request_tracker"

    @JvmStatic
    fun isPermissionRequestTrackingEnabled(context: Context): Boolean = true

    @JvmStatic
    fun getPermissionRequestCount(context: Context, permission: String): Int =
        preferences(context).getInt(permission, 0)

    @JvmStatic
    fun incrementPermissionRequestCount(context: Context, permission: String) {
        val preferences = preferences(context)
        preferences.edit().putInt(permission, preferences.getInt(permission, 0) + 1).apply()
    }

    private fun preferences(context: Context) =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
}
