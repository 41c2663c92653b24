/*
 * Wraps a nullable flash flag in Compose state so that changing flashOn recomposes its readers.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class FlashState(private val flashOnInitial: Boolean?) {
    var flashOn: Boolean? by mutableStateOf(flashOnInitial)
}
