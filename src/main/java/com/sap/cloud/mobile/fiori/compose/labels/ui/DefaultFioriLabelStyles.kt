/*
 * Bundles the spacing, icon size, alignment and arrangement values that a label layout reads, and
 * returns each as a Compose State built with rememberUpdatedState. Every getter is composable. The
 * State is remembered at the call site, and on each recomposition its value is replaced with this
 * instance's field, so a reader sees the value the current instance holds. equals and hashCode
 * cover all nine fields, so instances built from identical values compare equal and hash alike.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

/**
 * The five Dp values are stored as given, with no check for zero or negative sizes, and the
 * alignment and arrangement objects are likewise kept as passed.
 */
internal class DefaultFioriLabelStyles(
    private val iconLabelSpacing: Dp,
    private val iconSize: Dp,
    private val betweenLabelSpacing: Dp,
    private val betweenLabelSpacingWithDot: Dp,
    private val betweenLineSpacing: Dp,
    private val horizontalAlignment: Alignment.Horizontal,
    private val verticalAlignment: Alignment.Vertical,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val verticalArrangement: Arrangement.Vertical
) : FioriLabelStyles {

    /**
     * Each getter must be called from a composable, and each call site gets its own remembered
     * State object.
     */
    @Composable
    override fun iconLabelSpacing(): State<Dp> = rememberUpdatedState(iconLabelSpacing)

    @Composable
    override fun iconSize(): State<Dp> = rememberUpdatedState(iconSize)

    @Composable
    override fun betweenLabelSpacing(): State<Dp> = rememberUpdatedState(betweenLabelSpacing)

    @Composable
    override fun betweenLabelSpacingWithDot(): State<Dp> =
        rememberUpdatedState(betweenLabelSpacingWithDot)

    @Composable
    override fun betweenLineSpacing(): State<Dp> = rememberUpdatedState(betweenLineSpacing)

    @Composable
    override fun horizontalAlignment(): State<Alignment.Horizontal> =
        rememberUpdatedState(horizontalAlignment)

    @Composable
    override fun verticalAlignment(): State<Alignment.Vertical> =
        rememberUpdatedState(verticalAlignment)

    @Composable
    override fun horizontalArrangement(): State<Arrangement.Horizontal> =
        rememberUpdatedState(horizontalArrangement)

    @Composable
    override fun verticalArrangement(): State<Arrangement.Vertical> =
        rememberUpdatedState(verticalArrangement)

    /**
     * Requires an exact class match, then compares the nine fields one by one: Dp by value, and
     * the alignment and arrangement objects through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DefaultFioriLabelStyles

        if (iconLabelSpacing != other.iconLabelSpacing) return false
        if (iconSize != other.iconSize) return false
        if (betweenLabelSpacing != other.betweenLabelSpacing) return false
        if (betweenLabelSpacingWithDot != other.betweenLabelSpacingWithDot) return false
        if (betweenLineSpacing != other.betweenLineSpacing) return false
        if (horizontalAlignment != other.horizontalAlignment) return false
        if (verticalAlignment != other.verticalAlignment) return false
        if (horizontalArrangement != other.horizontalArrangement) return false
        if (verticalArrangement != other.verticalArrangement) return false

        return true
    }

    /**
     * Combines the nine field hashes as result = 31 * result + next in declaration order; a field
     * added to hashCode but not to equals would let equal instances hash differently.
     */
    override fun hashCode(): Int {
        var result = iconLabelSpacing.hashCode()
        result = 31 * result + iconSize.hashCode()
        result = 31 * result + betweenLabelSpacing.hashCode()
        result = 31 * result + betweenLabelSpacingWithDot.hashCode()
        result = 31 * result + betweenLineSpacing.hashCode()
        result = 31 * result + horizontalAlignment.hashCode()
        result = 31 * result + verticalAlignment.hashCode()
        result = 31 * result + horizontalArrangement.hashCode()
        result = 31 * result + verticalArrangement.hashCode()
        return result
    }
}
