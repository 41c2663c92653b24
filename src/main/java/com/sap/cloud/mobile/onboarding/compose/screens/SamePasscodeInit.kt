package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Mutable state initializer for same passcode indicator. */
internal object SamePasscodeInit : () -> MutableState<Boolean> {

    /**
     * Starts false, so passcodes are not treated as matching at first.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
