/*
 * Private semantics lambda that sets focused to true on its receiver each time it runs.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused

private val VerticalLayoutFocus1: SemanticsPropertyReceiver.() -> Unit = {
    focused = true
}
