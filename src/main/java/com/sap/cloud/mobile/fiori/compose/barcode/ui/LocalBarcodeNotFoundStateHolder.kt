package com.sap.cloud.mobile.fiori.compose.barcode.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// a singleton that keeps track of the state of barcode not found composable.
internal object LocalBarcodeNotFoundStateHolder {
    /**
     * One instance per process, so every reader and writer shares this state.
     */
    var displayBarcodeNotFoundDialog: MutableState<Boolean> = mutableStateOf(false)
}
