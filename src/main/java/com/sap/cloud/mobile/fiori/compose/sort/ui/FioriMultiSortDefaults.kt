/*
 * Supplies the default colors, text styles and sizes for FioriMultiSort by taking theme-based
 * parameters and passing them into the DefaultFioriMultiSortColors,
 * DefaultFioriMultiSortTextStyles and DefaultFioriMultiSortStyles constructors. Each of the three
 * functions is independent and returns a new holder on every call, so callers may override any
 * single parameter. The parameter names do not match the holder fields, and one input often fills
 * several fields; for example, attributeValueColor sets both the enabled and disabled label,
 * criterion and helper colors. The functions are composable because their defaults read
 * MaterialTheme, the system dark-theme flag and window-size helpers.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * The defaults in colors and styles change with context. oddRowBackgroundColor uses alpha 0.3 in
 * dark theme and 0.16 in light theme, and it becomes the background of the item being dragged. The
 * checkmark is black in dark theme and white in light theme. In styles, controlIconSize (48 dp)
 * sets both labelHeight and criterionRowHeight, and sortRemoveIconTopPadding (2 dp) sets both
 * spacer heights. sortLevelIconSize (20 dp) becomes draggingItemShadowElevation. The start padding
 * of the criterion row is 6 dp on medium or expanded windows and 4 dp otherwise. Enabled content
 * uses alpha 1 and disabled content uses alpha 0.5.
 */
object FioriMultiSortDefaults {
    /**
     * Default color object for [FioriMultiSort]
     *
     */
    @Composable
    fun colors(
        selectedBackgroundColor: Color = Color(236, 236, 236),
        sortDefinitionBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        sortDeleteIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        errorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        addSortHeaderIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        attributeValueColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        sortMenuIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        elementNotAvailableColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        ascIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        dscIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        uncategorizedIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        removeAttributeIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        removeItemIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        removeDefinitionIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        addAttributeIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        oddRowBackgroundColor: Color = if (isSystemInDarkTheme()) Color(0xFF8396A8)
            .copy(alpha = 0.3f) else Color(0xFF8396A8).copy(alpha = 0.16f),
        checkboxColor: CheckboxColors = CheckboxDefaults.colors(
            checkedColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
            uncheckedColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderDefault,
            checkmarkColor = if (isSystemInDarkTheme()) Color.Black else Color.White,
        ),
    ): FioriMultiSortColors = DefaultFioriMultiSortColors(
        focusedContainerBackgroundColor = selectedBackgroundColor,
        labelColor = attributeValueColor,
        disabledLabelColor = attributeValueColor,
        errorLabelColor = errorColor,
        criterionLabelColor = attributeValueColor,
        disabledCriterionLabelColor = attributeValueColor,
        errorCriterionLabelColor = errorColor,
        errorMessageColor = errorColor,
        disabledErrorMessageColor = errorColor,
        helperTextColor = attributeValueColor,
        disabledHelperTextColor = attributeValueColor,
        orderDirectionLabelColor = sortMenuIconColor,
        disabledOrderDirectionLabelColor = sortMenuIconColor,
        criterionRippleColor = selectedBackgroundColor,
        orderDirectionLabelRippleColor = selectedBackgroundColor,
        draggingItemBackgroundColor = oddRowBackgroundColor,
        criterionCheckmarkColors = checkboxColor,
    )

    /**
     * Default textStyle object for [FioriMultiSort]
     */
    @Composable
    fun textStyles(
        attributeTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        helperTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        errorTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        controlTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        menuTextItemStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
    ): FioriMultiSortTextStyles = DefaultFioriMultiSortTextStyles(
        labelTextStyle = controlTextStyle,
        errorMessageTextStyle = errorTextStyle,
        helperTextTextStyle = helperTextStyle,
        criterionLabelTextStyle = attributeTextStyle,
        sortOrderLabelTextStyle = menuTextItemStyle,
    )

    /**
     * Default style object for [FioriMultiSort]
     */
    @Composable
    fun styles(
        sortContainerPadding: PaddingValues = PaddingValues(
            horizontal = getHorizontalPaddingBasedOnWindowWidthSize(),
            vertical = 14.dp,
        ),
        sortLevelIconSize: Dp = 20.dp,
        sortRemoveIconTopPadding: Dp = 2.dp,
        sortRemoveIconEndPadding: Dp = 2.dp,
        sortRemoveIconSize: Dp = 16.dp,
        sortDeleteIconSize: Dp = 24.dp,
        iconSize: Dp = 24.dp,
        selectIconSize: Dp = 20.dp,
        sortMenuIconSize: Dp = 16.dp,
        controlIconSize: Dp = 48.dp,
        selectIconContentPadding: PaddingValues = PaddingValues(
            start = if (isWindowSizeMediumOrExpanded()) 6.dp else 4.dp,
            end = getHorizontalPaddingBasedOnWindowWidthSize(),
        ),
        sortMenuIconPadding: PaddingValues = PaddingValues(start = 4.dp, end = 4.dp),
        dividerThickness: Dp = 1.dp,
        disabledIconAlpha: Float = 0.5f,
        dividerAlpha: Float = 1f,
    ): FioriMultiSortStyles = DefaultFioriMultiSortStyles(
        containerPaddingValues = sortContainerPadding,
        labelHeight = controlIconSize,
        labelCriteriaSpaceHeight = sortRemoveIconTopPadding,
        criteriaHelperTextSpaceHeight = sortRemoveIconTopPadding,
        criterionRowHeight = controlIconSize,
        criterionRowPaddingValues = selectIconContentPadding,
        helperTextHeight = iconSize,
        criteriaStartSpaceWidth = sortRemoveIconEndPadding,
        dragHandleImageHeight = iconSize,
        dragHandleImageWidth = iconSize,
        orderLabelDragHandleSpaceWidth = sortMenuIconSize,
        orderDirectionLabelPaddings = sortMenuIconPadding,
        draggingItemShadowElevation = sortLevelIconSize,
        alphaForEnabled = dividerAlpha,
        alphaForDisabled = disabledIconAlpha,
    )
}
