/*
 * Factory that returns a new MutableState<Boolean>, starting at false, on each call, so separate
 * callers never share one state.
 */
package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object OverflowDropdownButtonState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> =
        mutableStateOf(false)
}
