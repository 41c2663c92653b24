/*
 * Waits the fade-out delay, then hides the page index on the main thread, but only if no scroll
 * was recorded during that wait, so ongoing scrolling keeps it visible.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 启动协程，定时器
suspend fun ImageHolderFadeOut(
    scrollState: FioriPDFScrollerState,
    scope: CoroutineScope,
    displayIndex: MutableState<Boolean>
) {
    delay(FADE_OUT_DELAY)
    val now = System.currentTimeMillis()
    if (now - scrollState.lastScrollTime.value >= FADE_OUT_DELAY) {
        scope.launch(Dispatchers.Main) {
            ImageHolderHideIndex(scrollState, displayIndex).invoke(this)
        }
    }
}
