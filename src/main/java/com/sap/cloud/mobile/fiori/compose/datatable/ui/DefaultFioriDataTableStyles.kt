/*
 * Holds six fixed data table spacing and size values in Dp plus a row count, and exposes each one
 * through the FioriDataTableStyles getters as a Compose State read during composition. equals and
 * hashCode cover all seven values, so instances built from the same values are interchangeable for
 * Compose's change checks.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

@Immutable
internal class DefaultFioriDataTableStyles(
    private val iconLabelSpacing: Dp,
    private val iconSize: Dp,
    private val rowSpacing: Dp,
    private val columnSpacing: Dp,
    private val dividerTopPadding: Dp,
    private val dividerBottomPadding: Dp,
    private val numOfRows: Int
) : FioriDataTableStyles {

    @Composable
    override fun iconLabelSpacing(): State<Dp> {
        // Like every getter here, this returns a remembered State whose value is refreshed to the
        // current field on each recomposition, so it must be called from a composable.
        return rememberUpdatedState(iconLabelSpacing)
    }

    @Composable
    override fun iconSize(): State<Dp> {
        return rememberUpdatedState(iconSize)
    }

    @Composable
    override fun rowSpacing(): State<Dp> {
        return rememberUpdatedState(rowSpacing)
    }

    @Composable
    override fun columnSpacing(): State<Dp> {
        return rememberUpdatedState(columnSpacing)
    }

    @Composable
    override fun dividerTopPadding(): State<Dp> {
        return rememberUpdatedState(dividerTopPadding)
    }

    @Composable
    override fun dividerBottomPadding(): State<Dp> {
        return rememberUpdatedState(dividerBottomPadding)
    }

    @Composable
    override fun numOfRows(): State<Int> {
        // The row count is passed through unchecked, so zero or negative values reach callers as
        // they are.
        return rememberUpdatedState(numOfRows)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefaultFioriDataTableStyles

        if (iconLabelSpacing != other.iconLabelSpacing) return false
        if (iconSize != other.iconSize) return false
        if (rowSpacing != other.rowSpacing) return false
        if (columnSpacing != other.columnSpacing) return false
        if (dividerTopPadding != other.dividerTopPadding) return false
        if (dividerBottomPadding != other.dividerBottomPadding) return false
        if (numOfRows != other.numOfRows) return false

        return true
    }

    override fun hashCode(): Int {
        var result = iconLabelSpacing.hashCode()
        result = 31 * result + iconSize.hashCode()
        result = 31 * result + rowSpacing.hashCode()
        result = 31 * result + columnSpacing.hashCode()
        result = 31 * result + dividerTopPadding.hashCode()
        result = 31 * result + dividerBottomPadding.hashCode()
        // Int.hashCode is the value itself, so for example a numOfRows of 5 adds 5 after the
        // running total is multiplied by 31.
        result = 31 * result + numOfRows.hashCode()
        return result
    }
}
