/*
 * Action that forwards each invocation to the supplied dismiss-request callback.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

private class DismissRequestAction(private val onDismissRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
