/*
 * Holds twelve fixed Dp measurements for the signature form cell and returns each one as Compose
 * State through rememberUpdatedState. These cover container height, start and button-end paddings
 * in base, Medium and Expanded variants, key, value and helper-text paddings, and helper icon size
 * and spacing. Nothing in the class chooses between the base, Medium and Expanded variants; the
 * caller decides which getter to read. equals and hashCode both walk all twelve fields in
 * declaration order, so two instances built from equal Dp values compare and hash as equal.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * The default implementation of SignatureFormCellStyles.
 */
internal class DefaultSignatureFormCellStyles(
    private val containerHeight: Dp,
    private val formCellStartPadding: Dp,
    private val formCellStartPaddingMedium: Dp,
    private val formCellStartPaddingExpanded: Dp,
    private val formCellKeyTopPadding: Dp,
    private val formCellValueBottomPadding: Dp,
    private val formCellButtonEndPadding: Dp,
    private val formCellButtonEndPaddingMedium: Dp,
    private val formCellButtonEndPaddingExpanded: Dp,
    private val formCellHelperTextBottomPadding: Dp,
    private val formCellHelperIconSize: Dp,
    private val formCellSpacingBetweenIconAndHelper: Dp
) : SignatureFormCellStyles {
    /**
     * Each getter wraps its constructor value with rememberUpdatedState. The State is remembered
     * per call site, and on recomposition its value is replaced by the Dp from whichever styles
     * instance is current, so a reader holding the State sees a swapped-in styles object.
     */
    @Composable
    override fun containerHeight(): State<Dp> {
        return rememberUpdatedState(containerHeight)
    }

    @Composable
    override fun formCellStartPadding(): State<Dp> {
        return rememberUpdatedState(formCellStartPadding)
    }

    @Composable
    override fun formCellStartPaddingMedium(): State<Dp> {
        // The Medium and Expanded variants are separate constructor values, and the class enforces
        // no relation between them and formCellStartPadding.
        return rememberUpdatedState(formCellStartPaddingMedium)
    }

    @Composable
    override fun formCellStartPaddingExpanded(): State<Dp> {
        return rememberUpdatedState(formCellStartPaddingExpanded)
    }

    @Composable
    override fun formCellKeyTopPadding(): State<Dp> {
        return rememberUpdatedState(formCellKeyTopPadding)
    }

    @Composable
    override fun formCellValueBottomPadding(): State<Dp> {
        return rememberUpdatedState(formCellValueBottomPadding)
    }

    @Composable
    override fun formCellButtonEndPadding(): State<Dp> {
        return rememberUpdatedState(formCellButtonEndPadding)
    }

    @Composable
    override fun formCellButtonEndPaddingMedium(): State<Dp> {
        return rememberUpdatedState(formCellButtonEndPaddingMedium)
    }

    @Composable
    override fun formCellButtonEndPaddingExpanded(): State<Dp> {
        return rememberUpdatedState(formCellButtonEndPaddingExpanded)
    }

    @Composable
    override fun formCellHelperTextBottomPadding(): State<Dp> {
        return rememberUpdatedState(formCellHelperTextBottomPadding)
    }

    @Composable
    override fun formCellHelperIconSize(): State<Dp> {
        return rememberUpdatedState(formCellHelperIconSize)
    }

    @Composable
    override fun formCellSpacingBetweenIconAndHelper(): State<Dp> {
        return rememberUpdatedState(formCellSpacingBetweenIconAndHelper)
    }

    /** @return true if and only if other object is equivalent to this object **/
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass and so returns false. After this check, the cast on
        // the next step cannot throw.
        if (javaClass != other?.javaClass) return false

        other as DefaultSignatureFormCellStyles
        // Dp is compared by its Float value, so 8.dp equals another 8.dp. The comparison returns
        // false at the first field that differs.
        if (containerHeight != other.containerHeight) return false
        if (formCellStartPadding != other.formCellStartPadding) return false
        if (formCellStartPaddingMedium != other.formCellStartPaddingMedium) return false
        if (formCellStartPaddingExpanded != other.formCellStartPaddingExpanded) return false
        if (formCellKeyTopPadding != other.formCellKeyTopPadding) return false
        if (formCellValueBottomPadding != other.formCellValueBottomPadding) return false
        if (formCellButtonEndPadding != other.formCellButtonEndPadding) return false
        if (formCellButtonEndPaddingMedium != other.formCellButtonEndPaddingMedium) return false
        if (formCellButtonEndPaddingExpanded != other.formCellButtonEndPaddingExpanded) return false
        if (formCellHelperTextBottomPadding != other.formCellHelperTextBottomPadding) return false
        if (formCellHelperIconSize != other.formCellHelperIconSize) return false
        if (formCellSpacingBetweenIconAndHelper != other.formCellSpacingBetweenIconAndHelper) return false

        return true
    }

    /** @return hash code value of this object **/
    override fun hashCode(): Int {
        // Folds the twelve hashes with multiplier 31, in the same order that equals checks the
        // fields. Worked example with only the first three hashes, taken as 1, 2 and 3: 1*31+2 =
        // 33, then 33*31+3 = 1026. With real values the result overflows and wraps, as Int
        // arithmetic does.
        var result = containerHeight.hashCode()
        result = 31 * result + formCellStartPadding.hashCode()
        result = 31 * result + formCellStartPaddingMedium.hashCode()
        result = 31 * result + formCellStartPaddingExpanded.hashCode()
        result = 31 * result + formCellKeyTopPadding.hashCode()
        result = 31 * result + formCellValueBottomPadding.hashCode()
        result = 31 * result + formCellButtonEndPadding.hashCode()
        result = 31 * result + formCellButtonEndPaddingMedium.hashCode()
        result = 31 * result + formCellButtonEndPaddingExpanded.hashCode()
        result = 31 * result + formCellHelperTextBottomPadding.hashCode()
        result = 31 * result + formCellHelperIconSize.hashCode()
        result = 31 * result + formCellSpacingBetweenIconAndHelper.hashCode()

        return result
    }
}
