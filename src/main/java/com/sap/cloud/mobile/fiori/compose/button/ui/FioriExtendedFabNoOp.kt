/*
 * Zero-argument callback whose invocation has no effect.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

internal object FioriExtendedFabNoOp : () -> Unit {
    override fun invoke() {}
}
