/*
 * A no-op function object that takes a nullable SignatureInfo and ignores it.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import com.sap.cloud.mobile.fiori.formcell.SignatureInfo

private object SignatureCaptureInlineCallback3 : (SignatureInfo?) -> Unit {
    override fun invoke(info: SignatureInfo?) {}
}
