/*
 * Turns a vertical scrollbar drag into a pan of the rasterized window at the current zoom, with no
 * centroid.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

internal class ScrollbarDrag(
    private val maxHeightPx: Ref.FloatRef,
    private val scrollState: FioriPDFScrollerState,
    private val windowWidth: Int,
    private val windowHeight: Int,
) : Function2<PointerInputChange, Float, Unit> {

    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // The drag becomes a fraction of the track height, negated and clamped to ±1. For example,
        // 50 px on a 500 px track gives −0.1, which is a pan of −10% of the global height.
        var delta = -dragAmount / maxHeightPx.element
        delta = delta.coerceIn(-1f, 1f)
        val portion = delta * scrollState.globalSize.height
        scrollState.movingRasterizedWindow(
            windowWidth,
            windowHeight,
            Offset.Zero,
            Offset(0f, portion),
            scrollState.zoomRatio.value.toFloat()
        )
    }


}
