package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Mutable state initializer for custom validation passed status (initially `true`). */
internal object CustomValidationStatusInit : () -> MutableState<Boolean> {

    /**
     * Starts true, so validation counts as passed before any custom check runs.
     */
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
