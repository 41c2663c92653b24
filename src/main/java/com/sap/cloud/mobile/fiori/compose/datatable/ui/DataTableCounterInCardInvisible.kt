/*
 * Semantics block that marks the node invisible to accessibility services, so screen readers skip
 * it; invisibleToUser needs the experimental opt-in.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

@OptIn(ExperimentalComposeUiApi::class)
internal val DataTableCounterInCardInvisible: SemanticsPropertyReceiver.() -> Unit = {
    invisibleToUser()
}
