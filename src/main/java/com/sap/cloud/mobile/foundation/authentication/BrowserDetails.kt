package com.sap.cloud.mobile.foundation.authentication

import android.content.Context
import android.content.pm.ResolveInfo

/**
 * The browser app behind a resolved view intent.
 */
class BrowserDetails(resolveInfo: ResolveInfo, context: Context) {
    val packageName: String = resolveInfo.activityInfo.packageName

    /** Null when the package can't be read. */
    val versionName: String? = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: Exception) {
        null
    }
}
