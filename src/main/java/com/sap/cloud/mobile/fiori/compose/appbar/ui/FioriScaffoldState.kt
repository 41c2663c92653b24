/*
 * Pairs a toolbar state with a vertical offset kept in observable Compose state.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class FioriScaffoldState(
    val toolbarState: FioriToolbarState,
    initialOffsetY: Int = 0
) {
    /**
     * Internal, so only this module writes the offset; other callers read offsetY.
     */
    internal val offsetYState: MutableState<Int> = mutableStateOf(initialOffsetY)

    val offsetY: Int
        get() = offsetYState.value
}
