package com.sap.cloud.mobile.foundation.ext

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * Custom Tabs support of the device.
 */
object SDKCustomTabsLauncher {
    /**
     * True when an installed browser offers the Custom Tabs service.
     */
    @JvmStatic
    fun customTabsSupported(context: Context): Boolean = CustomTabsClient.getPackageName(context, null) != null
}
