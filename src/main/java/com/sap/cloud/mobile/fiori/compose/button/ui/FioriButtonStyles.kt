package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Fiori button styles contains sizes and layout info about Fiori Button.
 * Use these styles to change sizes in the Fiori Button.
 *
 * Parameters
 *
 * @param symbolStartPadding Start padding reference value of Fiori Button box around symbol.
 * @param symbolEndPadding End padding reference value of Fiori Button box around symbol.
 * @param labelStartPadding Start padding reference value of Fiori Button box around label_text text.
 * @param labelEndPadding End padding reference value of Fiori Button box around label_text text.
 * @param labelStartPaddingWithIcon Start padding reference value of Fiori Button box around label_text text when button contains a icon.
 * @param labelEndPaddingWithIcon End padding reference value of Fiori Button box around label_text text when button contains a icon.
 * @param innerHorizontalPadding between symbol and label_text when they are both right align inside the primary button.
 * @param minHeight Height reference value of Fiori Button box.
 * @param symbolWidth Width reference value of symbol box.
 * @param symbolHeight Height reference value of symbol box.
 *
 */

abstract class FioriButtonStyles(
    private val symbolStartPadding: Dp,
    private val symbolEndPadding: Dp,
    private val labelStartPadding: Dp,
    private val labelEndPadding: Dp,
    private val labelStartPaddingWithIcon: Dp,
    private val labelEndPaddingWithIcon: Dp,
    private val innerHorizontalPadding: Dp,
    private val minHeight: Dp,
    private val symbolWidth: Dp,
    private val symbolHeight: Dp
) {
    /**
     * Unlike the FAB styles, these getters are public, but they must still be called during
     * composition. Each returns a State remembered per call site and refreshed to this instance's
     * value on every recomposition.
     */
    @Composable
    fun symbolStartPadding(): State<Dp> = rememberUpdatedState(symbolStartPadding)

    @Composable
    fun symbolEndPadding(): State<Dp> = rememberUpdatedState(symbolEndPadding)

    @Composable
    fun labelStartPadding(): State<Dp> = rememberUpdatedState(labelStartPadding)

    @Composable
    fun labelEndPadding(): State<Dp> = rememberUpdatedState(labelEndPadding)

    /**
     * This replaces labelStartPadding when the button also contains an icon, as this class's
     * documentation describes.
     */
    @Composable
    fun labelStartPaddingWithIcon(): State<Dp> = rememberUpdatedState(labelStartPaddingWithIcon)

    @Composable
    fun labelEndPaddingWithIcon(): State<Dp> = rememberUpdatedState(labelEndPaddingWithIcon)

    @Composable
    fun innerHorizontalPadding(): State<Dp> = rememberUpdatedState(innerHorizontalPadding)

    @Composable
    fun minHeight(): State<Dp> = rememberUpdatedState(minHeight)

    @Composable
    fun symbolWidth(): State<Dp> = rememberUpdatedState(symbolWidth)

    /**
     * Width and height are passed separately, so the symbol box need not be square.
     */
    @Composable
    fun symbolHeight(): State<Dp> = rememberUpdatedState(symbolHeight)
}
