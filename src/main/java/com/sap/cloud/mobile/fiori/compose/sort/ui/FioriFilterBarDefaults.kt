package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Defaults for the [FioriFilterBar] composable.
 */
object FioriFilterBarDefaults {
    /**
     * Default colors for the Fiori filter bar.
     *
     * @param labelColor Color for the section labels.
     * @param chipTextColor Color for the text of a filter chip.
     * @param selectedChipTextColor Color for the text of a selected filter chip.
     * @param iconColor Color for the icons of a filter chip.
     * @param selectedIconColor Color for the icons of a selected filter chip.
     * @param chipBackgroundColor Background color of a filter chip.
     * @param selectedChipBackgroundColor Background color of a selected filter chip.
     * @param filterCountTextColor Color for the text of the filter count chip.
     * @param filterCountBackgroundColor Background color of the filter count chip.
     * @param dividerColor Color for the divider.
     */
    @Composable
    fun colors(
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        chipTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        selectedChipTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        iconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        selectedIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        chipBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        selectedChipBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS5,
        filterCountTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        filterCountBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS5,
        dividerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
    ): FioriFilterBarColors = DefaultFioriFilterBarColors(
        labelColor = labelColor,
        chipTextColor = chipTextColor,
        selectedChipTextColor = selectedChipTextColor,
        iconColor = iconColor,
        selectedIconColor = selectedIconColor,
        chipBackgroundColor = chipBackgroundColor,
        selectedChipBackgroundColor = selectedChipBackgroundColor,
        filterCountTextColor = filterCountTextColor,
        filterCountBackgroundColor = filterCountBackgroundColor,
        dividerColor = dividerColor,
    )

    /**
     * Default text styles for the Fiori filter bar.
     *
     * @param chipTextStyle Style for the text of a filter chip.
     * @param filterLabelTextStyle Style for the section labels.
     */
    @Composable
    fun textStyles(
        chipTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        filterLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
    ): FioriFilterBarTextStyles = DefaultFilterBarTextStyles(
        chipTextStyle = chipTextStyle,
        filterLabelTextStyle = filterLabelTextStyle
    )

    /**
     * Default styles for the Fiori filter bar: chip sizes, the spacing between and around the
     * chips on phones and tablets, the dialog corner and the bottom sheet padding.
     */
    @Composable
    fun styles(
        labelHeight: TextUnit = 24.sp,
        dialogRoundCorner: Dp = 16.dp,
        chipHeightSize: Dp = 32.dp,
        chipToLabel: Dp = 12.dp,
        leadingIconSize: Dp = 18.dp,
        selectIconSize: Dp = 18.dp,
        iconToStart: Dp = 8.dp,
        iconToText: Dp = 4.dp,
        paddingBetweenChipsHorizontal: Dp = 8.dp,
        paddingBetweenChipsVertical: Dp = 8.dp,
        tabletChipCellStart: Dp = 24.dp,
        tabletChipCellEnd: Dp = 24.dp,
        chipCellStart: Dp = 16.dp,
        chipCellEnd: Dp = 16.dp,
        chipCellBottom: Dp = 16.dp,
        chipCellAbove: Dp = 16.dp,
        chipCellRoundedCornerShape: Dp = 8.dp,
        bottomSheetBottomPadding: Dp = 24.dp,
        counterChipIgnoreSort: Boolean = false,
        screenToEdge: Boolean = false,
    ): FioriFilterBarStyles = DefaultFilterBarStyles(
        labelHeight = labelHeight,
        dialogRoundCorner = dialogRoundCorner,
        chipHeightSize = chipHeightSize,
        chipToLabel = chipToLabel,
        leadingIconSize = leadingIconSize,
        selectIconSize = selectIconSize,
        iconToStart = iconToStart,
        iconToText = iconToText,
        paddingBetweenChipsHorizontal = paddingBetweenChipsHorizontal,
        paddingBetweenChipsVertical = paddingBetweenChipsVertical,
        tabletChipCellStart = tabletChipCellStart,
        chipCellEnd = chipCellEnd,
        chipCellBottom = chipCellBottom,
        chipCellStart = chipCellStart,
        chipCellAbove = chipCellAbove,
        chipCellRoundedCornerShape = chipCellRoundedCornerShape,
        bottomSheetBottomPadding = bottomSheetBottomPadding,
        counterChipIgnoreSort = counterChipIgnoreSort,
        tabletChipCellEnd = tabletChipCellEnd,
        screenToEdge = screenToEdge,
    )
}
