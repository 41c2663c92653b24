/*
 * Suspend callback that hides the page index and clears the scrolling flag that
 * GestureBlockTransform sets.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ImageHolderHideIndex(
    private val scrollState: FioriPDFScrollerState,
    private val displayIndex: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(act: CoroutineScope) {
        displayIndex.value = false
        scrollState.isScrolling = false
        Log.d(TAG, "hide index")
    }
}
