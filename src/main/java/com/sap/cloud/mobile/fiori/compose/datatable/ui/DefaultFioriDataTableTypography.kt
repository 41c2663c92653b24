/*
 * Holds three fixed text styles for the data table's items, header and counter, and exposes each
 * one through the FioriDataTableTypography getters as a Compose State. equals and hashCode combine
 * all three using TextStyle's own equality and hash, so instances holding equal styles compare
 * equal.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

@Immutable
internal class DefaultFioriDataTableTypography(
    private val itemTextStyle: TextStyle,
    private val headerTextStyle: TextStyle,
    private val counterTextStyle: TextStyle
) : FioriDataTableTypography {

    @Composable
    override fun itemTextStyle(): State<TextStyle> {
        // rememberUpdatedState must run in composition; it keeps one State per call site and
        // updates its value to this style on each recomposition.
        return rememberUpdatedState(itemTextStyle)
    }

    @Composable
    override fun headerTextStyle(): State<TextStyle> {
        return rememberUpdatedState(headerTextStyle)
    }

    @Composable
    override fun counterTextStyle(): State<TextStyle> {
        return rememberUpdatedState(counterTextStyle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefaultFioriDataTableTypography

        if (itemTextStyle != other.itemTextStyle) return false
        if (headerTextStyle != other.headerTextStyle) return false
        if (counterTextStyle != other.counterTextStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemTextStyle.hashCode()
        result = 31 * result + headerTextStyle.hashCode()
        result = 31 * result + counterTextStyle.hashCode()
        return result
    }
}
