package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.io.File
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.launch

internal class PDFPreviewState(initialIndex: Int, displayPreview: Boolean) {
    val previewCache = PDFPreviewCache()
    val displayPreview = mutableStateOf(displayPreview)
    val chosenIndex = mutableStateOf(initialIndex)
}

@Composable
private fun rememberPDFPreviewState(initialIndex: Int = 0, displayPreview: Boolean = false): PDFPreviewState {
    // The arguments are only used on the first composition.
    return remember { PDFPreviewState(initialIndex, displayPreview) }
}

/**
 * CompositionLocal Bitmap for the default preview.
 */
private val LocalDefaultPreview = compositionLocalOf<Bitmap> {
    throw IllegalStateException()
}

private val LocalFile = compositionLocalOf<File?> {
    throw IllegalStateException()
}

@Composable
private fun FioriPDFPreviews(renderer: PdfRenderer, scrollState: FioriPDFScrollerState, previewState: PDFPreviewState) {
    if (previewState.displayPreview.value) {
        Dialog(
            onDismissRequest = { previewState.displayPreview.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            val boxWidth = remember { mutableStateOf(0) }

            // Set Dialog size
            Box(modifier = Modifier.fillMaxSize().onGloballyPositioned { boxWidth.value = it.size.width }) {
                // Skips the grid until the box is measured, since a zero width would give
                // zero-sized cells.
                if (boxWidth.value != 0) {
                    val widthInDp = with(LocalDensity.current) { boxWidth.value.toDp().value }

                    val previewGridState = rememberLazyGridState()

                    // Locate chosen page with animation
                    LaunchedEffect(previewState.chosenIndex.value) {
                        fioriPDFPreviewsChosenEffect(previewGridState, previewState)
                    }

                    val context = LocalContext.current

                    // Must be provided with a non-null file; the default throws.
                    val file = LocalFile.current!!

                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(Dp(widthInDp / 2.5f)),
                        modifier = Modifier.fillMaxSize().background(Color.White).pointerInput(Unit) {
                            fioriPDFPreviewsPointerInput()
                        },
                        state = previewGridState
                    ) {
                        fioriPDFPreviewsGrid(scrollState, renderer, boxWidth, previewState)
                    }
                }
            }
        }
    }
}

@Composable
internal fun loadPreview(
    renderer: PdfRenderer,
    previewState: PDFPreviewState,
    thread: ExecutorService,
    index: Int
): MutableState<Bitmap> {
    val scope = rememberCoroutineScope()
    val defaultPreview = LocalDefaultPreview.current
    // Shows the default preview until a rendered page arrives.
    val imageState = remember { mutableStateOf(defaultPreview) }

    // Check if we have the preview in the cache, if not, render it
    if (previewState.previewCache.contains(index)) {
        val cached = previewState.previewCache.get(index)!!
        // The cached bitmap is written after composition succeeds rather than during it.
        SideEffect {
            imageState.value = cached
        }
    } else {
        thread.submit {
            // Copying the default preview gives a mutable ARGB_8888 bitmap of the same size, which
            // page rendering requires, and leaves the shared default untouched.
            val bitmap = Bitmap.createBitmap(defaultPreview.copy(Bitmap.Config.ARGB_8888, true))
            // Note that we need to synchronize access to the renderer
            synchronized(thread) {
                val page = renderer.openPage(index)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                page.close()
            }
            // The result goes back through the composition's scope; if this composable leaves, the
            // scope is cancelled and the update never runs.
            scope.launch {
                loadPreviewUpdate(previewState, index, bitmap, imageState)
            }
        }
    }
    return imageState
}
