/*
 * Places a dropdown menu by lining up a point on the anchor with a point on the menu, then
 * shifting the result by a fixed pixel offset. Horizontal and Vertical each return one absolute
 * coordinate for their axis.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Offset alignment object
 *
 */
internal object AnchorAlignmentOffsetPosition {

    data class Horizontal(
        private val menuAlignment: Alignment.Horizontal,
        private val anchorAlignment: Alignment.Horizontal,
        private val offset: Int
    ) : MenuPosition.Horizontal {
        override fun position(
            anchorBounds: IntRect,
            windowSize: IntSize,
            menuWidth: Int,
            layoutDirection: LayoutDirection
        ): Int {
            val anchorStart = anchorAlignment.align(0, anchorBounds.width, layoutDirection)
            val menuStart = -menuAlignment.align(0, menuWidth, layoutDirection)
            // Negating in right-to-left layouts makes a positive offset always move the menu
            // toward the layout's end side.
            val xOffset = if (layoutDirection == LayoutDirection.Ltr) offset else -offset
            // Example in left-to-right layout: anchor left 100, width 40, anchor End gives 40,
            // menu End with width 60 gives -60, offset 8, so 100+40-60+8 = 88, and the menu's
            // right edge is at 148.
            return anchorBounds.left + anchorStart + menuStart + xOffset
        }
    }

    data class Vertical(
        private val menuAlignment: Alignment.Vertical,
        private val anchorAlignment: Alignment.Vertical,
        private val offset: Int
    ) : MenuPosition.Vertical {
        override fun position(anchorBounds: IntRect, windowSize: IntSize, menuHeight: Int): Int {
            val anchorTop = anchorAlignment.align(0, anchorBounds.height)
            val menuTop = -menuAlignment.align(0, menuHeight)
            // There is no layout direction on this axis, so a positive offset always moves the
            // menu down.
            return anchorBounds.top + anchorTop + menuTop + offset
        }
    }
}
