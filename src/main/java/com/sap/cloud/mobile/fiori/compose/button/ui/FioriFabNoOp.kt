/*
 * Private zero-argument callback that does nothing when invoked.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

private object FioriFabNoOp : () -> Unit {
    override fun invoke() {}
}
