/*
 * Content of the checkout pop-up: a circular progress indicator that shows a message either beside
 * or under it, depending on textOnRight.
 */
package com.sap.cloud.mobile.fiori.compose.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState

/**
 * The content of [CheckoutIndicatorPopUp]: the spinner with its message beside it.
 */
@Composable
internal fun CheckoutIndicatorPopUpContent(
    state: FioriProgressIndicatorState,
    messageText: String,
    textOnRight: Boolean
) {
    // The caller's state is passed straight through, so the spinner follows it. The 24dp padding
    // surrounds both the spinner and its text.
    FioriCircularProgressIndicator(
        progressIndicatorState = state,
        modifier = Modifier.padding(24.dp),
        messageText = messageText,
        textOnRight = textOnRight
    )
}
