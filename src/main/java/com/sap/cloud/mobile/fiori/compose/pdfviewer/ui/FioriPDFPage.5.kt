package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.pdf.PdfRenderer
import android.util.Log
import android.view.MotionEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.graphics.contains
import com.sap.cloud.mobile.fiori.compose.common.Mipmap
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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
    // pendingReload is flipped on every ACTION_UP below, and it is read here on each composition.
    watchOver(state.pendingReload)
    state.run {
        if (pendingResize.value) {
            // Runs after the composition is applied. The flag is then cleared so the size change
            // is reported once per resize.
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
    // Pending requests are kept per renderer and dropped when a different renderer is passed in.
    val emissionRequests =  remember(renderer) { mutableSetOf<Request>() }
    val pageCount = renderer.pageCount
    val toRasterizedIndexes = remember(renderer) { mutableSetOf<Int>() }
    // Ratio of one padding inset to the width left after both insets. For example, a 16 px inset
    // on a 1080 px destination gives 16 / 1048 ≈ 0.0153, so the two insets together take about
    // 3.05 % of the buffer width.
    val paddingRatioH = with(LocalDensity.current) {PADDING_HORIZON.toPx()}.div(dstWidth-with(LocalDensity.current) {PADDING_HORIZON.toPx()}.times(2f))
    val paddingRatioV = with(LocalDensity.current) {PADDING_VERTICAL.toPx()}.div(dstHeight-with(LocalDensity.current) {PADDING_VERTICAL.toPx()}.times(2f))
    Log.d(TAG, "horizon ratio is $paddingRatioH , vertical ratio is $paddingRatioV")
    val paddingColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4.toArgb()
    // The renderer object is the lock for this block and for the buffer swap below, so cache reads
    // and buffer assignment use the same monitor.
    synchronized(renderer) {
        val curPDFBitmap = state.bitmapHResCache.get(currentPageIndexLocal)
        val prevPDFBitmap = state.bitmapHResCache.get(currentPageIndexLocal - 1)
        val nextPDFBitmap = state.bitmapHResCache.get(currentPageIndexLocal + 1)
        Log.d(TAG, "currentPDFBitmap size is ${curPDFBitmap?.bitmap?.width}*${curPDFBitmap?.bitmap?.height}")
        Log.d(TAG, "prevPDFBitmap size is ${prevPDFBitmap?.bitmap?.width}*${prevPDFBitmap?.bitmap?.height}")
        Log.d(TAG, "nextPDFBitmap size is ${nextPDFBitmap?.bitmap?.width}*${nextPDFBitmap?.bitmap?.height}")
        // The page area is the buffer size minus both insets. A 1080 px wide buffer with the ratio
        // above keeps about 1047 px for the page.
        val padHorizon = orgWidth* (1-paddingRatioH*2)
        val padVertical = orgHeight* (1-paddingRatioV*2)
        val paddingPDFBitmap = remember(padHorizon) { Bitmap.createBitmap(padHorizon.toInt(), padVertical.toInt(), Bitmap.Config.ARGB_8888) }
        val outputHighBitmap = remember(padHorizon) {
            // This placeholder has the full buffer size and the padding colour, so a page that is
            // not yet rendered takes up the same space as a rendered one.
            paddingPDFBitmap.addPadding(orgWidth,orgHeight,paddingColor)
        }
        // pages that are not rendered yet show the blank padded bitmap
        state.currentPageBuffer = curPDFBitmap ?: Mipmap(outputHighBitmap)
        val prevIndex = if(currentPageIndexLocal > 0) currentPageIndexLocal-1 else -1
        // Is -1 unless the current index is at least 2. Index 1 has a previous page but no page
        // before it.
        val prevPrevIndex = if((currentPageIndexLocal > 0).and((currentPageIndexLocal-1) > 0)) currentPageIndexLocal-2 else -1
        if(currentPageIndexLocal > 0) {
            state.prevPageBuffer = prevPDFBitmap ?: Mipmap(outputHighBitmap)
        }else {
            state.prevPageBuffer = Mipmap(outputHighBitmap)
        }
        val nextIndex = if(currentPageIndexLocal < pageCount-1) currentPageIndexLocal+1 else -1
        // Is -1 unless the current index is at most pageCount - 3.
        val nextNextIndex = if((currentPageIndexLocal < pageCount - 1) and (currentPageIndexLocal+1 < pageCount-1)) currentPageIndexLocal+2 else -1
        if(currentPageIndexLocal < pageCount - 1) {
            state.nextPageBuffer = nextPDFBitmap ?: Mipmap(outputHighBitmap)
        }else {
            state.nextPageBuffer = Mipmap(outputHighBitmap)
        }
        state.zoomMipmap()
        // away from the document bounds the set only keeps the current page window
        if(currentPageIndexLocal != -1 && nextIndex != -1 && prevIndex != -1 && nextNextIndex != -1 && prevPrevIndex != -1) {
            toRasterizedIndexes.clear()
        }
        // Near either end of the document the set is not cleared, so indexes added on earlier
        // passes stay in it.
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
            // A request is queued only if it is not already pending and at least one of its real
            // indexes (not -1) is missing from the cache. This keeps recompositions from
            // submitting the same rasterization twice.
            if (!emissionRequests.contains(requestToSubmit) && requestToSubmit.allRequests.fold(false) { acc, index -> acc || ((index != -1) && !state.bitmapHResCache.contains(index)) }) {
                Log.d(TAG,"add request $requestToSubmit to job queue")
                emissionRequests.add(requestToSubmit)
                val coroutineScope = rememberCoroutineScope()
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
    synchronized(renderer) {
        val curPDFBitmap = state.currentPageBuffer
        val nextPDFBitmap = state.nextPageBuffer
        val prevPDFBitmap = state.prevPageBuffer
        state.currentRasterizationBuffer = curPDFBitmap
        // The neighbour rasterization buffers are replaced only when the neighbour page exists. At
        // the first or last page they keep their previous contents.
        if (state.currentPageIndex + 1 < state.totalPages) {
            state.nextRasterizationBuffer = nextPDFBitmap!!
        }
        if (state.currentPageIndex - 1 >= 0) {
            state.prevRasterizationBuffer = prevPDFBitmap!!
        }
    }
    val cur = state.currentRasterizationOffset.y
    val next = state.nextRasterizationOffset.y
    val dragAmountDp = (height / density).dp
    var displayIndexLocal = state.currentPageIndex
    // the shown index follows the page that covers more than half of the view
    displayIndexLocal += if(cur > dragAmountDp.div(2)) -1 else 0
    displayIndexLocal += if(next < dragAmountDp.div(2)) 1 else 0
    val displayIndex = remember { mutableStateOf(false) }
    // True only while the state reports scrolling. This drives both the page label fade and the
    // scrollbar.
    displayIndex.value = state.isScrolling()
    Log.d(TAG, "displayIndex:" + displayIndex.value)
    // Restarts each time lastScrollTime changes, and the previous run is cancelled together with
    // its IO child.
    LaunchedEffect(state.lastScrollTime.value) {
        launch(Dispatchers.IO) {
            state.updateDisplayIndex(displayIndex)
        }
    }
    val clickPosition = remember {
        mutableStateOf(PointF(-1f, -1f))
    }
    val pressState = remember {
        mutableStateOf(false)
    }
    // Falls back to the default handler when no handler is provided through the composition local.
    val uriHandler = LocalFioriPDFUriHandler.current ?: defaultUriHandler()
    val anyElementMod =
        Modifier
            .fillMaxSize()
            .pointerInteropFilter { event ->
                Log.d(TAG, "action is ${event.action}")
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        var shouldReturn = false
                        // Link bounds are fractions of the view size (0..1), so the touch point is
                        // normalised the same way before hit testing.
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
                                return@forEach
                            }

                        }
                        // A touch that starts on a link is consumed here. Any other touch is left
                        // for the gesture handling in pointerInput.
                        if (shouldReturn) {
                            return@pointerInteropFilter true
                        } else {
                            return@pointerInteropFilter false
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // Clearing the press flag removes the link highlight when the gesture is
                        // cancelled.
                        pressState.value = false
                        return@pointerInteropFilter false
                    }
                    MotionEvent.ACTION_UP -> {
                        val xRatio = event.x / width
                        val yRatio = event.y / height
                        var onTapLink: Link? = null
                        for (link in state.visibleLinks) {
                            val clickXRatio = xRatio
                            val clickYRatio = yRatio
                            // The first link containing the release point is the one that gets
                            // opened.
                            if (link.bound.contains(PointF(clickXRatio, clickYRatio))) {
                                clickPosition.value = PointF(clickXRatio, clickYRatio)
                                pressState.value = true
                                onTapLink = link
                                break
                            }
                        }
                        // The highlight is cleared before navigating, so it does not stay on the
                        // page that is left.
                        pressState.value = false
                        if (onTapLink != null) {
                            // Internal links jump by page index, and all other link types open
                            // their url.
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
                gestureBlock(width, height, maxFactor, state).invoke(this)
            }
            .drawWithContent {
                drawContent()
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
                    // Only the link that contains the last press point is tinted, and only while
                    // the press lasts.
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
                // Top-left corners are stored as fractions and converted with slot 0's bitmap size
                // for all three slots. For example, (0.25, 0.1) on a 2000×2800 bitmap gives (500,
                // 280).
                val topLeftPx0 = IntOffset((topLeft0.x * imgBmp0Width.toFloat()).toInt() , (topLeft0.y * imgBmp0Height.toFloat()).toInt())
                val topLeftPx1 = IntOffset((topLeft1.x * imgBmp0Width.toFloat()).toInt() , (topLeft1.y * imgBmp0Height.toFloat()).toInt())
                val topLeftPx2 = IntOffset((topLeft2.x * imgBmp0Width.toFloat()).toInt() , (topLeft2.y * imgBmp0Height.toFloat()).toInt())
                Log.d(TAG, "imgBmp0 width is ${imgBmp0.width}, imgBmp0 height is ${imgBmp0.height}")
                Log.d(TAG, "imgBmp1 width is ${imgBmp1.width}, imgBmp1 height is ${imgBmp1.height}")
                Log.d(TAG, "imgBmp2 width is ${imgBmp2.width}, imgBmp0 height is ${imgBmp2.height}")
                val sizeHReal = (width/(imgBmp0.width.toFloat()/imgBmp0.height.toFloat())).toInt().coerceAtMost(height)
                // The sub-region is also scaled by slot 0's size but capped by each slot's own
                // bitmap. BitmapPainter requires the source size to fit in the image. For example,
                // a width fraction of 0.5 on a 2000 px bitmap gives 1000 px.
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
                // Every page image fills the width, is anchored at the top centre with a fixed
                // height, and is moved only by its offset.
                val widthMod = Modifier.fillMaxWidth().align(Alignment.TopCenter)
                val heightMod = widthMod.height(state.rasterizedImageViewHeight)
                val transMod0 = heightMod.offset(trans0.x, trans0.y)
                val backMod0 = transMod0.background(Color.White)
                // A long press on any of the three page images calls the same onTapPage handler.
                val gestureMod0 = backMod0.pointerInput(Unit) { detectTapGestures(onLongPress = onTapPage(state,previewState))}
                Image(
                    painter = BitmapPainter(imgBmp0, topLeftPx0, subSize0),
                    contentDescription = null,
                    modifier = gestureMod0,
                    contentScale = ContentScale.Fit,
                )
                val transMod1 = heightMod.offset(trans1.x, trans1.y)
                val backMod1 = transMod1.background(Color.White)
                val gestureMod1 = backMod1.pointerInput(Unit) { detectTapGestures(onLongPress = onTapPage(state,previewState))}
                Image(
                    painter = BitmapPainter(imgBmp1, topLeftPx1, subSize1),
                    contentDescription = null,
                    modifier = gestureMod1
                )
                val transMod2 = heightMod.offset(trans2.x, trans2.y)
                val backMod2 = transMod2.background(Color.White)
                val gestureMod2 = backMod2.pointerInput(Unit) { detectTapGestures(onLongPress = onTapPage(state,previewState))}
                Image(
                    painter = BitmapPainter(imgBmp2, topLeftPx2, subSize2),
                    contentDescription = null,
                    modifier = gestureMod2
                )
            val transState = remember{ mutableStateOf(1f) }
            // The target alpha is 1 while scrolling and 0 otherwise. The page label fades in and
            // out instead of switching abruptly.
            transState.value = if(displayIndex.value) 1f else 0f
            val scrollBarWidth = LocalScrollbarWidth.current
            val animatedFloat1 = animateFloatAsState(transState.value)
            val bottomPadding = LocalBottomPadding.current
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
                    // The label is 1-based, so index 4 is shown as page 5 of the total.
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
                // The scrollbar is drawn only while scrolling.
                Scrollbar(this, width, height, state)
            }
        }
}
