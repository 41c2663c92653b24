/*
 * Holds eight fixed data table colors and exposes each one through the FioriDataTableColors
 * getters as a Compose State. The getters must run in composition. equals and hashCode cover all
 * eight colors, so instances built from equal colors compare equal, and Compose can treat a
 * rebuilt but unchanged palette as unchanged.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
internal class DefaultFioriDataTableColors(
    private val defaultItemColor: Color,
    private val neutralColor: Color,
    private val positiveColor: Color,
    private val criticalColor: Color,
    private val negativeColor: Color,
    private val informativeColor: Color,
    private val headerColor: Color,
    private val counterColor: Color
) : FioriDataTableColors {
    @Composable
    override fun defaultItemColor(): State<Color> {
        // rememberUpdatedState keeps one State per call site and writes the current constructor
        // value into it on each recomposition, so readers get the latest color from a stable State
        // object.
        return rememberUpdatedState(defaultItemColor)
    }

    @Composable
    override fun neutralColor(): State<Color> {
        return rememberUpdatedState(neutralColor)
    }

    @Composable
    override fun positiveColor(): State<Color> {
        return rememberUpdatedState(positiveColor)
    }

    @Composable
    override fun criticalColor(): State<Color> {
        return rememberUpdatedState(criticalColor)
    }

    @Composable
    override fun negativeColor(): State<Color> {
        return rememberUpdatedState(negativeColor)
    }

    @Composable
    override fun informativeColor(): State<Color> {
        return rememberUpdatedState(informativeColor)
    }

    @Composable
    override fun headerColor(): State<Color> {
        return rememberUpdatedState(headerColor)
    }

    @Composable
    override fun counterColor(): State<Color> {
        return rememberUpdatedState(counterColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass admits only exact DefaultFioriDataTableColors instances, and a null
        // other yields false here, before the cast below.
        if (javaClass != other?.javaClass) return false

        other as DefaultFioriDataTableColors

        if (defaultItemColor != other.defaultItemColor) return false
        if (neutralColor != other.neutralColor) return false
        if (positiveColor != other.positiveColor) return false
        if (criticalColor != other.criticalColor) return false
        if (negativeColor != other.negativeColor) return false
        if (informativeColor != other.informativeColor) return false
        if (headerColor != other.headerColor) return false
        if (counterColor != other.counterColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the eight hashes in the same field order as equals, multiplying by 31 at each
        // step, so equal instances hash alike and swapping two colors usually changes the result.
        var result = defaultItemColor.hashCode()
        result = 31 * result + neutralColor.hashCode()
        result = 31 * result + positiveColor.hashCode()
        result = 31 * result + criticalColor.hashCode()
        result = 31 * result + negativeColor.hashCode()
        result = 31 * result + informativeColor.hashCode()
        result = 31 * result + headerColor.hashCode()
        result = 31 * result + counterColor.hashCode()
        return result
    }
}
