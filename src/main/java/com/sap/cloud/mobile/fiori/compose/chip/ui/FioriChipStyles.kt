package com.sap.cloud.mobile.fiori.compose.chip.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * Represents the Style used in a [FioriChipGroup].
 */
interface FioriChipStyles {

    /**
     * height of chip
     */
    @Composable
    fun chipHeightSize(): Dp

    /**
     * span of two chips vertically
     */
    @Composable
    fun paddingBetweenChipsVertical(): Dp

    /**
     * span of two chips horizontally
     */
    @Composable
    fun paddingBetweenChipsHorizontal(): Dp

    /**
     * end padding between chip container and it's message
     */
    @Composable
    fun chipToErrorHelper(): Dp

    /**
     * end padding between chip with scroll and it's label
     */
    @Composable
    fun chipToLabel(): Dp

    /**
     * leadingIcon size
     */
    @Composable
    fun leadingIconSize(): Dp

    /**
     * select icon size
     */
    @Composable
    fun selectIconSize(): Dp

    /**
     * the horizontal padding between icon and text
     */
    @Composable
    fun iconToText(): Dp

    /**
     * above padding of each chip, between chips vertically
     */
    @Composable
    fun chipCellAbove(): Dp

    /**
     * below padding between chips
     */
    @Composable
    fun chipCellBottom(): Dp

    /**
     * start padding between chips
     */
    @Composable
    fun chipCellStart(): Dp

    /**
     * end padding between chips
     */
    @Composable
    fun chipCellEnd(): Dp

    /**
     * Tablet end padding between chip cell and next
     */
    @Composable
    fun tabletChipCellEnd(): Dp

    /**
     * Tablet start padding between chip cell
     */
    @Composable
    fun tabletChipCellStart(): Dp

    /**
     * end padding between error icon and message
     */
    @Composable
    fun errorIconToMessage(): Dp

    /**
     * end padding between error message and chip container
     */
    @Composable
    fun errorMessageToBottom(): Dp

    /**
     *  start padding between icon and error message
     */
    @Composable
    fun iconToStart(): Dp

    /**
     * end padding between error helper and help message
     */
    @Composable
    fun helperMessageToBottom(): Dp

    /**
     * error icon size
     */
    @Composable
    fun errorIconSize(): Dp

    /**
     * error message height size
     */
    @Composable
    fun errorMessageHeight(): Dp

    /**
     * Specify the corner of chip
     */
    @Composable
    fun chipCellRoundedCornerShape(): Dp

    /**
     * max line of chip's label
     */
    @Composable
    fun labelMaxline(): Int

    /**
     * alpha
     * @param enabled the enabled state of chip
     */
    @Composable
    fun alpha(enabled: Boolean): State<Float>
}
