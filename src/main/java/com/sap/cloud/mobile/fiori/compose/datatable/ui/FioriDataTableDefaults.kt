/*
 * Builds the data table's color, typography and style holders, reading most defaults from the
 * current theme's fioriHorizonAttributes, so they must be called inside composition. Each function
 * wraps its arguments in a Default implementation of the matching interface, and that interface is
 * what the table reads its values from. Each call creates a new instance, since nothing here calls
 * remember. Secondary and tertiary text both default to the same T2 color, and the header and item
 * text styles both default to Body2. Callers override single values by name and keep the rest.
 */
package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains the default styling properties of the data table.
 */
public object FioriDataTableDefaults {
    /**
     * Remembers the global colors
     */
    @Composable
    public fun colors(
        primaryText: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        neutral: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral,
        positive: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        critical: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        negative: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        informative: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative,
        secondaryText: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        tertiaryText: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
    ): FioriDataTableColors = DefaultFioriDataTableColors(
        primaryText,
        neutral,
        positive,
        critical,
        negative,
        informative,
        secondaryText,
        tertiaryText,
    )

    /**
     * Remembers the global typography
     */
    @Composable
    public fun typography(
        counterTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        headerTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        itemTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
    ): FioriDataTableTypography = DefaultFioriDataTableTypography(
        counterTextStyle,
        headerTextStyle,
        itemTextStyle,
    )

    /**
     * Remembers the global styles
     */
    @Composable
    public fun styles(
        columnSpacing: Dp = 4.dp,
        dividerBottomPadding: Dp = 18.dp,
        dividerTopPadding: Dp = 12.dp,
        iconLabelSpacing: Dp = 16.dp,
        iconSize: Dp = 6.dp,
        rowSpacing: Dp = 4.dp,
        numOfRows: Int = 3,
    ): FioriDataTableStyles {
        // Arguments are passed by position, so this order must match the constructor's parameter
        // order. The six Dp values share one type, so swapping two would still compile and give
        // the wrong spacing.
        return DefaultFioriDataTableStyles(
            columnSpacing,
            dividerBottomPadding,
            dividerTopPadding,
            iconLabelSpacing,
            iconSize,
            rowSpacing,
            numOfRows,
        )
    }
}
