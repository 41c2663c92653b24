/*
 * Shows a PDF file in Compose with Android's PdfRenderer. The page view has three rolling page
 * slots that respond to drags, pinch zoom, link taps and long presses, and a long press opens a
 * dialog with a grid of page previews. FioriPDFViewer opens a read-only descriptor and a
 * PBoxParser for the file and provides them through composition locals. FioriPDFViewerInternal
 * creates the renderer and a single-thread executor, and waits for the container to be measured
 * before composing content. InfinityScroller works out the page size, the scale factor and the
 * hi-res bitmap, then picks either imageHolder or the preview dialog. imageHolder and loadPage
 * fill the page buffers from the cache under a lock on the renderer and queue LoadPageRenderTask
 * jobs for the pages around the current one.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.MotionEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.contains
import com.sap.cloud.mobile.fiori.compose.common.FioriPrinterAdapter
import com.sap.cloud.mobile.fiori.compose.common.Mipmap
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.pdfviewer.model.pdfbox.PBoxParser
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import java.io.File
import kotlin.jvm.internal.Ref
import java.io.FileNotFoundException
import java.io.IOException
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal const val FADE_OUT_DELAY = 2000L
internal const val ZOOM_EFFECTIVE_FACTOR = 1f
/**
 * Log tag used by every Log call in this file.
 */
internal const val TAG = "FioriPDFViewer"

/** Track height in px below which scrollbar drags are ignored. */
private const val TouchSlop = 8f

