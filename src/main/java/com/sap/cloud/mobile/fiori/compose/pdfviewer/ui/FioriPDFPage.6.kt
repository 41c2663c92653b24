package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.abs

private val TAG = "FioriPDFPage"
private val LocalScrollbarWidth = staticCompositionLocalOf {5.dp}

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
                    if (abs(containerHeight) > TouchSlop) {
                        // Drags are ignored until the track height exceeds TouchSlop, which also
                        // avoids dividing by zero before the track has been measured.
                        var dragOffset = dragAmount / containerHeight
                        dragOffset *= 5f // Amplify the drag movement by 5 times.
                        val target = scrollState.rasterWindowLeftTopCoord
                        target.second += dragOffset
                        scrollState.zoomRatio.value.let {
                            target.third *= it
                            // Above a factor of 1 the top is clamped at -1 + (factor - 1), so at
                            // 1.5 it cannot go below -0.5.
                            if (target.third > 1f) {
                                val diff = target.third - 1f
                                if (target.second < -1f + diff) {
                                    target.second = -1f + diff
                                }
                            }
                        }

                        // Crop offsets are the negated normalized coordinates in window pixels: a
                        // top of -0.25 in a 2000 px window crops from 500 px.
                        updateScrollState(scrollState, renderedLeftX = target.first,
                            renderedTopY = target.second,
                            rasterizeFactor = (target.third), cropLeftX = windowWidth * (-target.first),
                            cropTopY = windowHeight * (-target.second))

                    }
                }
            }
    ) {
        val maxRectHeight = maxHeight
        val zoomRatio = scrollState.zoomRatio.value
        // The thumb height is the rasterized window height times the track height (0.2 of 600dp
        // gives 120dp), and it is recomputed only when the zoom ratio changes.
        var rectHeight by remember(zoomRatio) { mutableStateOf((scrollState.rasterizedWindowSize.height * (maxRectHeight / 1.dp)).dp) }
        // The thumb offset maps the normalized top coordinate onto the track in dp.
        val offsetY = (scrollState.rasterWindowLeftTopCoord.second.toFloat() *
                (maxRectHeight / 1.dp)).dp
        // Drag amounts arrive in pixels, so the drag math needs the track height in pixels rather
        // than dp.
        containerHeight = with(LocalDensity.current) { maxRectHeight.toPx() }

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
private fun longPress(bufferIndex: Int, scrollState: FioriPDFScrollerState, previewState: PDFPreviewState) {
    // The current buffer maps to the current page, the previous buffer to the page before, and any
    // other buffer to the page after.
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

    // The page index is set before the preview is shown, so it is already chosen when the preview
    // becomes visible.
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
        handleTransformGesture(centroid, pan, zoom, rotation, scrollState, rasterizationFactor, width, height)
    }
)
}
