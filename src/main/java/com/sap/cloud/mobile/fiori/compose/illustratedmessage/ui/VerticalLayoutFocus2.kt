/*
 * Private semantics lambda; applying it to a SemanticsPropertyReceiver sets focused to true.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused

private val VerticalLayoutFocus2: SemanticsPropertyReceiver.() -> Unit = {
    focused = true
}
