/*
 * Private semantics lambda; running it on a SemanticsPropertyReceiver sets focused to true.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused

private val HorizontalLayoutWithButtonFocus2: SemanticsPropertyReceiver.() -> Unit = {
    focused = true
}
