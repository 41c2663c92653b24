/*
 * Default PBoxParser provider, which returns null, so no parser exists unless one is supplied.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.pdfbox.PBoxParser

internal object LocalPBoxParserDefault : () -> PBoxParser? {
    override fun invoke(): PBoxParser? {
        return null
    }
}
