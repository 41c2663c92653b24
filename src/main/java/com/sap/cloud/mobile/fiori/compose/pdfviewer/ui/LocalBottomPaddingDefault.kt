package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// A private object to provide the default bottom padding value.
internal object LocalBottomPaddingDefault : () -> Dp {
    /**
     * Constant fallback: always 50 dp, regardless of screen size.
     */
    override fun invoke(): Dp = 50.dp
}
