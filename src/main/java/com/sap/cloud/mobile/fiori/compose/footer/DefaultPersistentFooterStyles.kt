package com.sap.cloud.mobile.fiori.compose.footer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Default styles of persistent footer component.
 *
 * @property containerHeight Height of the footer container.
 * @property footerStartPadding Footer start padding for compact mode.
 * @property footerStartPaddingExpanded Footer start padding for expanded mode.
 * @property footerTopPadding Top padding of the footer container for compact mode.
 * @property footerTopPaddingExpanded Top padding of the footer container for expanded mode.
 * @property footerEndPadding Footer end padding for compact mode.
 * @property footerEndPaddingExpanded Footer end padding for expanded mode.
 * @property footerBottomPadding Footer bottom padding for compact mode.
 * @property footerBottomPaddingExpanded Footer bottom padding for expanded mode.
 * @property helperTextStartPadding Footer start padding for helper text.
 * @property helperTextEndPadding Footer end padding for helper text.
 * @property helperTextVerticalPadding Footer vertical padding for helper text.
 * @property dividerHorizontalPadding Horizontal padding of the divider.
 * @property dividerThickness Thickness of the divider.
 * @property spacingBetweenButtons Spacing between main buttons.
 * @property spacingBetweenOverflowAndButtons Spacing between overflow button and main buttons.
 */
