/*
 * Default UriHandler provider, which returns null, so no handler is supplied.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.ui.platform.UriHandler

internal object LocalFioriPDFUriHandlerDefault : () -> UriHandler? {
    override fun invoke(): UriHandler? {
        return null
    }
}
