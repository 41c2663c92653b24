package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Clears the semantics so TalkBack skips this element
private val VerticalLayoutClearSemantics: SemanticsPropertyReceiver.() -> Unit = {
}
