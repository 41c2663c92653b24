package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// A private object to provide the default width value for scrollbar.
internal object LocalScrollbarWidthDefault : () -> Dp {
    /**
     * Constant fallback: always 20 dp, independent of screen size.
     */
    override fun invoke(): Dp = 20.dp
}
