package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors of the default Fiori multi sort composable.
 *
 * - [focusedContainerBackgroundColor] represents the focus overlay color.
 * - [labelColor] represents the color of the label of the multi sort.
 * - [disabledLabelColor] represents the color of the label of the multi sort, when the sort view is disabled.
 * - [errorLabelColor] represents the color of the label of the multi sort, when the sort view is in state error.
 * - [criterionLabelColor] represents the color of the label of a sort criterion.
 * - [disabledCriterionLabelColor] represents the color of the label of a sort criterion in the
 * multi sort list, when the sort view is disabled.
 * - [errorCriterionLabelColor] represents the color of the label of a sort criterion in the
 * multi sort list, when the sort view is in state error.
 * - [errorMessageColor] represents the color of the error message of the sort view.
 * - [disabledErrorMessageColor] represents the color of the error message of the sort view, when the
 * sort view is disabled.
 * - [helperTextColor] represents the color of the helper text of the multi sort.
 * - [disabledHelperTextColor] represents the color of the helper text of the multi sort, when the multi
 * sort is disabled.
 * - [orderDirectionLabelColor] represents the color of the order direction label.
 * - [disabledOrderDirectionLabelColor] represents the color of the order direction label, when the sort
 * view is disabled.
 * - [criterionRippleColor] represents the color of the ripple that appears when you tap on a sort
 * criterion.
 * - [orderDirectionLabelRippleColor] represents the color of the ripple that appears when you tap on
 * the order direction label.
 * - [draggingItemBackgroundColor] represents the dragging background color of a sort criterion.
 * - [criterionCheckmarkColors] represents the color for checkboxes that indicate if a criterion
 * is selected.
 */
internal class DefaultFioriMultiSortColors(
    private val focusedContainerBackgroundColor: Color,
    private val labelColor: Color,
    private val disabledLabelColor: Color,
    private val errorLabelColor: Color,
    private val criterionLabelColor: Color,
    private val disabledCriterionLabelColor: Color,
    private val errorCriterionLabelColor: Color,
    private val errorMessageColor: Color,
    private val disabledErrorMessageColor: Color,
    private val helperTextColor: Color,
    private val disabledHelperTextColor: Color,
    private val orderDirectionLabelColor: Color,
    private val disabledOrderDirectionLabelColor: Color,
    private val criterionRippleColor: Color,
    private val orderDirectionLabelRippleColor: Color,
    private val draggingItemBackgroundColor: Color,
    private val criterionCheckmarkColors: CheckboxColors
): FioriMultiSortColors {

    /**
     * Error takes precedence over disabled: enabled = false with error = true still yields
     * errorLabelColor. The plain labelColor is used only when error is false and enabled is true.
     */
    @Composable
    override fun labelColor(enabled: Boolean, error: Boolean) = rememberUpdatedState(
        if (error) errorLabelColor
        else if (!enabled) disabledLabelColor
        else labelColor
    )

    /**
     * Same precedence as labelColor: the error color wins even for a disabled sort view, then the
     * disabled color, then the normal one.
     */
    @Composable
    override fun criterionLabelColor(enabled: Boolean, error: Boolean) = rememberUpdatedState(
        if (error) errorCriterionLabelColor
        else if (!enabled) disabledCriterionLabelColor
        else criterionLabelColor
    )

    /**
     * There is no error parameter here; only enabled picks between the two error message colors,
     * so a disabled view shows disabledErrorMessageColor.
     */
    @Composable
    override fun errorMessageColor(enabled: Boolean) = rememberUpdatedState(
        if (enabled) errorMessageColor
        else disabledErrorMessageColor
    )

    @Composable
    override fun helperTextColor(enabled: Boolean) = rememberUpdatedState(
        if (enabled) helperTextColor else disabledHelperTextColor
    )

    /**
     * The order direction label has no error variant; only enabled matters.
     */
    @Composable
    override fun orderDirectionLabelColor(enabled: Boolean) = rememberUpdatedState(
        if (enabled) orderDirectionLabelColor else disabledOrderDirectionLabelColor
    )

    /**
     * The whole CheckboxColors set is passed on as is; the checkbox itself chooses among its
     * checked, unchecked and disabled colors, so no state argument is taken here.
     */
    @Composable
    override fun criterionCheckmarkColors(): State<CheckboxColors> = rememberUpdatedState(criterionCheckmarkColors)

    /**
     * Ripple colors stay the same whether the view is enabled, disabled or in error.
     */
    @Composable
    override fun criterionRippleColor() = rememberUpdatedState(criterionRippleColor)

    @Composable
    override fun orderDirectionLabelRippleColor() = rememberUpdatedState(orderDirectionLabelRippleColor)

    @Composable
    override fun focusedContainerBackgroundColor() = rememberUpdatedState(focusedContainerBackgroundColor)

    @Composable
    override fun draggingItemBackgroundColor() = rememberUpdatedState(draggingItemBackgroundColor)
}
