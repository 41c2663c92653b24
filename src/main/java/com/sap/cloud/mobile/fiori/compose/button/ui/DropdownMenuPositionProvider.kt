package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Calculates the position of the dropdown menu relative to the anchor.
 *
 * @property contentOffset Content offset from the borders of the anchor.
 * @property density Density of the [LocalDensity] that current popup or dropdown menu is in.
 * @property isLeft If true, the menu start is always aligned to the anchor start.
 * @property verticalMargin A minimum space that will be left on the top and the bottom.
 */
@Suppress("LongParameterList")
data class DropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val isLeft: Boolean = false,
    val verticalMargin: Int = with(density) { 0.dp.roundToPx() },
    val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> },
) : PopupPositionProvider {

    // Pixel offsets are converted once, at construction. Window-edge positions ignore
    // contentOffset and use 0 horizontally and verticalMargin vertically.
    private val offsetX: Int = with(density) { contentOffset.x.roundToPx() }
    private val startToAnchorStart = MenuPosition.startToAnchorStart(offset = offsetX)
    private val endToAnchorEnd = MenuPosition.endToAnchorEnd(offset = offsetX)
    private val leftToWindowLeft = MenuPosition.leftToWindowLeft(offset = 0)
    private val rightToWindowRight = MenuPosition.rightToWindowRight(offset = 0)
    private val offsetY: Int = with(density) { contentOffset.y.roundToPx() }
    private val topToAnchorBottom = MenuPosition.topToAnchorBottom(offset = offsetY)
    private val bottomToAnchorTop = MenuPosition.bottomToAnchorTop(offset = offsetY)
    private val centerToAnchorTop = MenuPosition.centerToAnchorTop(offset = offsetY)
    private val topToWindowTop = MenuPosition.topToWindowTop(verticalMargin)
    private val bottomToWindowBottom = MenuPosition.bottomToWindowBottom(verticalMargin)

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Horizontal position
        val horizontalPositions = listOf(endToAnchorEnd, startToAnchorStart)
        // End alignment wins only if its x is non-negative and isLeft is false. Otherwise the last
        // candidate (start alignment) is used even if it is negative.
        val x =
            horizontalPositions.map { position ->
                position.position(
                    anchorBounds,
                    windowSize,
                    popupContentSize.width,
                    layoutDirection,
                )
            }.let { xs -> xs.firstOrNull { it >= 0 && !isLeft } ?: xs.last() }

        // Depending on the position of the anchor, either use the top or bottom position
        val verticalPositions =
            listOf(
                bottomToAnchorTop,
                topToAnchorBottom,
                centerToAnchorTop,
                if (anchorBounds.center.y < windowSize.height / 2) topToWindowTop else bottomToWindowBottom,
            )

        // Candidates are tried in order: above the anchor, below it, centered on its top, then the
        // window edge nearest the anchor's half of the window.
        val y = verticalPositions.map { position ->
            position.position(
                anchorBounds, windowSize, popupContentSize.height,
            )
        }.let { ys ->
            ys.firstOrNull {
                // A candidate fits only if the menu stays within verticalMargin of both window
                // edges. With height 800, margin 16 and menu height 200, y must be between 16 and
                // 584. If none fits, the window-edge candidate is used anyway.
                it >= verticalMargin &&
                    (it + popupContentSize.height) <= windowSize.height - verticalMargin
            } ?: ys.last()
        }

        // Reports the anchor and the final menu rectangle before returning the offset.
        IntOffset(x, y).apply {
            onPositionCalculated(
                anchorBounds,
                IntRect(this, popupContentSize),
            )
            return this
        }
    }
}
