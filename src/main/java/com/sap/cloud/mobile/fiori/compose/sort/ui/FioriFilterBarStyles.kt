package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * A provider interface for the framework to get the consumer spec's default styles of the filter bar.
 */
@ExperimentalFioriApi
interface FioriFilterBarStyles {
    /**
     * To specify the label height.
     */
    @Composable fun labelHeight(): TextUnit

    /**
     * To specify the size of the leading icons.
     */
    @Composable fun leadingIconSize(): Dp

    /**
     * To specify the height of the chip.
     */
    @Composable fun chipHeightSize(): Dp

    /**
     * To specify the space between label text and the chip.
     */
    @Composable fun chipToLabel(): Dp

    /**
     * To specify the corner shape size of the dialogs.
     */
    @Composable fun dialogRoundCorner(): Dp

    /**
     * To specify the bottom padding of the bottom sheet.
     */
    @Composable fun bottomSheetBottomPadding(): Dp

    /**
     * To specify the horizontal padding between consecutive chips.
     */
    @Composable fun paddingBetweenChipsHorizontal(): Dp

    /**
     * To specify the vertical padding between consecutive chips.
     */
    @Composable fun paddingBetweenChipsVertical(): Dp

    /**
     * To specify whether the content reaches from screen to edge.
     */
    @Composable fun screenToEdge(): Boolean

    /**
     * To specify the space between the leading icon and text content.
     */
    @Composable fun iconToText(): Dp

    /**
     * To specify the space between the icon and the start.
     */
    @Composable fun iconToStart(): Dp

    /**
     * To specify the size of the select icon.
     */
    @Composable fun selectIconSize(): Dp

    /**
     * To specify whether the counter chip ignores the sort order.
     */
    @Composable fun counterChipIgnoreSort(): Boolean

    /**
     * To specify the chip cell start spec.
     */
    @Composable fun chipCellStart(): Dp

    /**
     * To specify the tablet chip cell start spec.
     */
    @Composable fun tabletChipCellStart(): Dp

    /**
     * To specify the tablet chip cell end spec.
     */
    @Composable fun tabletChipCellEnd(): Dp

    /**
     * To specify the chip cell end spec.
     */
    @Composable fun chipCellEnd(): Dp

    /**
     * To specify the chip cell bottom spec.
     */
    @Composable fun chipCellBottom(): Dp

    /**
     * To specify the chip cell above spec.
     */
    @Composable fun chipCellAbove(): Dp

    /**
     * To specify the chip cell's round corner shape size.
     */
    @Composable fun chipCellRoundedCornerShape(): Dp

    /**
     * To specify the alpha if viewed as disabled.
     */
    @Composable fun alpha(enabled: Boolean): State<Float>
}
