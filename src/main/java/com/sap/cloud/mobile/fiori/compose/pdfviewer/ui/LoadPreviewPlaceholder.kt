/*
 * Caches the blank bitmap as the preview for this index and shows it through the placeholder
 * state.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal suspend fun LoadPreviewPlaceholder(
    previewState: PDFPreviewState,
    index: Int,
    blankBitmap: Bitmap,
    placeHolder : MutableState<Bitmap>
){
    previewState.previewCache.push(index, blankBitmap)
    placeHolder.value = blankBitmap
}
