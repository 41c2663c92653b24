package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal class FioriHeaderClickResetSecond(
    private val clicked: MutableState<Boolean>,
) {

    // Clears the click flag again after a short delay.
    suspend fun run() {
        // Waits 400 ms; cancellation during the wait leaves the flag set.
        delay(400)
        clicked.value = false
    }
}
