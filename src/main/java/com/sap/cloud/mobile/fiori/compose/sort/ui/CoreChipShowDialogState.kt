/*
 * Creates a new MutableState holding false on each invocation, so every caller gets its own
 * dialog-visibility flag.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object CoreChipShowDialogState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
