package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.runtime.MutableState

/**
 * The FioriTextFieldKeyPressFocusHandler is used to pass the keypress focus state to the actual key press handler
 */
data class FioriTextFieldKeyPressFocusHandler(var isFocusKeyPressed: MutableState<Boolean>)
