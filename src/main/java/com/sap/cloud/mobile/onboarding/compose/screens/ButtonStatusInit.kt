package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Mutable state initializer for button enabled status. */
internal object ButtonStatusInit : () -> MutableState<Boolean> {

    /**
     * Starts false, so the button counts as disabled until state is set.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