@Composable
fun FioriPDFViewer(
    modifier: Modifier = Modifier.fillMaxSize(),
    file: File
) {
    val context = LocalContext.current
    // Keyed on the absolute path, so recomposition reuses the descriptor and only a different path
    // opens a new one. ParcelFileDescriptor.open throws FileNotFoundException when the file cannot
    // be opened.
    val fd = remember(file.absolutePath) {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    // Keyed the same way as the descriptor, so one parser belongs to one file path.
    val pBoxParser = remember(file.absolutePath) {
        PBoxParser(file, context)
    }
    // This line runs on every recomposition of FioriPDFViewer, so initAsync is called again on the
    // same remembered parser each time.
    pBoxParser.initAsync()
    // Descendants read the file and parser from these locals. The preview dialog dereferences
    // LocalFile.current with !!, so it throws when no provider is above it.
    CompositionLocalProvider (
        LocalFile provides file,
        LocalPBoxParser provides pBoxParser
    ) {
        FioriPDFViewerInternal(modifier, fd)
    }
    // When the path changes, or the viewer leaves composition, the parser that was remembered for
    // the old path is closed.
    DisposableEffect(file.absolutePath) {
        onDispose {
            pBoxParser.close()
        }
    }
}

/**
 * Horizontal page padding follows the window width class through the shared helper. It is read in
 * composition and converted to pixels wherever a bitmap size is derived from it.
 */
private val PADDING_HORIZON: Dp
    @Composable get() = getHorizontalPaddingBasedOnWindowWidthSize()

/**
 * Always half of the horizontal padding. For example, 16.dp horizontal gives 8.dp vertical.
 */
private val PADDING_VERTICAL: Dp
    @Composable get() = getHorizontalPaddingBasedOnWindowWidthSize() / 2


/**
 * Opens its own descriptor, separate from the viewer's, and hands it to FioriPrinterAdapter. One
 * random UUID names both the print job and the document ("<uuid>.pdf"). FileNotFoundException from
 * open reaches the caller.
 */
@Throws(FileNotFoundException::class)
fun print(context: Context, file: File) {
    val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
    val attr = PrintAttributes.Builder().build()
    val rand = UUID.randomUUID().toString()
    printManager.print(rand, FioriPrinterAdapter("${rand}.pdf", context, fd), attr)
}

/**
 * Returns null rather than throwing when PdfRenderer rejects the descriptor with IOException, or
 * with SecurityException, which PdfRenderer raises for password-protected files. The caller treats
 * null as "render nothing".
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

/**
 * These locals are static, so providing a new value recomposes the whole subtree below the
 * provider. InfinityScroller overrides LocalRequestSets and LocalScaleFactor, and
 * FioriPDFViewerInternal overrides LocalRendererExecutor.
 */
internal val LocalRequestSets = staticCompositionLocalOf<Set<Request>>(LocalRequestSetsDefault)
internal val LocalScaleFactor = staticCompositionLocalOf(LocalScaleFactorDefault)
internal val LocalRendererExecutor = staticCompositionLocalOf<ExecutorService> { Executors.newSingleThreadExecutor() }
internal val LocalDefaultPreview = staticCompositionLocalOf(LocalDefaultPreviewDefault)
internal val LocalFile = staticCompositionLocalOf(LocalFileDefault)
internal val LocalPBoxParser = staticCompositionLocalOf(LocalPBoxParserDefault)
internal val LocalScrollbarWidth = staticCompositionLocalOf(LocalScrollbarWidthDefault)
internal val LocalBottomPadding = staticCompositionLocalOf(LocalBottomPaddingDefault)
internal val LocalFioriPDFUriHandler = staticCompositionLocalOf(LocalFioriPDFUriHandlerDefault)




/**
 * Shows the pages of a PDF document.
 *
 * @param modifier the modifier to be applied to the page container of PDF viewer
 * @param  fd an instance of ParcelFileDescriptor empowering PDF data
 * @param holder the holder to store/restore scroll state
 */
@Composable
fun FioriPDFViewerInternal(modifier: Modifier = Modifier, fd: ParcelFileDescriptor, holder: ScrollStateHolder = ScrollStateHolder()) {
    // One renderer per descriptor, created once and reused across recompositions.
    val renderer = remember(fd) {
        Log.d(TAG, "fd hash is ${fd.hashCode()}")
        createRenderer(fd)
    }
    // if creating PDF renderer failed, no need to continue
    if (renderer == null) return
    // A single thread, so the render tasks queued for this document run one at a time in
    // submission order.
    val rendererExecutor = remember(fd) { Executors.newSingleThreadExecutor() }

    // Both sizes start at 0 and are filled in by onGloballyPositioned after the first layout.
    // Writing them triggers the recomposition that actually composes the pages.
    var widthPx = remember { mutableStateOf(0) }
    var heightPx = remember { mutableStateOf(0) }

    BoxWithConstraints(
        modifier = modifier
                .clipToBounds()
                .background(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4)
                .onGloballyPositioned { coordinates ->
                    // Store the size of the page area
                    widthPx.value = coordinates.size.width
                    // Because the page area is skipped while a size is 0, the first frame shows
                    // only the background colour.
                    heightPx.value = coordinates.size.height
                }

    ) {
        // to early return if width or height of page is not retrieved
        if (widthPx.value == 0 || heightPx.value == 0) return@BoxWithConstraints

        // imageHolder reads LocalRendererExecutor.current, so page renders go to this per-document
        // executor.
        CompositionLocalProvider(
            LocalRendererExecutor provides rendererExecutor
        ) {
            FioriPDFViewerInternalContent(
                scope = this,
                renderer = renderer,
                stateHolder = holder,
                widthState = widthPx,
                heightState = heightPx
            )
        }
    }

    // Runs when fd changes or the viewer leaves composition. shutdown lets tasks already queued
    // run but rejects new submissions, and the renderer is then closed.
    DisposableEffect(fd) {
        onDispose {
            rendererExecutor.shutdown()
            renderer.close()
        }
    }
}


/**
 * remember has no keys, so the arguments only matter at first composition and the state lasts as
 * long as the call site.
 */
@Composable
private fun rememberPDFPreviewState(initialIndex: Int = 0, displayPreview: Boolean = false): PDFPreviewState {
    return remember { PDFPreviewState(initialIndex, displayPreview) }
}

@Composable
private fun FioriPDFPreviews(renderer: PdfRenderer, scrollState: FioriPDFScrollerState, previewState: PDFPreviewState) {
    // Only composed while displayPreview is true. Dismissing the dialog sets it to false, and
    // InfinityScroller then switches back to the page view.
    if (previewState.displayPreview.value) {
        Dialog(
            onDismissRequest = { previewState.displayPreview.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Starts at 0 and is set on first layout. The grid is composed only after that,
            // because the column width depends on it.
            val boxWidth = remember { mutableStateOf(0) }

            // Set Dialog size
            Box(modifier = Modifier.fillMaxSize().onGloballyPositioned { boxWidth.value = it.size.width }) {
                if (boxWidth.value != 0) {
                    // Converts the measured pixel width to dp. GridCells.Adaptive then uses a
                    // minimum cell of width/2.5; for example, a 400dp dialog gets 160dp minimum
                    // cells and so 2 columns.
                    val widthInDp = with(LocalDensity.current) { boxWidth.value.toDp().value }

                    val previewGridState = rememberLazyGridState()

                    // Locate chosen page with animation
                    LaunchedEffect(previewState.chosenIndex.value) {
                        ScrollToChosenPreview(previewGridState, previewState).invoke(this)
                    }

                    val context = LocalContext.current

                    // The !! fails unless an ancestor such as FioriPDFViewer provides LocalFile.
                    val file = LocalFile.current!!

                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(Dp(widthInDp / 2.5f)),
                        modifier = Modifier.fillMaxSize().background(Color.White).pointerInput(Unit) {
                            TapGestureScope().invoke(this)
                        },
                        state = previewGridState
                    ) {
                        FioriPDFPreviewsItems(scrollState, renderer, boxWidth, previewState).invoke(this)
                    }
                }
            }
        }
    }
}

/**
 * Returns a state that first holds the default preview and is later swapped for the rendered page.
 * A cache hit assigns the cached bitmap in a SideEffect, which runs only after the composition is
 * applied. A cache miss queues a render job on every run of this function while the index is still
 * missing from the cache.
 */
@Composable
internal fun loadPreview(
    renderer: PdfRenderer,
    previewState: PDFPreviewState,
    thread: ExecutorService,
    index: Int
): MutableState<Bitmap> {
    val scope = rememberCoroutineScope()
    val defaultPreview = LocalDefaultPreview.current
    val imageState = remember { mutableStateOf(defaultPreview) }

    // Check if we have the preview in the cache, if not, render it
    if (previewState.previewCache.contains(index)) {
        val cached = previewState.previewCache.get(index)!!
        SideEffect {
            imageState.value = cached
        }
    } else {
        thread.submit {
            // The target bitmap has the same pixel size as the default preview, so every preview
            // renders at that size whatever the page's aspect ratio.
            val bitmap = Bitmap.createBitmap(defaultPreview.copy(Bitmap.Config.ARGB_8888, true))
            // Note that we need to synchronize access to the renderer
            synchronized(thread) {
                val page = renderer.openPage(index)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                page.close()
            }
            // The bitmap goes back through the composition's coroutine scope, and
            // LoadPreviewPlaceholder receives the state to update.
            scope.launch {
                LoadPreviewPlaceholder(previewState, index, bitmap, imageState)
            }
        }
    }
    return imageState
}




/**
 * Scroller for the PDF pages, showing either the page images or the previews.
 */
@Composable
fun BoxWithConstraintsScope.InfinityScroller(
    width: Int, height: Int,
    renderer: PdfRenderer,
    stateHolder: ScrollStateHolder = ScrollStateHolder()
) {
    // ideal scale factor where original image get rendered on screen before possible downscale
    val idealScaleFactor = LocalScaleFactor.current

    // this renderer should be singleton and thread safe
    // get a sample of size of any render page, return original size no matter what even page orientation
    val pdfPageSize = remember(renderer) {
        // Page 0 is opened once and closed straight away. Its size is used for every page,
        // whatever the other pages measure.
        val pdfPage = renderer.openPage(0)
        val w = pdfPage.width
        val h = pdfPage.height
        pdfPage.close()
        IntSize(w, h)
    }
    var (pageWidth, pageHeight) = pdfPageSize

    // expected real intrinsic size for current page image
    var dstWidth = width
    // Fits the page to the full container width, using integer division. For example, width 1080
    // with a 612x792 page gives 1080*792/612 = 1397.
    var dstHeight = (dstWidth * pageHeight) / pageWidth

    Log.d(TAG, "origin dstWidth is $dstWidth, origin dstHeight is $dstHeight")

    var density = LocalDensity.current
    Log.d(TAG, "padding_horizon in px is ${
        with(density) {
            PADDING_HORIZON.toPx()
        }
    }, padding_vertical in px is ${
        with(density) {
            PADDING_VERTICAL.toPx()
        }
    }")

    // Adds only the part of the vertical padding that the fit-to-width gap does not already cover.
    // For example, with 48px and 24px paddings on a 1080x1397 page the gap is about 62px, so
    // nothing is added. A wide page with height under half its width does get extra height.
    var paddingGapHeight: Float = dstHeightGap(
        dstWidth, dstHeight,
        with(density) { PADDING_HORIZON.toPx() },
        with(density) { PADDING_VERTICAL.toPx() }
    )

    dstHeight += paddingGapHeight.toInt()

    Log.d(TAG, "new dstWidth is $dstWidth, new dstHeight is $dstHeight")

    // The smaller of the two ratios keeps both scaled sides at 4096 or below. For example, a
    // 1080x1397 destination gives min(3.79, 2.93) = 2.93.
    val factor = java.lang.Float.min(
        4096f / dstWidth, // we have to limit dst size to GL limits
        4096f / dstHeight // we have to limit dst size to GL limits
    )

    // The upper bound is applied last, so if factor is below 1.5 the result is factor, not 1.5.
    // For example, an ideal factor of 3 with dstWidth 1080 and pageWidth 612 gives 3/1080*612 =
    // 1.7.
    var scaleFactor = (idealScaleFactor / dstWidth * pageWidth)
        .coerceAtLeast(1.5f) // at least 1.5 times the dst size
        .coerceAtMost(factor) // we cannot have dst size bigger than GL limits

    Log.d(
        TAG,
        "pageWidth is $pageWidth, pageHeight is $pageHeight, width is $width, height is $height"
    )

    Log.d(
        TAG,
        "dstWidth is $dstWidth, dstHeight is $dstHeight"
    )

    val offsetX: Int = (dstWidth - width).coerceAtLeast(0) / 2
    val offsetY: Int = (dstHeight - height).coerceAtLeast(0) / 2

    // destination size, used as the key of the hi-res holder
    val dstSize: coil.size.Size = coil.size.Size(dstWidth, dstHeight)

    // The LinkedHashSet is built fresh on each run, not remembered, so descendants see a new empty
    // request set after every recomposition of InfinityScroller.
    CompositionLocalProvider(
        LocalRequestSets provides (LinkedHashSet<Request>()),
        LocalScaleFactor provides scaleFactor
    ) {
        // hi-res holder: a large bitmap backing the rendered pages
        var hResHolder: Bitmap = remember(dstSize) {
            Log.d(TAG, "creating hResHolder with $dstWidth*$dstHeight")
            // TODO: OOM protection and/or limit to possible dp size, say 4096^2 dot if dpWidth*dpHeight*dpWidth*dpHeight >= 20482^2
            Bitmap.createBitmap(
                (dstWidth * scaleFactor).toInt(), (dstHeight * scaleFactor).toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        // build both lazy scroller and preview animator here
        with(LocalDensity.current) {
            val density = this.density
            // Converts the container's pixel height to dp. This is the distance between the three
            // page slots.
            val dp = Dp((height) / density)
            val animatorState = rememberPDFPreviewState()
            Log.d(TAG, "renderer hash is ${renderer.hashCode()}, heightDp hash is ${dp.hashCode()}")
            // The three slots start stacked: slot 0 on screen, slot 1 one view height above it,
            // slot 2 one view height below.
            val state = rememberPDFScrollerState(
                renderer,
                totalPages = renderer.pageCount,
                density = this, pageWidth = pageWidth, pageHeight = pageHeight,
                defaultHResPageBuffer = hResHolder,
                heightDp = dp, width = dstWidth, height = dstHeight,
                page0TranslationInitial = DpOffset.Zero,
                page1TranslationInitial = DpOffset(Dp(0f), -dp), page2TranslationInitial = DpOffset(Dp(0f), dp)
            )

            // Stored on every composition so that the caller's holder always refers to the
            // scroller state currently in use.
            stateHolder.scrollState = state
            // The preview flag picks between the page view and the dialog, so the two are never
            // composed together. A long press sets the flag and dismissing the dialog clears it.
            if (!animatorState.displayPreview.value) { // lazy scroller
                this@InfinityScroller.imageHolder(state, animatorState, dstWidth, dstHeight, width, height, renderer)
            } else { // preview
                FioriPDFPreviews(renderer, state, animatorState)
            }
        }
    }
}

/**
 * Logs that [observer] is being reloaded.
 *
 * @param observer Object being reloaded
 */
@Composable
fun watchOver(observer: Any) {
    // imageHolder passes state.pendingReload here so the value is read during composition. Its
    // ACTION_UP handler flips that value after every touch release.
    Log.d(TAG, "reloading $observer")
}

// Draws the current page and its neighbours from the rasterization buffers,
// handles taps on links and shows the page index while scrolling.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun BoxWithConstraintsScope.imageHolder(
    state: FioriPDFScrollerState,
    previewState: PDFPreviewState?,
    dstWidth: Int,
    dstHeight: Int,
    width: Int,
    height: Int,
    renderer: PdfRenderer,
    ) {
    // Reads pendingReload in composition, which the ACTION_UP handler toggles to ask for a reload.
    watchOver(state.pendingReload)
    state.run {
        // The resize is applied in a SideEffect, after composition commits. Clearing the flag
        // inside the same effect makes it run once per resize request.
        if (pendingResize.value) {
            SideEffect {
                notifyPageSizeChanged(dstWidth, dstHeight, )
                pendingResize.value = false
            }
        }
    }
    val currentPageIndexLocal = state.currentPageIndex
    val orgBitmap = state.defaultHResBuffer
    val orgWidth = orgBitmap.width
    val orgHeight = orgBitmap.height
    val executor = LocalRendererExecutor.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered per renderer, and shared with each submitted task. A request already in this set
    // is not submitted again.
    val emissionRequests =  remember(renderer) { mutableSetOf<Request>() }
    val pageCount = renderer.pageCount
    val toRasterizedIndexes = remember(renderer) { mutableSetOf<Int>() }
    // Ratio of the padding to the width left inside both paddings. For example, 48/(1080-96) gives
    // about 0.0488.
    val paddingRatioH = with(LocalDensity.current) {PADDING_HORIZON.toPx()}.div(dstWidth-with(LocalDensity.current) {PADDING_HORIZON.toPx()}.times(2f))
    val paddingRatioV = with(LocalDensity.current) {PADDING_VERTICAL.toPx()}.div(dstHeight-with(LocalDensity.current) {PADDING_VERTICAL.toPx()}.times(2f))
    Log.d(TAG, "horizon ratio is $paddingRatioH , vertical ratio is $paddingRatioV")
    val paddingColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4.toArgb()
    synchronized(renderer) {
        val curPDFBitmap = state.bitmapHResCache.get(currentPageIndexLocal)
        val prevPDFBitmap = state.bitmapHResCache.get(currentPageIndexLocal - 1)
        val nextPDFBitmap = state.bitmapHResCache.get(currentPageIndexLocal + 1)
        Log.d(TAG, "currentPDFBitmap size is ${curPDFBitmap?.bitmap?.width}*${curPDFBitmap?.bitmap?.height}")
        Log.d(TAG, "prevPDFBitmap size is ${prevPDFBitmap?.bitmap?.width}*${prevPDFBitmap?.bitmap?.height}")
        Log.d(TAG, "nextPDFBitmap size is ${nextPDFBitmap?.bitmap?.width}*${nextPDFBitmap?.bitmap?.height}")
        // Inner width for a rendered page. For example, a 1836px buffer with ratio 0.0488 gives
        // 1836*(1-0.0976), about 1656.
        val padHorizon = orgWidth* (1-paddingRatioH*2)
        val padVertical = orgHeight* (1-paddingRatioV*2)
        // The blank inner bitmap is rebuilt only when padHorizon changes. It is also handed to
        // LoadPageRenderTask.
        val paddingPDFBitmap = remember(padHorizon) { Bitmap.createBitmap(padHorizon.toInt(), padVertical.toInt(), Bitmap.Config.ARGB_8888) }
        // The blank page padded out to the full buffer size, used as the placeholder for any page
        // not yet in the cache. If the padding comes out as zero, addPadding returns the inner
        // bitmap itself.
        val outputHighBitmap = remember(padHorizon) {
            paddingPDFBitmap.addPadding(orgWidth,orgHeight,paddingColor)
        }
        // pages that are not rendered yet show the blank padded bitmap
        state.currentPageBuffer = curPDFBitmap ?: Mipmap(outputHighBitmap)
        // prevIndex is -1 on the first page. prevPrevIndex is -1 on the first two pages: current 0
        // gives -1/-1, current 1 gives 0/-1, current 5 gives 4/3.
        val prevIndex = if(currentPageIndexLocal > 0) currentPageIndexLocal-1 else -1
        val prevPrevIndex = if((currentPageIndexLocal > 0).and((currentPageIndexLocal-1) > 0)) currentPageIndexLocal-2 else -1
        if(currentPageIndexLocal > 0) {
            // On the first page the previous slot always shows the blank placeholder.
            state.prevPageBuffer = prevPDFBitmap ?: Mipmap(outputHighBitmap)
        }else {
            state.prevPageBuffer = Mipmap(outputHighBitmap)
        }
        // Mirrors the previous-side rules at the end. With 10 pages, current 8 gives next 9 and
        // nextNext -1, because 9 < 9 is false.
        val nextIndex = if(currentPageIndexLocal < pageCount-1) currentPageIndexLocal+1 else -1
        val nextNextIndex = if((currentPageIndexLocal < pageCount - 1) and (currentPageIndexLocal+1 < pageCount-1)) currentPageIndexLocal+2 else -1
        if(currentPageIndexLocal < pageCount - 1) {
            state.nextPageBuffer = nextPDFBitmap ?: Mipmap(outputHighBitmap)
        }else {
            state.nextPageBuffer = Mipmap(outputHighBitmap)
        }
        // Runs after all three page buffers are assigned, so it sees the buffers for the current
        // index.
        state.zoomMipmap()
        // away from the document bounds the set only keeps the current page window
        if(currentPageIndexLocal != -1 && nextIndex != -1 && prevIndex != -1 && nextNextIndex != -1 && prevPrevIndex != -1) {
            // Near the first two or last two pages the set is not cleared, so indexes from earlier
            // windows stay in it and go to the task too.
            toRasterizedIndexes.clear()
        }
        if (currentPageIndexLocal != -1) {
            toRasterizedIndexes.add(currentPageIndexLocal)
        }
        if (prevIndex != -1) {
            toRasterizedIndexes.add(prevIndex)
        }
        if(nextIndex != -1) {
            toRasterizedIndexes.add(nextIndex)
        }
        if(prevPrevIndex != -1) {
            toRasterizedIndexes.add(prevPrevIndex)
        }
        if(nextNextIndex != -1) {
            toRasterizedIndexes.add(nextNextIndex)
        }
        if (toRasterizedIndexes.isNotEmpty()) {
            val requestToSubmit = Request(currentPageIndexLocal,prevIndex,nextIndex,prevPrevIndex,nextNextIndex)
            // Submits only when an equal request is not already pending and at least one valid
            // index is missing from the cache. If all five pages are cached, nothing is queued.
            if (!emissionRequests.contains(requestToSubmit) && requestToSubmit.allRequests.fold(false) { acc, index -> acc || ((index != -1) && !state.bitmapHResCache.contains(index)) }) {
                Log.d(TAG,"add request $requestToSubmit to job queue")
                emissionRequests.add(requestToSubmit)
                // The task receives the shared index and request sets, the executor itself and the
                // composition scope, all of which outlive this composition.
                executor.submit(
                    LoadPageRenderTask(
                        renderer,
                        pageCount,
                        paddingPDFBitmap,
                        padHorizon,
                        padVertical,
                        executor,
                        orgWidth,
                        orgHeight,
                        paddingColor,
                        state,
                        coroutineScope,
                        toRasterizedIndexes,
                        emissionRequests,
                        requestToSubmit
                    )
                )
            }
        }
    }
    val totalPageCount = renderer.pageCount
    val maxFactor = LocalScaleFactor.current
    val density = LocalDensity.current.density
    // Copies the page buffers into the rasterization buffers under the same renderer lock. At a
    // document edge the missing neighbour's rasterization buffer is not assigned and keeps its
    // earlier value.
    synchronized(renderer) {
        val curPDFBitmap = state.currentPageBuffer
        val nextPDFBitmap = state.nextPageBuffer
        val prevPDFBitmap = state.prevPageBuffer
        state.currentRasterizationBuffer = curPDFBitmap
        if (state.currentPageIndex + 1 < state.getTotalPages()) {
            state.nextRasterizationBuffer = nextPDFBitmap!!
        }
        if (state.currentPageIndex - 1 >= 0) {
            state.prevRasterizationBuffer = prevPDFBitmap!!
        }
    }
    val cur = state.currentRasterizationOffset.y
    val next = state.nextRasterizationOffset.y
    // View height in dp, the threshold used to decide which page the label names.
    val dragAmountDp = (height / density).dp
    var displayIndexLocal = state.currentPageIndex
    // the shown index follows the page that covers more than half of the view
    displayIndexLocal += if(cur > dragAmountDp.div(2)) -1 else 0
    displayIndexLocal += if(next < dragAmountDp.div(2)) 1 else 0
    val displayIndex = remember { mutableStateOf(false) }
    // Recomputed on every composition from isScrolling. It drives the label fade and whether the
    // scrollbar is shown.
    displayIndex.value = state.isScrolling
    Log.d(TAG, "displayIndex:" + displayIndex.value)
    // A new scroll time cancels the previous fade-out coroutine and starts another on the IO
    // dispatcher.
    LaunchedEffect(state.lastScrollTime.value) {
        launch(Dispatchers.IO) {
            ImageHolderFadeOut(state, this, displayIndex)
        }
    }
    // (-1,-1) means no press has been recorded yet. The drawing code compares it with link bounds.
    val clickPosition = remember {
        mutableStateOf(PointF(-1f, -1f))
    }
    val pressState = remember {
        mutableStateOf(false)
    }
    // A provided handler takes priority; otherwise URIs open through an ACTION_VIEW intent.
    val uriHandler = LocalFioriPDFUriHandler.current ?: defaultUriHandler()
    val anyElementMod =
        Modifier
            .fillMaxSize()
            .pointerInteropFilter { event ->
                Log.d(TAG, "action is ${event.action}")
                when (event.action) {
                    // Touch points are turned into 0..1 ratios of the view so they can be compared
                    // with link bounds. The filter claims the down event only when it lands on a
                    // visible link, which leaves drags and zooms to the gesture detector.
                    MotionEvent.ACTION_DOWN -> {
                        var shouldReturn = false
                        val xRatio = event.x / width
                        val yRatio = event.y / height
                        state.visibleLinks.forEach { link ->
                            val clickXRatio = xRatio
                            val clickYRatio = yRatio
                            if (link.bound.contains(
                                    PointF(
                                        clickXRatio,
                                        clickYRatio
                                    )
                                )
                            ) {
                                clickPosition.value = PointF(clickXRatio, clickYRatio)
                                pressState.value = true
                                shouldReturn = true
                                // return@forEach only ends the current iteration, so every link is
                                // still checked. The stored position is the same point in every
                                // case.
                                return@forEach
                            }

                        }
                        if (shouldReturn) {
                            return@pointerInteropFilter true
                        } else {
                            return@pointerInteropFilter false
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // Clears the highlight when the system cancels the touch stream.
                        pressState.value = false
                        return@pointerInteropFilter false
                    }
                    MotionEvent.ACTION_UP -> {
                        val xRatio = event.x / width
                        val yRatio = event.y / height
                        var onTapLink: Link? = null
                        // The first link in list order that contains the point wins.
                        for (link in state.visibleLinks) {
                            val clickXRatio = xRatio
                            val clickYRatio = yRatio
                            if (link.bound.contains(PointF(clickXRatio, clickYRatio))) {
                                clickPosition.value = PointF(clickXRatio, clickYRatio)
                                pressState.value = true
                                onTapLink = link
                                break
                            }
                        }
                        // The highlight is cleared before the link is followed. An internal link
                        // needs a non-null index and any other type needs a non-null url, because
                        // of the !! below.
                        pressState.value = false
                        if (onTapLink != null) {
                            if (onTapLink!!.type == Link.Type.INTERNAL_LINK) {
                                state.navigateToPage(onTapLink!!.index!!)
                            } else {
                                uriHandler.openUri(onTapLink!!.url!!)
                            }
                        }
                        // Flipped on every release, whether or not a link was hit.
                        state.pendingReload = state.pendingReload.not()
                        return@pointerInteropFilter false
                    }
                    else -> return@pointerInteropFilter false
                }
            }
            .pointerInput(Unit) {
                // The key is Unit, so this block is not restarted on recomposition. It keeps the
                // width, height, maxFactor and state from its first composition.
                gestureBlock(width, height, maxFactor, state).invoke(this)
            }
            .drawWithContent {
                drawContent()
                // Link bounds are ratios, so they are scaled by the drawn size. For example, left
                // 0.1 on a 1080px box starts at x = 108, and the pressed link gets a 30% blue
                // overlay.
                state.visibleLinks().forEach {
                    val xL = size.width * it.bound.left
                    val yT = size.height * it.bound.top
                    val w = size.width * it.bound.width()
                    val h = size.height * it.bound.height()
                    val isClickingOne = it.bound.contains(
                        PointF(
                            clickPosition.value.x,
                            clickPosition.value.y
                        )
                    )
                    if (isClickingOne && pressState.value) {
                        drawRect(
                            color = Color.Blue,
                            topLeft = Offset(xL, yT),
                            size = androidx.compose.ui.geometry.Size(w, h),
                            alpha = 0.3f
                        )
                    }
                }
            }
    Box(modifier = anyElementMod){
        // The three bitmaps are the rolling slots. rememberUpdatedState makes each read return the
        // latest buffer.
        val bitmap0 by rememberUpdatedState(state.rollingRasterizationBuffer[0].bitmap)
        val bitmap1 by rememberUpdatedState(state.rollingRasterizationBuffer[1].bitmap)
        val bitmap2 by rememberUpdatedState(state.rollingRasterizationBuffer[2].bitmap)
        val trans0 = state.rollingRasterizationOffsetBuffer[0].value
        val trans1 = state.rollingRasterizationOffsetBuffer[1].value
        val trans2 = state.rollingRasterizationOffsetBuffer[2].value
        val topLeft0 = state.rollingRasterizationTopLeftCoordsBuffer[0].value
        val topLeft1 = state.rollingRasterizationTopLeftCoordsBuffer[1].value
        val topLeft2 = state.rollingRasterizationTopLeftCoordsBuffer[2].value
        val zoomRatio = state.zoomRatio.value
        Log.d(TAG, "maxFactor is $maxFactor , zoomRatio is $zoomRatio")
                val imgBmp0 = bitmap0.asImageBitmap()
                val imgBmp1 = bitmap1.asImageBitmap()
                val imgBmp2 = bitmap2.asImageBitmap()
                val imgBmp0Width = imgBmp0.width
                val imgBmp0Height = imgBmp0.height
                // The top-left ratios of all three slots are scaled by slot 0's bitmap size, so
                // all slots are assumed to match slot 0's dimensions.
                val topLeftPx0 = IntOffset((topLeft0.x * imgBmp0Width.toFloat()).toInt() , (topLeft0.y * imgBmp0Height.toFloat()).toInt())
                val topLeftPx1 = IntOffset((topLeft1.x * imgBmp0Width.toFloat()).toInt() , (topLeft1.y * imgBmp0Height.toFloat()).toInt())
                val topLeftPx2 = IntOffset((topLeft2.x * imgBmp0Width.toFloat()).toInt() , (topLeft2.y * imgBmp0Height.toFloat()).toInt())
                Log.d(TAG, "imgBmp0 width is ${imgBmp0.width}, imgBmp0 height is ${imgBmp0.height}")
                Log.d(TAG, "imgBmp1 width is ${imgBmp1.width}, imgBmp1 height is ${imgBmp1.height}")
                Log.d(TAG, "imgBmp2 width is ${imgBmp2.width}, imgBmp0 height is ${imgBmp2.height}")
                val sizeHReal = (width/(imgBmp0.width.toFloat()/imgBmp0.height.toFloat())).toInt().coerceAtMost(height)
                // The visible source rectangle is the normalized sub-size times slot 0's size,
                // capped at each bitmap's own size. For example, 0.5x0.5 on 1836x2374 shows a
                // 918x1187 region, which is a 2x zoom.
                val topLeftPx0W = (state.normalizedImageSubSize.width*imgBmp0Width.toFloat()).toInt().coerceAtMost(imgBmp0.width)
                val topLeftPx0H = (state.normalizedImageSubSize.height*imgBmp0Height.toFloat()).toInt().coerceAtMost(imgBmp0.height)
                val topLeftPx1W = (state.normalizedImageSubSize.width*imgBmp0Width.toFloat()).toInt().coerceAtMost(imgBmp1.width)
                val topLeftPx1H = (state.normalizedImageSubSize.height*imgBmp0Height.toFloat()).toInt().coerceAtMost(imgBmp1.height)
                val topLeftPx2W = (state.normalizedImageSubSize.width*imgBmp0Width.toFloat()).toInt().coerceAtMost(imgBmp2.width)
                val topLeftPx2H = (state.normalizedImageSubSize.height*imgBmp0Height.toFloat()).toInt().coerceAtMost(imgBmp2.height)
                val subSize0 = IntSize(topLeftPx0W, topLeftPx0H)
                val subSize1 = IntSize(topLeftPx1W, topLeftPx1H)
                val subSize2 = IntSize(topLeftPx2W, topLeftPx2H)
                Log.d(TAG, "trans0 is $trans0 , trans1 is $trans1 , trans2 is $trans2 ,")
                Log.d(TAG, "rasterization size is $subSize0 , width is $width , height is $height")
                Log.d(TAG, "rasterTopLeft0 is Offset(${topLeft0.x},${topLeft0.y}), rasterTopLeft1 is Offset(${topLeft1.x},${topLeft1.y}), rasterTopLeft2 is Offset(${topLeft2.x},${topLeft2.y})")
                Log.d(TAG, "convertedTL0 is $topLeftPx0 , convertedTL1 is $topLeftPx1 , convertedTL2 is $topLeftPx2 ")
                // Every slot fills the width, is anchored at the top centre, takes its height from
                // the state and is moved by its own translation.
                val widthMod = Modifier.fillMaxWidth().align(Alignment.TopCenter)
                val heightMod = widthMod.height(state.rasterizedImageViewHeight)
                val transMod0 = heightMod.offset(trans0.x, trans0.y)
                val backMod0 = transMod0.background(Color.White)
                // previewState must be non-null here. As with the main gesture block, the Unit key
                // keeps the first state and previewState captured in this lambda.
                val gestureMod0 = backMod0.pointerInput(Unit) { detectTapGestures(onLongPress = ImageHolderLongPress0(state,previewState!!))}
                Image(
                    painter = BitmapPainter(imgBmp0, topLeftPx0, subSize0),
                    contentDescription = null,
                    modifier = gestureMod0,
                    contentScale = ContentScale.Fit,
                )
                val transMod1 = heightMod.offset(trans1.x, trans1.y)
                val backMod1 = transMod1.background(Color.White)
                val gestureMod1 = backMod1.pointerInput(Unit) { detectTapGestures(onLongPress = ImageHolderLongPress1(state,previewState!!))}
                Image(
                    painter = BitmapPainter(imgBmp1, topLeftPx1, subSize1),
                    contentDescription = null,
                    modifier = gestureMod1
                )
                val transMod2 = heightMod.offset(trans2.x, trans2.y)
                val backMod2 = transMod2.background(Color.White)
                val gestureMod2 = backMod2.pointerInput(Unit) { detectTapGestures(onLongPress = ImageHolderLongPress2(state,previewState!!))}
                Image(
                    painter = BitmapPainter(imgBmp2, topLeftPx2, subSize2),
                    contentDescription = null,
                    modifier = gestureMod2
                )
            val transState = remember{ mutableStateOf(1f) }
            // The target alpha is 1 while scrolling and 0 otherwise. animateFloatAsState turns the
            // change into a fade.
            transState.value = if(displayIndex.value) 1f else 0f
            val scrollBarWidth = LocalScrollbarWidth.current
            val animatedFloat1 = animateFloatAsState(transState.value)
            val bottomPadding = LocalBottomPadding.current
            // The end padding of scrollbar width plus 5dp keeps the label clear of the scrollbar
            // track.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .alpha(animatedFloat1.value)
                    .align(Alignment.BottomEnd)
                    .padding(end = scrollBarWidth+5.dp, bottom = 16.dp)
            ) {
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    val textOf = stringResource(com.sap.cloud.mobile.fiori.compose.R.string.pdfviewer_index_of)
                    Text(
                        text = """${displayIndexLocal+1} $textOf ${totalPageCount}""",
                        modifier = Modifier
                            .wrapContentWidth()
                            .align(Alignment.Center),
                        color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
                    )
                }
            }
            // scrollbar
            if (displayIndex.value) {
                // The scrollbar is added or removed at once with the scrolling flag, without the
                // label's fade.
                Scrollbar(width, height, state)
            }
        }
}


/**
 * This function is responsible for drawing a scrollbar based on the current scroll state, with a touch screen
 * control.
 *
 * @param windowWidth The width of the window in pixels.
 * @param windowHeight The height of the window in pixels.
 * @param scrollState The current state of the PDF viewer's scroller.
 */
@Composable
private fun BoxScope.Scrollbar(windowWidth: Int, windowHeight: Int, scrollState: FioriPDFScrollerState) {
    // A plain local rather than state. It is written both by layout and from maxHeight during
    // composition, and drags read it.
    var containerHeight = 0f
    val progressBarUnpressedColor = Color.Gray.copy(alpha = 0.3f)
    val progressBarPressedColor = Color.Gray.copy(alpha = 0.8f)
    val scrollbarWidth = LocalScrollbarWidth.current
    var progressBarColor by remember { mutableStateOf(progressBarUnpressedColor) }

    BoxWithConstraints(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .fillMaxHeight()
            .padding(vertical = 20.dp)
            .width(scrollbarWidth * 2)
            .onGloballyPositioned {
                containerHeight = it.size.height.toFloat()
            }
            .pointerInput(Unit) {
                detectVerticalDragGestures(
                    onDragStart = { Log.d(TAG, "drag starts");progressBarColor = progressBarPressedColor; },
                    onDragEnd = { Log.d(TAG, "drag ends at onDragEnd()"); progressBarColor = progressBarUnpressedColor ;},
                    onDragCancel = {Log.d(TAG, "drag ends at onDragCancel()"); progressBarColor = progressBarUnpressedColor},
                    ) { change, dragAmount ->
                    change.consume()
                    // Drags are ignored until the track's measured height is above TouchSlop. A
                    // new FloatRef with the current height is built for each drag event.
                    if (abs(containerHeight) > TouchSlop) {
                        ScrollbarDrag(Ref.FloatRef().apply { element = containerHeight }, scrollState, windowWidth, windowHeight)
                            .invoke(change, dragAmount)

                    }
                }
            }
    ) {
        val maxRectHeight = maxHeight
        val zoomRatio = scrollState.zoomRatio.value
        // Remembered per zoom ratio, so the thumb height is recomputed only when zoom changes. It
        // is a fraction of the track; for example, 0.1 of a 600dp track gives a 60dp thumb.
        var rectHeight by remember(zoomRatio) { mutableStateOf((scrollState.rasterizedWindowSize.height * (maxRectHeight / 1.dp)).dp) }
        // The thumb's top is the window's vertical coordinate times the track height. For example,
        // 0.5 on a 600dp track puts it 300dp down.
        val offsetY = (scrollState.rasterWindowLeftTopCoord.second.toFloat() *
                (maxRectHeight / 1.dp)).dp
        containerHeight = with(LocalDensity.current) { maxRectHeight.toPx() }

        // The thumb is 30% of a box that is twice the scrollbar width. For example, a 10dp
        // scrollbar gives a 6dp-wide thumb.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .height(rectHeight)
                .align(Alignment.TopEnd)
                .offset(y = offsetY)
                .clip(RoundedCornerShape(5.dp))
                .background(progressBarColor)
        )
    }
}

