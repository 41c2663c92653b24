/*
 * Supplies strategies that each compute one coordinate of a dropdown menu in window pixels.
 * Horizontal yields the x of the menu's left edge and Vertical the y of its top edge.
 * Anchor-relative choices delegate to AnchorAlignmentOffsetPosition with two alignments and an
 * offset, while window-relative ones compute the value inline from the window size and ignore the
 * anchor.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Candidate positions of a dropdown menu, relative to its anchor or to the window, tried in turn by
 * [DropdownMenuPositionProvider].
 */
internal object MenuPosition {
    /** Gives the menu's x in the window. */
    interface Horizontal {
        /**
         * The window-relative implementations below ignore both anchorBounds and layoutDirection.
         */
        fun position(anchorBounds: IntRect, windowSize: IntSize, menuWidth: Int, layoutDirection: LayoutDirection): Int
    }

    /** Gives the menu's y in the window. */
    interface Vertical {
        fun position(anchorBounds: IntRect, windowSize: IntSize, menuHeight: Int): Int
    }

    fun startToAnchorStart(offset: Int = 0): Horizontal =
        AnchorAlignmentOffsetPosition.Horizontal(Alignment.Start, Alignment.Start, offset)

    fun endToAnchorEnd(offset: Int = 0): Horizontal =
        AnchorAlignmentOffsetPosition.Horizontal(Alignment.End, Alignment.End, offset)

    /**
     * Returns offset unchanged, in both LTR and RTL layouts.
     */
    fun leftToWindowLeft(offset: Int = 0): Horizontal = object : Horizontal {
        override fun position(anchorBounds: IntRect, windowSize: IntSize, menuWidth: Int, layoutDirection: LayoutDirection) = offset
    }

    fun rightToWindowRight(offset: Int = 0): Horizontal = object : Horizontal {
        // This puts the menu's right edge offset px in from the window's right edge. For example,
        // a window width of 1080, a menu of 300 and an offset of 16 give x = 764.
        override fun position(anchorBounds: IntRect, windowSize: IntSize, menuWidth: Int, layoutDirection: LayoutDirection) =
            windowSize.width - menuWidth - offset
    }

    fun topToAnchorBottom(offset: Int = 0): Vertical =
        AnchorAlignmentOffsetPosition.Vertical(Alignment.Top, Alignment.Bottom, offset)

    fun bottomToAnchorTop(offset: Int = 0): Vertical =
        AnchorAlignmentOffsetPosition.Vertical(Alignment.Bottom, Alignment.Top, offset)

    fun centerToAnchorTop(offset: Int = 0): Vertical =
        AnchorAlignmentOffsetPosition.Vertical(Alignment.CenterVertically, Alignment.Top, offset)

    fun topToWindowTop(margin: Int = 0): Vertical = object : Vertical {
        override fun position(anchorBounds: IntRect, windowSize: IntSize, menuHeight: Int) = margin
    }

    fun bottomToWindowBottom(margin: Int = 0): Vertical = object : Vertical {
        // A window height of 2000, a menu of 500 and a margin of 32 give y = 1468, so the menu's
        // bottom sits 32 px above the window's bottom.
        override fun position(anchorBounds: IntRect, windowSize: IntSize, menuHeight: Int) =
            windowSize.height - menuHeight - margin
    }
}
