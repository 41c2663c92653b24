/*
 * Maps pinch and pan gestures on an image shown in a fixed window to the part of the source bitmap
 * that must be drawn. topLeft is the bitmap pixel where the visible part starts, and
 * rasterizedSize is that part's pixel size. Positions live in a global space sized from maxZoom,
 * with the window centered in it. The image's top-left in that space is topLeftGlobally, and it is
 * clamped to a moving window that updateMovingWindow resizes whenever zoom changes. rasterize
 * applies gesture steps and recover restores a saved zoom and center; zoom, topLeft and
 * rasterizedSize are Compose state, so composables reading them recompose on change.
 */
package com.sap.cloud.mobile.fiori.compose.nativefileviewer.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.max
import kotlin.math.min
private const val TAG: String = "ImageViewer"

/**
 * widthInitial and heightInitial give the image's on-screen size at zoom 1, and bitmapSize is the
 * source pixel size that every visible region is scaled into.
 */
internal class RenderState(

    val windowWidth: Float,
    val windowHeight: Float,

    val widthInitial:Float,
    val heightInitial: Float,

    val bitmapSize: Size,

    private val maxZoom: Float = 1.0F,

    topLeftInitial: IntOffset = IntOffset.Zero,

    var centerOfWindowInFullImage: Offset = Offset.Zero,

) {

    /**
     * Width is widthInitial * (2 * maxZoom - 1), so widthInitial 100 and maxZoom 3 give 500; it is
     * fixed after init.
     */
    private val globalSize: Size

    /**
     * Starts at 1, and only rasterize and recover change it, always clamped to 1..maxZoom.
     */
    private val zoomState = mutableStateOf(1.0F)

    var zoom: Float
        get() = zoomState.value
        private set(value) {
            zoomState.value = value
        }

    private val topLeftState = mutableStateOf(topLeftInitial)

    /**
     * Bitmap pixel of the first visible column and row; it is nonzero only while the image extends
     * past the window's left or top edge.
     */
    var topLeft: IntOffset
        get() = topLeftState.value
        private set(value) {
            topLeftState.value = value
        }

    /**
     * Starts as the whole bitmap, which matches zoom 1 with the image fully inside the window.
     */
    private val rasterizedSizeState = mutableStateOf(IntSize(width = bitmapSize.width.toInt(), height = bitmapSize.height.toInt()))

    var rasterizedSize: IntSize
        get() = rasterizedSizeState.value
        private set(value) {
            rasterizedSizeState.value = value
        }

    /**
     * On-screen image width at the current zoom, written by recover and by the zoom branch of
     * rasterize.
     */
    var fullWidth = widthInitial

    /**
     * Starts with the image centered in the window, e.g. window left 150 plus padding 50 gives
     * 200.
     */
    var topLeftGlobally: Offset

    /**
     * Gap between window edge and image at zoom 1; the zoom branch of rasterize keeps the gesture
     * centroid inside the span these leave.
     */
    private val paddingHorizontal = (windowWidth - widthInitial) * 0.5F
    private val paddingVertical = (windowHeight - heightInitial) * 0.5F

    /**
     * Together with movingWindowTopLeft this bounds the image: its left edge may range from
     * movingWindowTopLeft.x to movingWindowTopLeft.x + width - currentWidth, and likewise
     * vertically.
     */
    private var movingWindowSize: Size

    /**
     * Window's top-left in global coordinates, centered in globalSize and fixed after init.
     */
    private val windowTopLeft: Offset

    private var movingWindowTopLeft: Offset

    // Recomputes the area, centered in the global space, within which the image may be moved at the current zoom.
    fun updateMovingWindow() {
        // Excess of the zoomed image over the window, 0 while it still fits; adding it lets the
        // image slide until its far edge meets the window edge. E.g. widthInitial 100, zoom 3,
        // window 200: width 300 + 100 = 400 and left (500 - 400) / 2 = 50, so the image's left may
        // range 50..150 against a window spanning 150..350. When the image fits, the area equals
        // the image and it stays centered.
        val horizontalPadding = (widthInitial  * zoom - windowWidth).coerceAtLeast(0F)
        val verticalPadding = (heightInitial  * zoom - windowHeight).coerceAtLeast(0F)
        val movingWindowWidth = widthInitial * zoom + horizontalPadding
        val movingWindowHeight = heightInitial * zoom + verticalPadding
        val left = (globalSize.width - movingWindowWidth) * 0.5F
        val top = (globalSize.height - movingWindowHeight) * 0.5F
        movingWindowSize  = Size(movingWindowWidth, movingWindowHeight)
        movingWindowTopLeft = Offset(x = left, y = top)
    }

    /**
     * At zoom 1 the moving-window formula gives exactly the image size, centered in the global
     * space, which is the same spot topLeftGlobally starts at.
     */
    init {
        val globalWidth = widthInitial * maxZoom * 2F - widthInitial
        val globalHeight = heightInitial * maxZoom * 2F - heightInitial
        val left = (globalWidth - windowWidth) / 2F
        val top = (globalHeight - windowHeight) / 2F
        globalSize = Size(width = globalWidth, height = globalHeight)
        val movingWindowWidth = widthInitial * zoom * 2F - widthInitial
        val movingWindowHeight = heightInitial * zoom * 2F - heightInitial
        val movingLeft = (globalSize.width - movingWindowWidth) * 0.5F
        val movingTop = (globalSize.height - movingWindowHeight) * 0.5F
        movingWindowSize = Size(width = movingWindowWidth, height = movingWindowHeight)
        movingWindowTopLeft = Offset(x = movingLeft, y = movingTop)
        windowTopLeft = Offset(x = left, y = top)
        topLeftGlobally = Offset(x = left + paddingHorizontal, y = top + paddingVertical)
        // Any value passed to the constructor for this is replaced here by the image center.
        centerOfWindowInFullImage = Offset(x = 0.5F, y = 0.5F)
    }

    /**
     * Restores a view from a saved image width and the image fraction at the window center. zoom
     * becomes fullWidth / widthInitial clamped to 1..maxZoom, so 250 with widthInitial 100 and
     * maxZoom 2 yields zoom 2 and a stored fullWidth of 200. The image is then placed so that
     * fraction sits at the window center and clamped, and the center is recomputed afterwards, so
     * it can differ from the argument.
     */
    fun recover(fullWidth: Float, centerOfWindowInImage: Offset) {
        zoom = (fullWidth / widthInitial).coerceIn(minimumValue = 1.0F, maximumValue = maxZoom)
        // Must follow the zoom change, since the clamps below read the moving window.
        updateMovingWindow()
        val currentWidth = widthInitial * zoom
        val currentHeight = heightInitial * zoom
        this.fullWidth = currentWidth
        val centerOfWindow = Offset(x = centerOfWindowInImage.x * currentWidth, y = centerOfWindowInImage.y * currentHeight)
        // Raising the upper bound to the lower one keeps the coerceIn range non-empty.
        val left = (windowTopLeft.x + windowWidth / 2F  - centerOfWindow.x).coerceIn(minimumValue = movingWindowTopLeft.x, maximumValue = (movingWindowTopLeft.x + movingWindowSize.width - currentWidth).coerceAtLeast(minimumValue = movingWindowTopLeft.x))
        val top = (windowTopLeft.y + windowHeight / 2F - centerOfWindow.y).coerceIn(minimumValue = movingWindowTopLeft.y, maximumValue = (movingWindowTopLeft.y + movingWindowSize.height - currentHeight).coerceAtLeast(minimumValue = movingWindowTopLeft.y))
        topLeftGlobally = Offset(x = left, y = top)
        // Part of the image hidden left of the window, or 0 if none. E.g. left 50 and window left
        // 150 give 100, which is 1/3 of width 300, so a 900 px bitmap starts at column 300.
        val offsetHorizontal = (windowTopLeft.x - left).coerceAtLeast(0F)
        val normalizedLeft = offsetHorizontal / currentWidth
        val offsetVertical = (windowTopLeft.y - top).coerceAtLeast(0F)
        val normalizedTop = offsetVertical / currentHeight
        Log.d(TAG, "normalized top is $normalizedTop")
        topLeft = IntOffset(x = (normalizedLeft * bitmapSize.width).toInt(), y = (normalizedTop * bitmapSize.height).toInt())
        // The visible span is the overlap of image and window: image 50..350 and window 150..350
        // give 200, which is 2/3 of width 300, or 600 of 900 bitmap pixels.
        val visibleRight = min(left + currentWidth, windowTopLeft.x + windowWidth)
        val visibleBottom = min(top + currentHeight, windowTopLeft.y + windowHeight)
        val visibleLeft = max(left, windowTopLeft.x)
        val visibleTop = max(top, windowTopLeft.y)
        val visibleWidth = (visibleRight - visibleLeft).coerceAtMost(windowWidth)
        val normalizedWidth = visibleWidth / currentWidth
        val visibleHeight = (visibleBottom - visibleTop).coerceAtMost(windowHeight)
        val normalizedHeight = visibleHeight / currentHeight
        Log.d(TAG, "normalized height is $normalizedHeight")
        rasterizedSize = IntSize(width = (normalizedWidth * bitmapSize.width).toInt(), height = (normalizedHeight * bitmapSize.height).toInt())

        // Window center minus image left, divided by image width; with the same numbers (250 - 50)
        // / 300 ≈ 0.67.
        this.centerOfWindowInFullImage = Offset(
            x = ((windowTopLeft.x + windowWidth / 2F) - left) / currentWidth,
            y = ((windowTopLeft.y + windowHeight / 2F) - top) / currentHeight
        )
    }

    /**
     * Applies one gesture step. A pendingZoom of exactly 1 is handled as a pan by pan, and any
     * other value zooms around centroid and ignores pan. Both branches then clamp the position and
     * recompute topLeft, rasterizedSize and centerOfWindowInFullImage the same way recover does.
     */
    fun rasterize(centroid: Offset, pan: Offset, pendingZoom: Float) {
        if (pendingZoom == 1F) {
            val currentWidth = widthInitial * zoom
            val currentHeight = heightInitial * zoom
            val left = topLeftGlobally.x
            val top = topLeftGlobally.y
            // The pan is clamped to the moving window, so at zoom 1 with the image inside the
            // window the position cannot change.
            val newLeft = (left + pan.x).coerceIn(minimumValue = movingWindowTopLeft.x, maximumValue = (movingWindowTopLeft.x + movingWindowSize.width - currentWidth).coerceAtLeast(minimumValue = movingWindowTopLeft.x))
            val newTop = (top + pan.y).coerceIn(minimumValue = movingWindowTopLeft.y, maximumValue = (movingWindowTopLeft.y + movingWindowSize.height - currentHeight).coerceAtLeast(minimumValue = movingWindowTopLeft.y))
            topLeftGlobally = Offset(x = newLeft, y = newTop)
            val offsetHorizontal = (windowTopLeft.x - newLeft).coerceAtLeast(0F)
            val offsetVertical = (windowTopLeft.y - newTop).coerceAtLeast(0F)
            topLeft = IntOffset(x = (offsetHorizontal / currentWidth * bitmapSize.width).toInt(), y = (offsetVertical / currentHeight * bitmapSize.height).toInt())
            val visibleRight = min(newLeft + currentWidth, windowTopLeft.x + windowWidth)
            val visibleBottom = min(newTop + currentHeight, windowTopLeft.y + windowHeight)
            val visibleLeft = max(newLeft, windowTopLeft.x)
            val visibleTop = max(newTop, windowTopLeft.y)
            val visibleWidth = (visibleRight - visibleLeft).coerceAtMost(windowWidth)
            val visibleHeight = (visibleBottom - visibleTop).coerceAtMost(windowHeight)
            rasterizedSize = IntSize(
                width = (visibleWidth / currentWidth * bitmapSize.width).toInt(),
                height = (visibleHeight / currentHeight * bitmapSize.height).toInt()
            )
            centerOfWindowInFullImage = Offset(
                x = ((windowTopLeft.x + windowWidth / 2F) - newLeft) / currentWidth,
                y = ((windowTopLeft.y + windowHeight / 2F) - newTop) / currentHeight
            )
            Log.d(TAG, "currentWidth is $currentWidth currentHeight is $currentHeight")
        } else {
            val currentZoom = zoom
            // The step is added, not multiplied: zoom 2 with pendingZoom 1.1 gives 2.1, then the
            // result is clamped to 1..maxZoom.
            val newZoom = (zoom + (pendingZoom - 1F)).coerceIn(1F, maxZoom)
            zoom = newZoom
            val ratio = newZoom / currentZoom
            // Must run before the clamps below so they use the bounds for newZoom.
            updateMovingWindow()
            val left = topLeftGlobally.x
            val top = topLeftGlobally.y
            // Zoom around the gesture centroid, limited to the image area inside the window.
            val centroidGlobalX = centroid.x.coerceIn(minimumValue = paddingHorizontal, maximumValue = windowWidth - paddingHorizontal) + windowTopLeft.x
            val centroidGlobalY = centroid.y.coerceIn(minimumValue = paddingVertical, maximumValue = windowHeight - paddingVertical) + windowTopLeft.y
            val currentWidth = widthInitial * newZoom
            val currentHeight = heightInitial * newZoom
            fullWidth = currentWidth
            // Keeps the image point under the centroid in place: centroid 250, left 200 and ratio
            // 2 give 250 - 50 * 2 = 150, which is then clamped.
            val newLeft = (centroidGlobalX - (centroidGlobalX - left) * ratio).coerceIn(minimumValue = movingWindowTopLeft.x, maximumValue = (movingWindowTopLeft.x + movingWindowSize.width - currentWidth).coerceAtLeast(minimumValue = movingWindowTopLeft.x))
            val newTop = (centroidGlobalY - (centroidGlobalY - top) * ratio).coerceIn(minimumValue = movingWindowTopLeft.y, maximumValue = (movingWindowTopLeft.y + movingWindowSize.height - currentHeight).coerceAtLeast(minimumValue = movingWindowTopLeft.y))
            topLeftGlobally = Offset(x = newLeft, y = newTop)
            val offsetHorizontal = (windowTopLeft.x - newLeft).coerceAtLeast(0F)
            val normalizedLeft = offsetHorizontal / currentWidth
            val offsetVertical = (windowTopLeft.y - newTop).coerceAtLeast(0F)
            val normalizedTop = offsetVertical / currentHeight
            Log.d(TAG, "normalized top is $normalizedTop")
            topLeft = IntOffset(x = (normalizedLeft * bitmapSize.width).toInt(), y = (normalizedTop * bitmapSize.height).toInt())
            val visibleRight = min(newLeft + currentWidth, windowTopLeft.x + windowWidth)
            val visibleBottom = min(newTop + currentHeight, windowTopLeft.y + windowHeight)
            val visibleLeft = max(newLeft, windowTopLeft.x)
            val visibleTop = max(newTop, windowTopLeft.y)
            val visibleWidth = (visibleRight - visibleLeft).coerceAtMost(windowWidth)
            val normalizedWidth = visibleWidth / currentWidth
            val visibleHeight = (visibleBottom - visibleTop).coerceAtMost(windowHeight)
            val normalizedHeight = visibleHeight / currentHeight
            Log.d(TAG, "normalized height is $normalizedHeight")
            rasterizedSize = IntSize(width = (normalizedWidth * bitmapSize.width).toInt(), height = (normalizedHeight * bitmapSize.height).toInt())
            centerOfWindowInFullImage = Offset(
                x = ((windowTopLeft.x + windowWidth / 2F) - newLeft) / currentWidth,
                y = ((windowTopLeft.y + windowHeight / 2F) - newTop) / currentHeight
            )
        }
        Log.d(TAG, "zoom is $zoom  topLeft is $topLeft  rasterizedSize is $rasterizedSize ")
    }

}