/**
 * When a long press of a page is detected, then display the corresponding page preview.
 */
internal fun longPress(bufferIndex: Int, scrollState: FioriPDFScrollerState, previewState: PDFPreviewState) {
    // Maps the pressed slot to a page. The slot on screen is the current page, the previous slot
    // is one page back, and any other slot is taken as the next page.
    val chosenIndex = when(bufferIndex) {
        scrollState.currentDisplayBufferIndex -> {
            scrollState.currentPageIndex
        }
        scrollState.prevBufferIndex -> {
            scrollState.currentPageIndex-1
        }
        else ->{
            scrollState.currentPageIndex+1
        }
    }

    Log.d(TAG,
        "chosenIndex is $chosenIndex currentPageIndex is " +
                "${scrollState.currentPageIndex} currentBufferIndex is ${scrollState
                    .currentBufferIndex} chosenBufferIndex is $bufferIndex")

    // Setting chosenIndex first means the dialog scrolls to that page when it opens. Setting
    // displayPreview makes InfinityScroller show the dialog instead of the pages.
    previewState.chosenIndex.value = chosenIndex
    previewState.displayPreview.value = true
}

/**
 * The [gestureBlock] detects transform gestures (pan, zoom and rotation) for a PDF viewer and
 * applies them to the scroll state, taking into account the rasterization factor and the width
 * and height of the PDF viewer.
 */
