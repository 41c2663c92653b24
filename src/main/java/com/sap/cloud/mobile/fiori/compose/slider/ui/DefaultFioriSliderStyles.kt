/*
 * Supplies the fixed sizes, paddings, shapes and line limits that a slider composable reads for
 * its layout, as an internal implementation of FioriSliderStyles. All values come in once through
 * the constructor. Most getters wrap their value in rememberUpdatedState, so a caller gets a State
 * whose value follows the latest instance passed at that call site. The container padding is the
 * one derived value: its horizontal sides are chosen from the window size class at composition
 * time. equals and hashCode cover all 27 constructor fields, so two instances built from the same
 * values compare equal and hash alike.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldStyles

/**
 * Horizontal container padding comes in phone and tablet pairs, and only containerPadding chooses
 * between them. The text field styles object is kept and handed out as it is, with no State
 * wrapper.
 */
internal class DefaultFioriSliderStyles(
    private val topSpaceHeight: Dp,
    private val bottomSpaceHeight: Dp,
    private val topPadding: Dp,
    private val bottomPadding: Dp,
    private val startPaddingOnPhone: Dp,
    private val endPaddingOnPhone: Dp,
    private val startPaddingOnTablet: Dp,
    private val endPaddingOnTablet: Dp,
    private val labelHeight: Dp,
    private val labelPaddingValues: PaddingValues,
    private val sliderHeight: Dp,
    private val sliderContainerPaddingValues: PaddingValues,
    private val helperTextContainerPaddingValues: PaddingValues,
    private val errorMessageHeight: Dp,
    private val errorIconHeight: Dp,
    private val errorIconWidth: Dp,
    private val iconHeight: Dp,
    private val iconWidth: Dp,
    private val iconTouchHeight: Dp,
    private val iconTouchWidth: Dp,
    private val textFieldMinWidth: Dp,
    private val textInputFieldStyles: FioriTextFieldStyles,
    private val startLabelMaxLines: Int,
    private val endLabelMaxLines: Int,
    private val startLabelIconBackgroundShape: Shape,
    private val endLabelIconBackgroundShape: Shape,
    private val focusedContainerBorderWidth: Dp
): FioriSliderStyles {
    @Composable
    override fun topSpaceHeight() = rememberUpdatedState(topSpaceHeight)

    @Composable
    override fun bottomSpaceHeight() = rememberUpdatedState(bottomSpaceHeight)

    /**
     * An enabled slider is drawn fully opaque and a disabled one at half opacity. Because the
     * State is remembered at the call site, switching enabled updates the same State object
     * instead of creating a new one.
     */
    @Composable
    override fun alpha(enabled: Boolean) = rememberUpdatedState(if (enabled) 1f else 0.5f)

    /**
     * isWindowSizeMediumOrExpanded is read once for each side, and both reads happen in the same
     * composition. With a medium window, the result is PaddingValues(startPaddingOnTablet,
     * topPadding, endPaddingOnTablet, bottomPadding), in start, top, end, bottom order. Vertical
     * padding is the same on every window size.
     */
    @Composable
    override fun containerPadding() = rememberUpdatedState(
        PaddingValues(
            if (isWindowSizeMediumOrExpanded()) startPaddingOnTablet else startPaddingOnPhone,
            topPadding,
            if (isWindowSizeMediumOrExpanded()) endPaddingOnTablet else endPaddingOnPhone,
            bottomPadding
        )
    )

    @Composable
    override fun labelHeight() = rememberUpdatedState(labelHeight)

    @Composable
    override fun labelPadding() = rememberUpdatedState(labelPaddingValues)

    @Composable
    override fun sliderHeight() = rememberUpdatedState(sliderHeight)

    @Composable
    override fun sliderContainerPadding() = rememberUpdatedState(sliderContainerPaddingValues)

    @Composable
    override fun helperTextContainerPadding() = rememberUpdatedState(helperTextContainerPaddingValues)

    @Composable
    override fun errorMessageHeight() = rememberUpdatedState(errorMessageHeight)

    @Composable
    override fun errorIconHeight() = rememberUpdatedState(errorIconHeight)

    @Composable
    override fun errorIconWidth() = rememberUpdatedState(errorIconWidth)

    @Composable
    override fun iconWidth() = rememberUpdatedState(iconWidth)

    @Composable
    override fun iconHeight() = rememberUpdatedState(iconHeight)

    @Composable
    override fun iconTouchWidth() = rememberUpdatedState(iconTouchWidth)

    @Composable
    override fun iconTouchHeight() = rememberUpdatedState(iconTouchHeight)

    @Composable
    override fun textFieldMinWidth() = rememberUpdatedState(textFieldMinWidth)

    /**
     * Unlike the other getters, this returns the styles object itself rather than a State. Callers
     * therefore see a change only when this styles instance is replaced.
     */
    @Composable
    override fun textInputFieldStyle() = textInputFieldStyles

    @Composable
    override fun startLabelMaxLines() = rememberUpdatedState(startLabelMaxLines)

    @Composable
    override fun endLabelMaxLines() = rememberUpdatedState(endLabelMaxLines)

    @Composable
    override fun startLabelIconBackgroundShape() = rememberUpdatedState(startLabelIconBackgroundShape)

    @Composable
    override fun endLabelIconBackgroundShape() = rememberUpdatedState(endLabelIconBackgroundShape)

    /**
     * Returns the width stored as focusedContainerBorderWidth; the getter applies no focus check
     * of its own.
     */
    @Composable
    override fun containerBorderWidth() = rememberUpdatedState(focusedContainerBorderWidth)

    /**
     * Every field must match. The checks are split across this method, innerEquals and
     * innerEquals1, and the comparison stops at the first mismatch. A field added to the
     * constructor needs a check in one of these three methods and a term in hashCode, or
     * equal-looking styles could compare unequal or hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        // Comparing the runtime classes means another FioriSliderStyles implementation holding
        // identical values is never equal to this one.
        if (this::class != other::class) return false

        // The class check above guarantees this cast succeeds, which gives access to the other
        // instance's private fields.
        other as DefaultFioriSliderStyles

        if (topPadding != other.topPadding) return false
        if (bottomPadding != other.bottomPadding) return false
        if (startPaddingOnPhone != other.startPaddingOnPhone) return false
        if (endPaddingOnPhone != other.endPaddingOnPhone) return false
        if (startPaddingOnTablet != other.startPaddingOnTablet) return false
        if (endPaddingOnTablet != other.endPaddingOnTablet) return false
        if (labelHeight != other.labelHeight) return false
        if (sliderHeight != other.sliderHeight) return false
        if (sliderContainerPaddingValues != other.sliderContainerPaddingValues) return false
        if (labelPaddingValues != other.labelPaddingValues) return false
        if (!innerEquals(other)) return false
        if (!innerEquals1(other)) return false

        return true
    }

    /**
     * Covers the error, icon, text field and label fields. It relies on the class check and cast
     * in equals, so it is only reached with a DefaultFioriSliderStyles.
     */
    private fun innerEquals(other: DefaultFioriSliderStyles): Boolean {
        if (errorMessageHeight != other.errorMessageHeight) return false
        if (errorIconHeight != other.errorIconHeight) return false
        if (errorIconWidth != other.errorIconWidth) return false
        if (iconHeight != other.iconHeight) return false
        if (iconWidth != other.iconWidth) return false
        if (iconTouchHeight != other.iconTouchHeight) return false
        if (iconTouchWidth != other.iconTouchWidth) return false
        if (textFieldMinWidth != other.textFieldMinWidth) return false
        if (textInputFieldStyles != other.textInputFieldStyles) return false
        if (startLabelMaxLines != other.startLabelMaxLines) return false
        if (endLabelMaxLines != other.endLabelMaxLines) return false
        if (startLabelIconBackgroundShape != other.startLabelIconBackgroundShape) return false
        if (endLabelIconBackgroundShape != other.endLabelIconBackgroundShape) return false

        return true
    }

    /**
     * Covers the four fields left out of the other two groups: the space heights, the helper text
     * padding and the border width.
     */
    private fun innerEquals1(other: DefaultFioriSliderStyles): Boolean {
        if (topSpaceHeight != other.topSpaceHeight) return false
        if (bottomSpaceHeight != other.bottomSpaceHeight) return false
        if (helperTextContainerPaddingValues != other.helperTextContainerPaddingValues) return false
        if (focusedContainerBorderWidth != other.focusedContainerBorderWidth) return false
        return true
    }

    /**
     * Combines the same 27 fields that equals compares, using the usual multiply-by-31
     * accumulation. The field order here differs from equals, which is harmless, because only the
     * set of fields must match for equal objects to hash the same. Int overflow during the
     * accumulation simply wraps around, which is expected for a hash.
     */
    override fun hashCode(): Int {
        var result = topPadding.hashCode()
        result = 31 * result + topSpaceHeight.hashCode()
        result = 31 * result + bottomSpaceHeight.hashCode()
        result = 31 * result + bottomPadding.hashCode()
        result = 31 * result + startPaddingOnPhone.hashCode()
        result = 31 * result + endPaddingOnPhone.hashCode()
        result = 31 * result + startPaddingOnTablet.hashCode()
        result = 31 * result + endPaddingOnTablet.hashCode()
        result = 31 * result + labelHeight.hashCode()
        result = 31 * result + sliderHeight.hashCode()
        result = 31 * result + sliderContainerPaddingValues.hashCode()
        result = 31 * result + labelPaddingValues.hashCode()
        result = 31 * result + errorMessageHeight.hashCode()
        result = 31 * result + errorIconHeight.hashCode()
        result = 31 * result + errorIconWidth.hashCode()
        result = 31 * result + iconHeight.hashCode()
        result = 31 * result + iconWidth.hashCode()
        result = 31 * result + iconTouchHeight.hashCode()
        result = 31 * result + iconTouchWidth.hashCode()
        result = 31 * result + textFieldMinWidth.hashCode()
        result = 31 * result + textInputFieldStyles.hashCode()
        result = 31 * result + startLabelMaxLines.hashCode()
        result = 31 * result + endLabelMaxLines.hashCode()
        result = 31 * result + startLabelIconBackgroundShape.hashCode()
        result = 31 * result + endLabelIconBackgroundShape.hashCode()
        result = 31 * result + helperTextContainerPaddingValues.hashCode()
        result = 31 * result + focusedContainerBorderWidth.hashCode()
        return result
    }
}
