/*
 * Drops repeat clicks: the block runs only when more than defaultSpan milliseconds of elapsed
 * realtime have passed since its last run.
 */
package com.sap.cloud.mobile.flows.compose.util

import android.os.SystemClock

class SingleClickHandler constructor(val defaultSpan: Long = 2000L) {

    var lastClick = 0L

    fun click(block: () -> Unit) {
        if (SystemClock.elapsedRealtime() - lastClick > defaultSpan) {
            lastClick = SystemClock.elapsedRealtime()
            block()
        }
    }
}
