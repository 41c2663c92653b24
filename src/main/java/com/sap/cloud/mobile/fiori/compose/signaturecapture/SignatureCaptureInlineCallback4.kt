/*
 * Zero-argument function object whose invoke body is empty, a no-op.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

private object SignatureCaptureInlineCallback4 : () -> Unit {
    override fun invoke() {}
}
