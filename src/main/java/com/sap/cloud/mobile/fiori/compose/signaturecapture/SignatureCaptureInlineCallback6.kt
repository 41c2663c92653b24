/*
 * Zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

private object SignatureCaptureInlineCallback6 : () -> Unit {
    override fun invoke() {}
}
