/*
 * Holds the list picker's fixed dimensions and the composable factories for its colors, text
 * styles and paddings. The factories take Fiori Horizon theme attributes as default parameter
 * values, so they can only be called during composition. Each factory passes its arguments by
 * position into the matching Default implementation, so the parameter order here must match that
 * constructor's order, or values land in the wrong slots. The footer elevation is a composition
 * local: its 3.dp default applies wherever no screen provides another value.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains the default values used by the list picker.
 */
object ListPickerDefaults {
    /**
     * ListPickerBottomSheet uses this for the sheet's two top corners in both orientations, and
     * its bottom corners are 0.dp. In portrait, once the sheet is heading to Expanded, the theme's
     * large shape replaces this shape.
     */
    val listPickerDialogRoundedCornerSize: Dp = 28.dp
    /**
     * ListPickerBottomSheet passes this as the ModalBottomSheet's tonalElevation, so it sets the
     * container's tonal tint, not a shadow.
     */
    val listPickerDialogElevation: Dp = 6.dp
    val listPickerDialogMinHeight: Dp = 280.dp
    val listPickerDialogMaxHeight: Dp = 560.dp
    val listPickerFooterMinHeight: Dp = 56.dp
    val listPickerFabMinWidth: Dp = 80.dp
    val listPickerFabMinHeight: Dp = 56.dp
    val listPickerProgressIndicatorStrokeWidth: Dp = 4.dp
    /**
     * ListPickerDefaultLayout picks this while the pinned top app bar's overlappedFraction is
     * exactly 0, which means no list content has scrolled under the bar yet.
     */
    val listPickerTopAppBarInitialElevation: Dp = 0.dp
    /**
     * ListPickerDefaultLayout switches to this as soon as overlappedFraction rises above 0. It
     * only changes if the Scaffold's nestedScroll connection feeds list scrolling into the scroll
     * behavior.
     */
    val listPickerTopAppBarScrollElevation: Dp = 3.dp
    /**
     * ListPickerBottomSheet adds value.toInt() of this, which is 16, as raw pixels to the bottom
     * system-bar inset. For example, a 120 px bar becomes 136. It adds 0 when a left system
     * gesture inset exists, and the padding is not used at all when the root insets are null.
     */
    val listPickerBottomSheetBottomPadding: Dp = 16.dp
    val ListPickerChevronIconSize: Dp = 24.dp
    val ListPickerValidationIconSize: Dp = 16.dp

    /**
     * Elevation of the list picker footer; a screen can provide another one.
     */
    val localListPickerFooterElevation: ProvidableCompositionLocal<Dp> = compositionLocalOf { 3.dp }

    /**
     * Creates a [ListPickerColors] that represents the colors used by the list picker.
     */
    @Composable
    fun colors(
        rippleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT6,
        hintColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        chevronIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        uncheckedColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        checkedColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        checkmarkColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        checkedBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        selectedSectionBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        floatingActionButtonBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        floatingActionButtonContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        dividerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
        errorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        successColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        validationColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        bottomSheetDragHandleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        promptColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        searchIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        searchContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        searchDividerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
        searchCursorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        searchPlaceholderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        searchTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        searchLeadingIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        searchTrailingIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        progressIndicatorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        dialogContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        topAppBarContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        topAppBarNavigationIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        resetButtonTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        footerContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        exitDialogTitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        exitDialogMessageColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        sectionHeaderTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        stringItemTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        valueColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        topAppBarTitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        topAppBarScrolledContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        listItemContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
    ): ListPickerColors = DefaultListPickerColors(
        rippleColor, hintColor, chevronIconColor, uncheckedColor, checkedColor, checkmarkColor,
        checkedBackgroundColor, selectedSectionBackgroundColor, floatingActionButtonBackgroundColor,
        floatingActionButtonContentColor, dividerColor, errorColor, successColor, validationColor,
        labelColor, bottomSheetDragHandleColor, promptColor, searchIconColor, searchContainerColor,
        searchDividerColor, searchCursorColor, searchPlaceholderColor, searchTextColor,
        searchLeadingIconColor, searchTrailingIconColor, progressIndicatorColor, dialogContainerColor,
        topAppBarContainerColor, topAppBarNavigationIconColor, resetButtonTextColor, footerContainerColor,
        exitDialogTitleColor, exitDialogMessageColor, sectionHeaderTextColor, stringItemTextColor,
        valueColor, topAppBarTitleColor, topAppBarScrolledContainerColor, listItemContainerColor,
    )

    /**
     * Creates a [ListPickerTextStyles] that represents the text styles used by the list picker.
     */
    @Composable
    fun textStyles(
        labelStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        displayValueStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        hintStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        titleStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
        allItemsLabelStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        selectedItemsLabelStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        sectionHeaderLabelStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        exitDialogTitleStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
        exitDialogMessageStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        validationMessageStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        promptStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
    ): ListPickerTextStyles = DefaultListPickerTextStyles(
        labelStyle, displayValueStyle, hintStyle, titleStyle, allItemsLabelStyle, selectedItemsLabelStyle,
        sectionHeaderLabelStyle, exitDialogTitleStyle, exitDialogMessageStyle, validationMessageStyle,
        promptStyle,
    )

    /**
     * Creates the [ListPickerStyles] holding the horizontal paddings of the list picker.
     */
    @Composable
    internal fun style(
        listPickerButtonsEndPadding: Dp = 16.dp,
        listPickerItemStartPadding: Dp = 16.dp,
    ): ListPickerStyles = DefaultListPickerPaddingStyles(listPickerButtonsEndPadding, listPickerItemStartPadding)
}
