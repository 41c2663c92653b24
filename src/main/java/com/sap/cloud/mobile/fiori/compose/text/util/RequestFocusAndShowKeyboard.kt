/*
 * Suspending helper that moves focus to the requester's target, then shows the soft keyboard when
 * a controller is available.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalComposeUiApi::class)
internal suspend fun RequestFocusAndShowKeyboard(focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    // The requester must already be attached to a focusable composable, or this call throws.
    focusRequester.requestFocus()
    // Skipped when the controller is null.
    keyboardController?.show()
}
