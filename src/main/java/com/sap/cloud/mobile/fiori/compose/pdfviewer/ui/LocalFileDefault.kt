/*
 * Default file provider, which returns null, so no file is set.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import java.io.File

internal object LocalFileDefault : () -> File? {
    override fun invoke(): File? {
        return null
    }
}
