/*
 * Handles a transform gesture in order. It marks the scroll state as scrolling, stamps the time,
 * damps and clamps the zoom, then moves the rasterized window by the centroid and pan.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.util.Log
import androidx.compose.ui.geometry.Offset

internal class GestureBlockTransform(
    private val scrollState: FioriPDFScrollerState,
    private val rasterizationFactor: Float,
    private val width: Int,
    private val height: Int,
) : (Offset, Offset, Float, Float) -> Unit {

    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        Log.d(TAG, "centroid is $centroid")
        scrollState.isScrolling = true
        scrollState.lastScrollTime.value = System.currentTimeMillis()
        Log.d(TAG, "last scroll time is ${scrollState.lastScrollTime.value}")
        // Only the change from 1 is scaled, so a raw zoom of 1.2 becomes 1 + 0.2 ×
        // ZOOM_EFFECTIVE_FACTOR.
        val adjustedZoom: Float =
            (zoom - 1f) * ZOOM_EFFECTIVE_FACTOR + 1f
        var newZoomFactor = adjustedZoom * scrollState.zoomRatio.value.toFloat()
        // the max zoom value is the rasterizationFactor
        var range = rasterizationFactor
        // make sure range is at least be at 1f
        if (range < 1f) {
            range = 1f;
        }
        // The zoom stays between 1 and max(1, rasterizationFactor). With a factor of 0.5 the zoom
        // is held at 1.
        newZoomFactor = newZoomFactor.coerceIn(1f, range)
        scrollState.movingRasterizedWindow(
            width,
            height,
            centroid,
            pan,
            newZoomFactor
        )
    }
}
