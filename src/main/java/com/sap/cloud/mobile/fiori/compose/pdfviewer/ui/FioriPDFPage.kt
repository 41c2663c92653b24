package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.FioriPrinterAdapter
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.pdfbox.PBoxParser

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal const val FADE_OUT_DELAY = 2000L
internal const val ZOOM_EFFECTIVE_FACTOR = 1f
internal const val TAG = "FioriPDFViewer"

@Composable
fun FioriPDFViewer(
    modifier: Modifier = Modifier.fillMaxSize(),
    file: File
) {
    val context = LocalContext.current
    // Keyed on the path, so the descriptor is reopened only when a different file is shown. open
    // throws FileNotFoundException if the file is missing.
    val fd = remember(file.absolutePath) {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    val pBoxParser = remember(file.absolutePath) {
        PBoxParser(file, context)
    }
    pBoxParser.initAsync()
    CompositionLocalProvider (
        LocalFile provides file,
        LocalPBoxParser provides pBoxParser
    ) {
        FioriPDFViewerInternal(modifier, fd)
    }
    // Closes the parser when the path changes or the viewer leaves composition.
    DisposableEffect(file.absolutePath) {
        onDispose {
            pBoxParser.close()
        }
    }
}

private val PADDING_HORIZON: Dp
    @Composable get() = getHorizontalPaddingBasedOnWindowWidthSize()

private val PADDING_VERTICAL: Dp
    /**
     * Vertical padding is half the horizontal one.
     */
    @Composable get() = getHorizontalPaddingBasedOnWindowWidthSize() / 2


@Throws(FileNotFoundException::class)
fun print(context: Context, file: File) {
    val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
    val attr = PrintAttributes.Builder().build()
    // A fresh UUID gives each print job, and its output file name, a distinct name.
    val rand = UUID.randomUUID().toString()
    printManager.print(rand, FioriPrinterAdapter("${rand}.pdf", context, fd), attr)
}

/**
 * Returns null instead of throwing. PdfRenderer raises IOException for a corrupt file and
 * SecurityException for a password-protected one.
 */
private fun createRenderer(fd: ParcelFileDescriptor): PdfRenderer? {
    var renderer: PdfRenderer? = null
    try {
        renderer = PdfRenderer(fd)
    } catch (e: IOException) {
        Log.e(TAG, "failed to parse pdf file: ${e.message}")
    } catch (e: SecurityException) {
        Log.e(TAG, "failed to parse pdf file: ${e.message}")
    }
    return renderer
}

private val LocalRequestSets = staticCompositionLocalOf { mutableSetOf<Request>() }
private val LocalScaleFactor = staticCompositionLocalOf { 1f }
/**
 * A single thread runs render work one task at a time, since PdfRenderer allows only one open page
 * at a time.
 */
internal val LocalRendererExecutor = staticCompositionLocalOf<ExecutorService> { Executors.newSingleThreadExecutor() }
/**
 * Defaults that call error() throw when read, so an ancestor must provide them.
 */
internal val LocalDefaultPreview = staticCompositionLocalOf<Bitmap> { error("No default preview provided") }
private val LocalFile = staticCompositionLocalOf<File> { error("No file provided") }
private val LocalPBoxParser = staticCompositionLocalOf<PBoxParser> { error("No PBoxParser provided") }
private val LocalScrollbarWidth = staticCompositionLocalOf<Dp> { 0.dp }
private val LocalBottomPadding = staticCompositionLocalOf<Dp> { 0.dp }
private val LocalFioriPDFUriHandler = staticCompositionLocalOf<UriHandler> { error("No UriHandler provided") }
