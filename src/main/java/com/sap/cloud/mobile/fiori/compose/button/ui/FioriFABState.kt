package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Create and [remember] a [FABState] to show/hide the sub buttons.
 *
 * @see [FioriFloatActionButton] and [FioriExtendedFloatActionButton]
 * to learn how to bind the state with FAB.
 *
 */
@Composable
fun rememberFABState() : MutableState<FABState> {
    // remember keeps one state across recompositions, and it starts Collapsed, so sub buttons
    // begin hidden.
    return remember { mutableStateOf(FABState.Collapsed) }
}
