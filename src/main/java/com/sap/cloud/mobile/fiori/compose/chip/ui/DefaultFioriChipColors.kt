/*
 * Holds a fixed set of chip colors and hands them to composables, picking between a normal and an
 * alternate color by a flag for label, background, text and icon. The flag-driven methods wrap the
 * chosen color in State through rememberUpdatedState, so they must be called during composition.
 * The single-color methods return the stored Color directly. Colors are never changed after
 * construction, and equality compares stored colors by value.
 */
package com.sap.cloud.mobile.fiori.compose.chip.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default [FioriChipColors] implementation.
 *
 * */
@Stable
internal class DefaultFioriChipColors(
    private val labelColor: Color,
    private val errorLabelColor: Color,
    private val disabledLabelColor: Color,
    private val chipTextColor: Color,
    private val selectedChipTextColor: Color,
    private val helperTextColor: Color,
    private val errorIconColor: Color,
    private val errorMessageColor: Color,
    private val disabledErrorMessageColor: Color,
    private val disabledChipTextColor: Color,
    private val iconColor: Color,
    private val disabledIconColor: Color,
    private val selectedIconColor: Color,
    private val chipBackgroundColor: Color,
    private val selectedChipBackgroundColor: Color,
    private val containerBackgroundColor: Color
) : FioriChipColors {
    /**
     * Example: isError = true gives errorLabelColor. The State is remembered at the call site and
     * updated to the newly chosen color on each recomposition rather than recreated.
     */
    @Composable
    override fun labelColor(isError: Boolean): State<Color> =
        rememberUpdatedState(newValue = if (isError) errorLabelColor else labelColor)

    /**
     * Gives selectedChipBackgroundColor while isSelected is true, otherwise chipBackgroundColor.
     */
    @Composable
    override fun selectedBackgroundColor(isSelected: Boolean): State<Color> =
        rememberUpdatedState(newValue = if (isSelected) selectedChipBackgroundColor else chipBackgroundColor)

    @Composable
    override fun chipTextColor(isSelected: Boolean): State<Color> =
        rememberUpdatedState(newValue = if (isSelected) selectedChipTextColor else chipTextColor)

    /**
     * Returned as a plain Color, not State, because it does not depend on any flag.
     */
    @Composable
    override fun helperTextColor(): Color = helperTextColor

    @Composable
    override fun errorIconColor(): Color = errorIconColor

    @Composable
    override fun errorMessageColor(): Color = errorMessageColor

    /**
     * Same pattern as chipTextColor: selected chips get selectedIconColor.
     */
    @Composable
    override fun iconColor(isSelected: Boolean): State<Color> =
        rememberUpdatedState(newValue = if (isSelected) selectedIconColor else iconColor)

    @Composable
    override fun containerBackgroundColor(): Color = containerBackgroundColor

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check means an instance of a different runtime class is never equal, even
        // with matching colors.
        if (other == null || javaClass != other.javaClass) return false

        other as DefaultFioriChipColors

        if (labelColor != other.labelColor) return false
        if (errorLabelColor != other.errorLabelColor) return false
        if (disabledLabelColor != other.disabledLabelColor) return false
        if (chipTextColor != other.chipTextColor) return false
        if (disabledChipTextColor != other.disabledChipTextColor) return false
        if (chipBackgroundColor != other.chipBackgroundColor) return false
        if (selectedChipBackgroundColor != other.selectedChipBackgroundColor) return false
        if (errorMessageColor != other.errorMessageColor) return false
        if (iconColor != other.iconColor) return false
        if (containerBackgroundColor != other.containerBackgroundColor) return false

        return true
    }

    /**
     * Folds the same colors that equals compares, in the same order, multiplying by 31 at each
     * step. Equal instances therefore always hash alike.
     */
    override fun hashCode(): Int {
        var result = labelColor.hashCode()
        result = 31 * result + errorLabelColor.hashCode()
        result = 31 * result + disabledLabelColor.hashCode()
        result = 31 * result + chipTextColor.hashCode()
        result = 31 * result + disabledChipTextColor.hashCode()
        result = 31 * result + chipBackgroundColor.hashCode()
        result = 31 * result + selectedChipBackgroundColor.hashCode()
        result = 31 * result + errorMessageColor.hashCode()
        result = 31 * result + iconColor.hashCode()
        result = 31 * result + containerBackgroundColor.hashCode()

        return result
    }
}
