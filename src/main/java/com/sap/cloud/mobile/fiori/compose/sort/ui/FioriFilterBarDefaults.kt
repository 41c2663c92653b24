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
     * @param titleColor Color for the title.
     * @param subtitleColor Color for the subtitle.
     * @param labelColor Color for the label, used in the body of the filter bar and in the titles of individual
     *   sections.
     * @param valueColor Color for the value row and the values under the section titles.
     * @param valueLabelColor Color for the labels of the single values, for instance in the set list.
     * @param backgroundColor Color for the filter bar in expanded mode.
     * @param surfaceColor Background color for the individual value chips.
     * @param containerColor Background color for the header.
     * @param hintColor Color for the hint popup.
     * @param sectionDividerColor Color for the section divider.
     */
    @Composable
    fun colors(
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subtitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
        valueColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        valueLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
        backgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground,
        surfaceColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS5,
        hintColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0,
        sectionDividerColor: Color =  MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
    ): FioriFilterBarColors = DefaultFioriFilterBarColors(
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        labelColor = labelColor, // Section titles
        valueColor = valueColor,
        valueLabelColor = valueLabelColor,
        backgroundColor = backgroundColor,
        surfaceColor = surfaceColor,
        containerColor = containerColor,
        hintColor = hintColor,
        sectionDividerColor = sectionDividerColor,
    )

    /**
     * Default text styles for the Fiori filter bar.
     *
     * @param labelStyle Style for the labels in the filter bar.
     * @param titleStyle Style for the title.
     */
    @Composable
    fun textStyles(
        labelStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        titleStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
    ): FioriFilterBarTextStyles = DefaultFilterBarTextStyles(
        labelStyle = labelStyle,
        titleStyle = titleStyle
    )

    /**
     * Default styles for the Fiori filter bar.
     *
     * @param titleFontSize Font size for the title.
     * @param paddingStart Padding at the start of the filter bar in expanded mode, just beneath the back button.
     * @param minHeight Minimum height of the filter bar, for instance for text titles.
     * @param barHorizontalPadding Horizontal padding of the filter bar.
     * @param iconSpacing Spacing between the header icon and the subtitle in expanded mode.
     * @param iconSize Icon size for the header icon in collapsed mode and the "close" icon in expanded mode.
     * @param closeIconSize Icon size for the header icon in collapsed mode and the "close" icon in expanded mode.
     * @param chipSpacing Offset between the end of subtitle and the chips in expanded mode.
     * @param itemSpacing Spacing between two consecutive value tiles in the "value" section.
     * @param rowSpacing Spacing between two value rows, typically between the set list and the other value items.
     * @param sectionSpacing Vertical spacing between the end of one section and the start of the next section in an
     *   expanded filter bar, especially the end of the value list and the start of the next section title.
     * @param contentPadding Horizontal padding inside the filter bar in expanded mode.
     * @param labelSpacing Spacing between a section title in expanded mode and the first section item in the next row.
     * @param dividerHeight Height of the horizontal line separating two sections in the expanded filter bar.
     * @param bottomPadding Padding at the bottom of the filter bar in expanded mode.
     * @param verticalPadding Padding between two header "rows" title/subtitle/chips and header bottom.
     * @param isClearable If the filter bar state is clearable.
     * @param isExpandable If the filter bar state is expandable.
     */
    @Composable
    fun styles(
        titleFontSize: TextUnit = 24.sp,
        paddingStart: Dp = 16.dp,
        minHeight: Dp = 36.dp,
        barHorizontalPadding: Dp = 16.dp,
        iconSpacing: Dp = 12.dp,
        iconSize: Dp = 18.dp,
        closeIconSize: Dp = 18.dp,
        chipSpacing: Dp = 4.dp,
        itemSpacing: Dp = 8.dp,
        rowSpacing: Dp = 8.dp,
        sectionSpacing: Dp = 16.dp,
        contentPadding: Dp = 16.dp,
        labelSpacing: Dp = 12.dp,
        dividerHeight: Dp = 14.dp,
        topPadding: Dp = 24.dp,
        paddingEnd: Dp = 24.dp,
        verticalPadding: Dp = 16.dp,
        isClearable: Boolean = false,
        bottomPadding: Dp = 24.dp,
        isExpandable: Boolean = false,
    ): FioriFilterBarStyles = DefaultFilterBarStyles(
        titleFontSize = titleFontSize,
        paddingStart = paddingStart,
        paddingEnd = paddingEnd,
        minHeight = minHeight,
        iconSpacing = iconSpacing,
        iconSize = iconSize,
        closeIconSize = closeIconSize,
        chipSpacing = chipSpacing,
        itemSpacing = itemSpacing,
        rowSpacing = rowSpacing,
        sectionSpacing = sectionSpacing,
        contentPadding = contentPadding,
        topPadding = topPadding,
        labelSpacing = labelSpacing,
        dividerHeight = dividerHeight,
        bottomPadding = bottomPadding,
        verticalPadding = verticalPadding,
        isClearable = isClearable,
        barHorizontalPadding = barHorizontalPadding,
        isExpandable = isExpandable,
    )
}
