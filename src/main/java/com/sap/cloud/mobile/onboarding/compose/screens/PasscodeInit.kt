/*
 * Acts as a no-argument lambda that creates Compose state holding the passcode text, starting
 * empty.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Mutable state initializer for passcode storage. */
internal object PasscodeInit : () -> MutableState<String> {

    override fun invoke(): MutableState<String> {
        // Each call returns a new state object, so separate callers never share passcode text.
        return mutableStateOf("")
    }
}
