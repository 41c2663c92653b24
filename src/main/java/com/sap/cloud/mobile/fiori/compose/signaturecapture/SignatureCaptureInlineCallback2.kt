/*
 * A no-op zero-argument function object; calling it has no effect.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

private object SignatureCaptureInlineCallback2 : () -> Unit {
    override fun invoke() {}
}
