/*
 * Holds fixed sizes, paddings and two flags for the filter bar and hands each one back through a
 * composable getter of FioriFilterBarStyles. Every getter returns its constructor value unchanged
 * except alpha, which derives its value from the enabled flag. The class is internal, so only this
 * module can construct it, and callers outside it reach these values only through the interface.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Every property is private and read-only, so values are fixed at construction and can only be
 * changed by building a new instance.
 */
internal class DefaultFilterBarStyles(
    private val labelHeight: TextUnit,
    private val dialogRoundCorner: Dp,
    private val chipHeightSize: Dp,
    private val chipToLabel: Dp,
    private val leadingIconSize: Dp,
    private val selectIconSize: Dp,
    private val iconToStart: Dp,
    private val iconToText: Dp,
    private val paddingBetweenChipsHorizontal: Dp,
    private val paddingBetweenChipsVertical: Dp,
    private val tabletChipCellStart: Dp,
    private val chipCellEnd: Dp,
    private val chipCellBottom: Dp,
    private val chipCellStart: Dp,
    private val chipCellAbove: Dp,
    private val chipCellRoundedCornerShape: Dp,
    private val bottomSheetBottomPadding: Dp,
    private val counterChipIgnoreSort: Boolean,
    private val tabletChipCellEnd: Dp,
    private val screenToEdge: Boolean,
) : FioriFilterBarStyles {

    /**
     * The label height is a TextUnit rather than a Dp, so it follows font scaling instead of
     * layout density.
     */
    @Composable
    override fun labelHeight(): TextUnit {
        return labelHeight
    }

    @Composable
    override fun dialogRoundCorner(): Dp{
        return dialogRoundCorner
    }

    @Composable
    override fun alpha(enabled: Boolean): State<Float> {
        // rememberUpdatedState keeps one State object across recompositions while its value tracks
        // the latest flag; for example, enabled=false yields 0.5f and enabled=true yields 1f.
        return rememberUpdatedState(if (!enabled) 0.5f else 1f)
    }

    @Composable
    override fun chipHeightSize(): Dp {
        return chipHeightSize
    }

    @Composable
    override fun chipToLabel(): Dp{
        return chipToLabel
    }

    @Composable
    override fun leadingIconSize(): Dp {
        return leadingIconSize
    }

    @Composable
    override fun selectIconSize(): Dp {
        return selectIconSize
    }

    @Composable
    override fun iconToStart(): Dp {
        return iconToStart
    }
    @Composable
    override fun iconToText(): Dp {
        return iconToText
    }

    @Composable
    override fun paddingBetweenChipsHorizontal(): Dp {
        return paddingBetweenChipsHorizontal
    }

    @Composable
    override fun paddingBetweenChipsVertical(): Dp {
        return paddingBetweenChipsVertical
    }

    @Composable
    override fun chipCellStart(): Dp {
        return chipCellStart
    }

    @Composable
    override fun chipCellAbove(): Dp {
        return chipCellAbove
    }

    @Composable
    override fun chipCellBottom(): Dp {
        return chipCellBottom
    }

    @Composable
    override fun tabletChipCellStart(): Dp {
        return tabletChipCellStart
    }

    @Composable
    override fun chipCellEnd(): Dp {
        return chipCellEnd
    }

    @Composable
    override fun chipCellRoundedCornerShape(): Dp {
        return chipCellRoundedCornerShape
    }

    @Composable
    override fun bottomSheetBottomPadding(): Dp {
        return bottomSheetBottomPadding
    }

    /**
     * Returns the stored flag as given; nothing in this class applies it.
     */
    @Composable
    override fun counterChipIgnoreSort(): Boolean {
        return counterChipIgnoreSort
    }

    @Composable
    override fun tabletChipCellEnd(): Dp {
        return tabletChipCellEnd
    }

    /**
     * Like counterChipIgnoreSort, this is a stored Boolean returned unchanged.
     */
    @Composable
    override fun screenToEdge(): Boolean {
        return screenToEdge
    }
}
