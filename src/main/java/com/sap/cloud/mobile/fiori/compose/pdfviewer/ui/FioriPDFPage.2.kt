package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onGloballyPositioned
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private const val TAG = "FioriCompose"

// Executor used to render the PDF pages off the main thread
private val LocalRendererExecutor: ProvidableCompositionLocal<ExecutorService> =
    compositionLocalOf { Executors.newSingleThreadExecutor() }

/**
 * Shows the pages of a PDF document.
 *
 * @param modifier the modifier to be applied to the page container of PDF viewer
 * @param  fd an instance of ParcelFileDescriptor empowering PDF data
 * @param holder the holder to store/restore scroll state
 */
@Composable
fun FioriPDFViewerInternal(modifier: Modifier = Modifier, fd: ParcelFileDescriptor, holder: ScrollStateHolder = ScrollStateHolder()) {
    // Keyed on fd, so recompositions reuse one renderer and a new descriptor gets a new one.
    val renderer = remember(fd) {
        Log.d(TAG, "fd hash is ${fd.hashCode()}")
        createRenderer(fd)
    }
    // if creating PDF renderer failed, no need to continue
    if (renderer == null) return

    // Both sizes start at 0 and stay there until the first layout pass, so no page content is
    // composed before the container has been measured.
    var widthPx = remember { mutableStateOf(0) }
    var heightPx = remember { mutableStateOf(0) }

    BoxWithConstraints(
        modifier = modifier
                .clipToBounds()
                .background(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4)
                .onGloballyPositioned { coordinates ->
                    // Store the size of the page area
                    widthPx.value = coordinates.size.width
                    heightPx.value = coordinates.size.height
                }

    ) {
        // to early return if width or height of page is not retrieved
        if (widthPx.value == 0 || heightPx.value == 0) return@BoxWithConstraints

        // PdfPageContent and its children see the executor provided here instead of the default
        // from the local's factory.
        CompositionLocalProvider(
            LocalRendererExecutor provides Executors.newSingleThreadExecutor()
        ) {
            PdfPageContent(
                scope = this,
                renderer = renderer,
                holder = holder,
                widthPx = widthPx,
                heightPx = heightPx
            )
        }
    }

    // Keyed on fd like the remembered renderer, so the renderer captured here is closed when fd
    // changes or the viewer leaves composition.
    DisposableEffect(fd) {
        onDispose {
            renderer.close()
        }
    }
}
