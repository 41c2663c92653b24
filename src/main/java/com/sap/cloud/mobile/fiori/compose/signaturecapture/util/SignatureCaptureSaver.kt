/*
 * Saves nothing: save returns null, so no entry is kept for the adapter in saved state, and
 * restore also yields null.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture.util

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

object SignatureCaptureSaver : Saver<FioriSignatureCaptureAdapter?, Any> {
    override fun SaverScope.save(value: FioriSignatureCaptureAdapter?) = null

    override fun restore(value: Any) = null
}
