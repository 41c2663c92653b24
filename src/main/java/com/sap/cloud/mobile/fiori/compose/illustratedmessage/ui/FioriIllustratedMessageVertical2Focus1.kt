/*
 * Private semantics lambda that sets the receiver's focused property to true whenever it is run.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused

private val FioriIllustratedMessageVertical2Focus1: SemanticsPropertyReceiver.() -> Unit = {
    focused = true
}
