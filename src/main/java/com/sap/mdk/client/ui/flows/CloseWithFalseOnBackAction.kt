/*
 * Back-press variant that calls the close callback with false, like CloseWithFalseAction.
 */
package com.sap.mdk.client.ui.flows

internal class CloseWithFalseOnBackAction(
    private val onClose: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClose(false)
    }
}
