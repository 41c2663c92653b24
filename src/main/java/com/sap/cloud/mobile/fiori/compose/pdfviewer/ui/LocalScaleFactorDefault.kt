package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

// A private object to provide a default scale factor for the viewer.
internal object LocalScaleFactorDefault : () -> Float {
    /**
     * Constant fallback: always 10, regardless of document or screen.
     */
    override fun invoke(): Float =  10f
}
