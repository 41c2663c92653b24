/*
 * Draws one page's thumbnail as a column holding the page bitmap at full width, its one-based page
 * number, and fixed spacers. The bitmap comes from loadPreview, which gets the shared PdfRenderer,
 * the preview state and the executor from LocalRendererExecutor. A tap anywhere in the column runs
 * TapPageGesture. That gesture sets this page as chosen, hides the preview and asks the scroll
 * state to navigate to the page.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Wrapper (see interface) for effectively constructing the thumbnail
 * representation of one given page of the PDF document (and attach
 * meaningful callbacks to it, for instance to react on tap gestures).
 */
internal class PageThumbnail(
    private val previewState: PDFPreviewState,
    private val pageIndex: Int,
    private val scrollState: FioriPDFScrollerState,
    private val renderer: PdfRenderer
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The pointerInput key is Unit, so the tap detection coroutine starts once and is kept
        // across recompositions of this column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                // scroll to selected page on tap
                .pointerInput(Unit, TapPageGesture(previewState, pageIndex, scrollState))
                .padding(horizontal = 20.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The renderer executor is read from the composition local, so an enclosing composable
            // must provide LocalRendererExecutor.
            val bitmap = loadPreview(
                renderer,
                previewState,
                LocalRendererExecutor.current,
                pageIndex
            ).value
            // ContentScale.Fit keeps the page's aspect ratio while the image fills the column
            // width.
            Image(
                painter = BitmapPainter(bitmap.asImageBitmap()),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(2.dp))
            // pageIndex is zero-based, so index 0 is labelled "1".
            Text(
                text = "${pageIndex + 1}",
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
            // The trailing 15 dp gap separates this thumbnail from the next grid item.
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}
