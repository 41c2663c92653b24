package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal class FioriHeaderClickReset(
    private val clicked: MutableState<Boolean>,
) {

    // Clears the click flag again after a short delay.
    suspend fun run() {
        // Waits 400 ms; if the coroutine is cancelled meanwhile, the flag stays set.
        delay(400)
        clicked.value = false
    }
}
