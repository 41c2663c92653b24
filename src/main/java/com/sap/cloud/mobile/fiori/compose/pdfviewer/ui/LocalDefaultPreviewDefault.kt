/*
 * Returns a new blank 100×100 ARGB_8888 bitmap as the default preview on each call.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap

internal object LocalDefaultPreviewDefault : () -> Bitmap {
    override fun invoke(): Bitmap {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
    }
}
