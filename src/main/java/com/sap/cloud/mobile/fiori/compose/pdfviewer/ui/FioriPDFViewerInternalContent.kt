/*
 * Reads the current width and height states and passes them, with the renderer and the scroll
 * state holder, to InfinityScroller inside the given box scope.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun FioriPDFViewerInternalContent(
    scope: BoxWithConstraintsScope,
    renderer: PdfRenderer?,
    stateHolder: ScrollStateHolder,
    widthState: MutableState<Int>,
    heightState: MutableState<Int>,
) {
    with(scope) {
        val width = widthState.value
        val height = heightState.value
        // The renderer must be non-null here, because a null throws NullPointerException.
        InfinityScroller(
            width, height, renderer!!, stateHolder
        )
    }
}
