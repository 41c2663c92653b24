package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Resets the clicked state after a short delay.
 */
internal class ListAttachmentRowClickReset(
    private val clicked: MutableState<Boolean>
) {
    /**
     * delay() can be cancelled. If the scope is cancelled within the 400 ms, the flag is never
     * reset.
     */
    suspend operator fun CoroutineScope.invoke() {
        delay(400)
        clicked.value = false
    }
}