@Immutable
internal class DefaultPersistentFooterStyles(
    private val containerHeight: Dp,
    private val footerStartPadding: Dp,
    private val footerStartPaddingExpanded: Dp,
    private val footerTopPadding: Dp,
    private val footerTopPaddingExpanded: Dp,
    private val footerEndPadding: Dp,
    private val footerEndPaddingExpanded: Dp,
    private val footerBottomPadding: Dp,
    private val footerBottomPaddingExpanded: Dp,
    private val helperTextStartPadding: Dp,
    private val helperTextEndPadding: Dp,
    private val helperTextVerticalPadding: Dp,
    private val dividerHorizontalPadding: Dp,
    private val dividerThickness: Dp,
    private val spacingBetweenButtons: Dp,
    private val spacingBetweenOverflowAndButtons: Dp
) : PersistentFooterStyles {

    /**
     * Each getter wraps its constructor value in rememberUpdatedState. A call site therefore keeps
     * one State object across recompositions, and that State takes the new value when a different
     * styles instance is passed in. Like other remembered state, these getters must be called from
     * composition.
     */
    @Composable
    override fun containerHeight(): State<Dp> {
        return rememberUpdatedState(containerHeight)
    }

    @Composable
    override fun footerStartPadding(): State<Dp> {
        return rememberUpdatedState(footerStartPadding)
    }

    @Composable
    override fun footerStartPaddingExpanded(): State<Dp> {
        return rememberUpdatedState(footerStartPaddingExpanded)
    }

    @Composable
    override fun footerTopPadding(): State<Dp> {
        return rememberUpdatedState(footerTopPadding)
    }

    @Composable
    override fun footerTopPaddingExpanded(): State<Dp> {
        return rememberUpdatedState(footerTopPaddingExpanded)
    }

    @Composable
    override fun footerEndPadding(): State<Dp> {
        return rememberUpdatedState(footerEndPadding)
    }

    @Composable
    override fun footerEndPaddingExpanded(): State<Dp> {
        return rememberUpdatedState(footerEndPaddingExpanded)
    }

    @Composable
    override fun footerBottomPadding(): State<Dp> {
        return rememberUpdatedState(footerBottomPadding)
    }

    @Composable
    override fun footerBottomPaddingExpanded(): State<Dp> {
        return rememberUpdatedState(footerBottomPaddingExpanded)
    }

    @Composable
    override fun helperTextStartPadding(): State<Dp> {
        return rememberUpdatedState(helperTextStartPadding)
    }

    @Composable
    override fun helperTextEndPadding(): State<Dp> {
        return rememberUpdatedState(helperTextEndPadding)
    }

    @Composable
    override fun helperTextVerticalPadding(): State<Dp> {
        return rememberUpdatedState(helperTextVerticalPadding)
    }

    @Composable
    override fun dividerHorizontalPadding(): State<Dp> {
        return rememberUpdatedState(dividerHorizontalPadding)
    }

    @Composable
    override fun dividerThickness(): State<Dp> {
        return rememberUpdatedState(dividerThickness)
    }

    @Composable
    override fun spacingBetweenButtons(): State<Dp> {
        return rememberUpdatedState(spacingBetweenButtons)
    }

    @Composable
    override fun spacingBetweenOverflowAndButtons(): State<Dp> {
        return rememberUpdatedState(spacingBetweenOverflowAndButtons)
    }

    /**
     * Equality compares all sixteen dimensions, so two instances built from the same values are
     * equal. A new constructor property must be added here and in hashCode; otherwise styles that
     * differ would compare equal, or equal styles would hash apart.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact same runtime class means this never equals another
        // PersistentFooterStyles implementation, even one reporting the same values.
        if (other == null || this::class != other::class) return false

        // The class check above guarantees this cast succeeds.
        other as DefaultPersistentFooterStyles

        // The comparison stops at the first differing value, and the order of the checks does not
        // change the result.
        if (containerHeight != other.containerHeight) return false
        if (footerStartPadding != other.footerStartPadding) return false
        if (footerStartPaddingExpanded != other.footerStartPaddingExpanded) return false
        if (footerTopPadding != other.footerTopPadding) return false
        if (footerTopPaddingExpanded != other.footerTopPaddingExpanded) return false
        if (footerEndPadding != other.footerEndPadding) return false
        if (footerEndPaddingExpanded != other.footerEndPaddingExpanded) return false
        if (footerBottomPadding != other.footerBottomPadding) return false
        if (footerBottomPaddingExpanded != other.footerBottomPaddingExpanded) return false
        if (helperTextStartPadding != other.helperTextStartPadding) return false
        if (helperTextEndPadding != other.helperTextEndPadding) return false
        if (helperTextVerticalPadding != other.helperTextVerticalPadding) return false
        if (dividerHorizontalPadding != other.dividerHorizontalPadding) return false
        if (dividerThickness != other.dividerThickness) return false
        if (spacingBetweenButtons != other.spacingBetweenButtons) return false
        if (spacingBetweenOverflowAndButtons != other.spacingBetweenOverflowAndButtons) return false

        return true
    }

    /**
     * This combines the same sixteen values that equals compares, so equal instances always hash
     * alike. Each step multiplies by 31 and adds the next hash, so the result depends on field
     * order. For example, hashes 1 then 2 give 31 * 1 + 2 = 33, while 2 then 1 give 63. Int
     * overflow wraps around without error, which is expected here.
     */
    override fun hashCode(): Int {
        var result = containerHeight.hashCode()
        result = 31 * result + footerStartPadding.hashCode()
        result = 31 * result + footerStartPaddingExpanded.hashCode()
        result = 31 * result + footerTopPadding.hashCode()
        result = 31 * result + footerTopPaddingExpanded.hashCode()
        result = 31 * result + footerEndPadding.hashCode()
        result = 31 * result + footerEndPaddingExpanded.hashCode()
        result = 31 * result + footerBottomPadding.hashCode()
        result = 31 * result + footerBottomPaddingExpanded.hashCode()
        result = 31 * result + helperTextStartPadding.hashCode()
        result = 31 * result + helperTextEndPadding.hashCode()
        result = 31 * result + helperTextVerticalPadding.hashCode()
        result = 31 * result + dividerHorizontalPadding.hashCode()
        result = 31 * result + dividerThickness.hashCode()
        result = 31 * result + spacingBetweenButtons.hashCode()
        result = 31 * result + spacingBetweenOverflowAndButtons.hashCode()
        return result
    }
}
