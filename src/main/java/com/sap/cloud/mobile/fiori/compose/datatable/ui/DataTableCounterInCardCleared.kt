/*
 * Semantics block that sets no properties, leaving the node's semantics unchanged.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal val DataTableCounterInCardCleared: SemanticsPropertyReceiver.() -> Unit = {
}