fun gestureBlock(
    width: Int, height: Int,
    rasterizationFactor: Float, scrollState: FioriPDFScrollerState
): suspend PointerInputScope.() -> Unit = {detectTransformGestures(
    onGesture = { centroid, pan, zoom, rotation ->
        GestureBlockTransform(scrollState, rasterizationFactor, width, height).invoke(centroid, pan, zoom, rotation)
    }
)
}


@Composable
private fun BoxWithConstraintsScope.loadPage(
    pageNum: Int,
    pdfRenderer: PdfRenderer,
    pdfPageBufferState: FioriPDFScrollerState,
    constraintWidth: Int,
    constraintHeight: Int,
    originBitmap: Bitmap,
    executorService: ExecutorService
) {
    // Remembered per renderer, so submitted requests are remembered across recompositions and a
    // repeated request is skipped.
    val requests = remember(pdfRenderer) {
        LinkedHashSet<Request>()
    }
    val pageCount = pdfRenderer.pageCount
    val pendingPages = remember(pdfRenderer) {
        LinkedHashSet<Int>()
    }

    // Unlike imageHolder, the ratios here come from the constraint size passed in rather than the
    // destination size.
    val paddingHorizontalRatio =
        LocalDensity.current.run { PADDING_HORIZON.toPx() / (constraintWidth - PADDING_HORIZON.toPx() * 2) }
    val paddingVerticalRatio =
        LocalDensity.current.run { PADDING_VERTICAL.toPx() / (constraintHeight - PADDING_VERTICAL.toPx() * 2) }
    Log.d(
        TAG,
        "horizon ratio is $paddingHorizontalRatio , vertical ratio is $paddingVerticalRatio"
    )
    val paddingColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4.toArgb()
    synchronized(pdfRenderer) {
        val currentPDFBitmap = pdfPageBufferState.bitmapHResCache.get(pageNum)
        val prevPDFBitmap = pdfPageBufferState.bitmapHResCache.get(pageNum - 1)
        val nextPDFBitmap = pdfPageBufferState.bitmapHResCache.get(pageNum + 1)
        Log.d(
            TAG,
            "currentPDFBitmap size is ${currentPDFBitmap?.bitmap?.width}*${currentPDFBitmap?.bitmap?.height}"
        )
        Log.d(
            TAG,
            "prevPDFBitmap size is ${prevPDFBitmap?.bitmap?.width}*${prevPDFBitmap?.bitmap?.height}"
        )
        Log.d(
            TAG,
            "nextPDFBitmap size is ${nextPDFBitmap?.bitmap?.width}*${nextPDFBitmap?.bitmap?.height}"
        )
        val originWidth = originBitmap.width
        val originHeight = originBitmap.height
        // Inner bitmap size for a rendered page; the padding ratios are removed from the origin
        // bitmap size.
        val dstWidthGap = originWidth * (1.0f - paddingHorizontalRatio * 2)
        val dstHeightGap = originHeight * (1.0f - paddingVerticalRatio * 2)
        val pdfBitmap = remember(dstWidthGap) {
            Bitmap.createBitmap(
                dstWidthGap.toInt(),
                dstHeightGap.toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        val originPaddingBitmap = remember(dstWidthGap) {
            pdfBitmap.addPadding(
                originWidth,
                originHeight,
                paddingColor
            )
        }
        var currentPDFPageIndex = pageNum
        var prevPDFPageIndex = pageNum - 1
        var nextPDFPageIndex = pageNum + 1
        var prevPrevPDFPageIndex = pageNum - 2
        var nextNextPDFPageIndex = pageNum + 2
        if (currentPDFBitmap != null) {
            pdfPageBufferState.currentPageBuffer = currentPDFBitmap
        } else {
            pdfPageBufferState.currentPageBuffer = Mipmap(originPaddingBitmap)
        }

        // The test is the same as pageNum > 0. With 10 pages, pageNum 0 gives prev -1 and prevPrev
        // -1, and pageNum 1 gives prev 0 and prevPrev -1.
        if ((currentPDFPageIndex + 1) > 1) {
            if (prevPDFBitmap != null) {
                pdfPageBufferState.prevPageBuffer = prevPDFBitmap
            } else {
                pdfPageBufferState.prevPageBuffer = Mipmap(originPaddingBitmap)
            }
            if ((currentPDFPageIndex + 1) > 2) {
                prevPrevPDFPageIndex = currentPDFPageIndex - 2
            } else {
                prevPrevPDFPageIndex = -1
            }
        } else {
            prevPrevPDFPageIndex = -1
            prevPDFPageIndex = -1
            pdfPageBufferState.prevPageBuffer = Mipmap(originPaddingBitmap)
        }
        // The next page exists when pageNum + 1 < pageCount. The page after it exists only up to
        // pageCount - 3; for example, pageNum 8 of 10 gives next 9 and nextNext -1.
        if ((currentPDFPageIndex + 1) < pageCount) {
            if (nextPDFBitmap != null) {
                pdfPageBufferState.nextPageBuffer = nextPDFBitmap
            } else {
                pdfPageBufferState.nextPageBuffer = Mipmap(originPaddingBitmap)
            }
            if ((currentPDFPageIndex + 1) < pageCount - 1) {
                nextNextPDFPageIndex = currentPDFPageIndex + 2
            } else {
                nextNextPDFPageIndex = -1
            }
        } else {
            nextPDFPageIndex = -1
            nextNextPDFPageIndex = -1
            pdfPageBufferState.nextPageBuffer = Mipmap(originPaddingBitmap)
        }
        pdfPageBufferState.zoomMipmap()
        if (currentPDFPageIndex != -1 && prevPDFPageIndex != -1 &&
            nextPDFPageIndex != -1 && nextNextPDFPageIndex != -1 && prevPrevPDFPageIndex != -1
        ) {
            // As in imageHolder, the pending set is cleared only when all five indexes are valid,
            // so near the document edges it keeps indexes from earlier windows.
            pendingPages.clear()
        }
        if (currentPDFPageIndex != -1) {
            pendingPages.add(currentPDFPageIndex)
        }
        if (prevPDFPageIndex != -1) {
            pendingPages.add(prevPDFPageIndex)
        }
        if (nextPDFPageIndex != -1) {
            pendingPages.add(nextPDFPageIndex)
        }
        if (prevPrevPDFPageIndex != -1) {
            pendingPages.add(prevPrevPDFPageIndex)
        }
        if (nextNextPDFPageIndex != -1) {
            pendingPages.add(nextNextPDFPageIndex)
        }
        if (pendingPages.isNotEmpty()) {
            /**
             * create a request and add it to request queue
             */
            val request =
                Request(
                    currentPDFPageIndex,
                    prevPDFPageIndex,
                    nextPDFPageIndex,
                    prevPrevPDFPageIndex,
                    nextNextPDFPageIndex
                )
            if (!requests.contains(request)) {
                val requestList = request.allRequests
                var isCacheMissed = false
                // Indexes of -1 are skipped. A request is queued only if at least one real page is
                // missing from the cache.
                for (pageIndex in requestList) {
                    if (pageIndex == -1) continue
                    if (!pdfPageBufferState.bitmapHResCache.contains(pageIndex)) {
                        isCacheMissed = true
                        break
                    }
                }
                if (isCacheMissed) {
                    Log.d(TAG, "add request $request to job queue")
                    requests.add(request)

                    /**
                     * load page
                     */
                    val coroutineScope = rememberCoroutineScope()
                    executorService.submit(
                        LoadPageRenderTask(
                            pdfRenderer,
                            pageCount,
                            pdfBitmap,
                            dstWidthGap,
                            dstHeightGap,
                            executorService,
                            originWidth,
                            originHeight,
                            paddingColor,
                            pdfPageBufferState,
                            coroutineScope,
                            pendingPages,
                            requests,
                            request
                        )
                    )
                }
            }
        }
    }

}

internal fun Bitmap.addPadding(
    targetWidth: Int,
    targetHeight: Int,
    backgroundColor: Int
): Bitmap {
    // Half the size difference on each side. For example, target 1836 with width 1656 gives 90 on
    // each side. An odd difference such as 181 gives 90.5, truncated to 90, so the result is 1px
    // narrower than the target.
    val paddingStart = (targetWidth - this.width) / 2F
    val paddingBottom = (targetHeight - this.height) / 2F
    // If either side has no room, the receiver itself is returned, not a copy.
    if (paddingBottom <= 0 || paddingStart <= 0) {
        return this
    }
    val bmpWithPadding =
        Bitmap.createBitmap(
            this.width + paddingStart.toInt() * 2,
            this.height + paddingBottom.toInt() * 2,
            Bitmap.Config.ARGB_8888
        )
    // Four strips are drawn in the background colour: the left strip at full height, a top strip
    // right of it, a bottom strip, then the right strip between top and bottom. The source bitmap
    // is then drawn at the padding offset.
    val canvas = Canvas(bmpWithPadding)

    //Draw padding
    canvas.drawRect(
        0F,
        0F,
        paddingStart,
        bmpWithPadding.height.toFloat(),
        Paint().apply { color = backgroundColor })
    canvas.drawRect(
        paddingStart,
        0F,
        bmpWithPadding.width.toFloat(),
        paddingBottom,
        Paint().apply { color = backgroundColor })

    //Draw padding
    canvas.drawRect(
        paddingStart,
        bmpWithPadding.height - paddingBottom,
        bmpWithPadding.width.toFloat(),
        bmpWithPadding.height.toFloat(),
        Paint().apply { color = backgroundColor })
    canvas.drawRect(
        bmpWithPadding.width - paddingStart,
        paddingBottom,
        bmpWithPadding.width.toFloat(),
        bmpWithPadding.height - paddingBottom,
        Paint().apply { color = backgroundColor })
    // Draw the bitmap over padding
    canvas.drawBitmap(this, paddingStart, paddingBottom, null)
    return bmpWithPadding
}

/**
 * A default implementation of [UriHandler] which uses [Context.startActivity] with an [Intent]
 * to open the URI on the device.
 */
@Composable
fun defaultUriHandler(): UriHandler {
    // A new handler object is built on each composition, and it keeps the context captured here.
    val context = LocalContext.current
    return object : UriHandler {
        override fun openUri(uri: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            // Logs ActivityNotFoundException when no installed app handles ACTION_VIEW for the
            // URI.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, "no app to open uri: ${e.message}")
            }
        }
    }
}

/**
 * Get how much of the vertical padding is not covered by the vertical gap that remains
 * when the page is scaled to fit the width minus the horizontal padding.
 *
 * @dstWidth this is the canvas ui(the dst PdfBitmap) width
 * @dstHeight this is the canvas ui(the dst PdfBitmap) height
 * @paddingHorizontal the horizontal padding value of UI(dstPdfBitmap)
 * @dstPaddingVertical the vertical padding value of UI(dstPdfBitmap)
 */
fun dstHeightGap(
    dstWidth: Int,
    dstHeight: Int,
    paddingHorizontal: Float,
    dstPaddingVertical: Float
): Float {

    /**
     * scaledWidth = dst_width - paddingH * 2 (PDF pager scaled bitmap width)
     * scaledHeight = scaledWidth * dst_height / dst_width (PDF pager scaled bitmap height)
     * Get the vertical gap = (dst_height - scaledHeight) / 2
     * paddingGap = paddingV - vertical gap
     * If paddingGap < 0 return 0, means the vertical gap is larger than paddingV
     * OTHERWISE return paddingGap, the part of paddingV the vertical gap doesn't cover
     */
    val paddingGap =
        dstPaddingVertical - (dstHeight - (dstWidth - paddingHorizontal * 2f) * dstHeight / dstWidth) / 2f
    // For example, dstWidth 1000, dstHeight 400 and paddings 50 and 25 give a scaled width of 900,
    // a scaled height of 360 and a gap of 20, so 5 is returned. Any gap of 25 or more would return
    // 0.
    if (paddingGap < 0) {
        return 0f
    }
    return paddingGap
}
