package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors of the default Fiori filter bar composable.
 *
 * - [labelColor] represents the color of the label.
 * - [chipTextColor] represents the color of the text of a filter chip.
 * - [selectedChipTextColor] represents the color of the text of a filter chip when it is selected.
 * - [iconColor] represents the color of the icon of a filter chip.
 * - [selectedIconColor] represents the color of the icon of a filter chip when it is selected.
 * - [chipBackgroundColor] represents the color of the background of a filter chip.
 * - [selectedChipBackgroundColor] represents the color of the background of a filter chip when it is selected.
 * - [filterCountTextColor] represents the color of the text of the filter count.
 * - [filterCountBackgroundColor] represents the color of the background of the filter count.
 * - [dividerColor] represents the color of the divider.
 */
internal class DefaultFioriFilterBarColors(
    private val labelColor: Color,
    private val chipTextColor: Color,
    private val selectedChipTextColor: Color,
    private val iconColor: Color,
    private val selectedIconColor: Color,
    private val chipBackgroundColor: Color,
    private val selectedChipBackgroundColor: Color,
    private val filterCountTextColor: Color,
    private val filterCountBackgroundColor: Color,
    private val dividerColor: Color
): FioriFilterBarColors {

    @Composable
    override fun labelColor(): State<Color> {
        // rememberUpdatedState keeps one State object across recompositions and writes the latest
        // value into it, so a composable reading the returned State sees a color change without
        // needing a new State.
        return rememberUpdatedState(labelColor)
    }

    /**
     * Selection alone picks the color; the filter bar has no disabled or error variant.
     */
    @Composable
    override fun chipTextColor(selected: Boolean) = rememberUpdatedState(
        if (selected) selectedChipTextColor else chipTextColor
    )

    /**
     * Despite the name, this supplies the chip background for both states: selected gives
     * selectedChipBackgroundColor, unselected gives chipBackgroundColor.
     */
    @Composable
    override fun selectedBackgroundColor(selected: Boolean) = rememberUpdatedState(
        if(selected) selectedChipBackgroundColor else chipBackgroundColor
    )

    @Composable
    override fun iconColor(selected: Boolean) = rememberUpdatedState(
        if(selected) selectedIconColor else iconColor
    )

    @Composable
    override fun filterCountTextColor() = rememberUpdatedState(filterCountTextColor)

    @Composable
    override fun filterCountBackgroundColor() = rememberUpdatedState(filterCountBackgroundColor)

    @Composable
    override fun dividerColor() = rememberUpdatedState(dividerColor)
}
