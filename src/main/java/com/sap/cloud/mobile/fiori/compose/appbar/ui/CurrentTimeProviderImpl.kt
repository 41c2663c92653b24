/*
 * Reports time as SystemClock.uptimeMillis: milliseconds since boot, excluding deep sleep, not
 * wall-clock time.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import android.os.SystemClock

internal class CurrentTimeProviderImpl : CurrentTimeProvider {
    override fun now(): Long = SystemClock.uptimeMillis()
}
