/*
 * A no-op zero-argument function object; invoking it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

private object SignatureCaptureInlineCallback5 : () -> Unit {
    override fun invoke() {}
}
