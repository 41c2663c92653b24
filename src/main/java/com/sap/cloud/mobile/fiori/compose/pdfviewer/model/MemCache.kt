package com.sap.cloud.mobile.fiori.compose.pdfviewer.model

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

// Shared bitmaps of recently rendered page thumbnails and the placeholder bitmap
internal object MemCache {
    /**
     * Least recently used entries come first, and PDFPageHolder keeps at most 10 here.
     */
    val cacheWithCapacity: MutableList<MutableState<Bitmap>> = mutableListOf()
    lateinit var defaultBitmap: Bitmap
}
