package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody1
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH4BSmall
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH6

/**
 * To manage the default values of Fiori Mobile Card
 *
 */
public object MobileCardDefaults {

    /**
     * Creates a [MobileCardColors] that represents the default colors used in a Fiori Mobile Card.
     *
     * @param containerColor the container color.
     * @param contentColor the content color.
     * @param titleColor the title text color.
     * @param subtitleColor the subtitle text color.
     * @param mediaTitleColorT1 the media content title text color.
     * @param mediaTitleColorT5 the media content title text color for light backgrounds.
     * @param descriptionColor the description text color.
     * @param counterColor the counter text color.
     * @param neutralColor the neutral status color.
     * @param positiveColor the positive status color.
     * @param criticalColor the critical status color.
     * @param negativeColor the negative status color.
     * @param informativeColor the informative status color.
     */
    @Stable
    @Composable
    public fun colors(
        containerColor: Color = if (isSystemInDarkTheme()) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.background,
        contentColor: Color = MaterialTheme.colorScheme.primary,
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subtitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        mediaTitleColorT1: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        mediaTitleColorT5: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        descriptionColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        counterColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT9,
        neutralColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral,
        positiveColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        criticalColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        negativeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        informativeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative,
    ): MobileCardColors = DefaultMobileCardColors(
        containerColor,
        contentColor,
        titleColor,
        subtitleColor,
        mediaTitleColorT1,
        mediaTitleColorT5,
        descriptionColor,
        counterColor,
        neutralColor,
        positiveColor,
        criticalColor,
        negativeColor,
        informativeColor,
    )

    /**
     * Creates a [MobileCardTextStyles] that represents the default text styles used in a Fiori Mobile Card.
     *
     * @param titleStyle the title text style.
     * @param subtitleStyle the subtitle text style.
     * @param descriptionStyle the description text style.
     * @param counterStyle the counter text style.
     */
    @Stable
    @Composable
    public fun textStyles(
        titleStyle: TextStyle = fioriTextStyleH6,
        subtitleStyle: TextStyle = fioriTextStyleBody1,
        descriptionStyle: TextStyle = fioriTextStyleH4BSmall,
        counterStyle: TextStyle = fioriTextStyleBody2,
        ): MobileCardTextStyles = DefaultMobileCardTextStyles(
        titleStyle,
        subtitleStyle,
        descriptionStyle,
        counterStyle,
    )

    /**
     * Creates a [MobileCardStyles] that represents the default styles used in a Fiori Mobile Card.
     *
     * @param borderWidth the border width.
     * @param shape the shape of the card border if needed.
     */
    @Stable
    @Composable
    public fun styles(
        borderWidth: Dp = 2.dp,
        shape: Shape = MaterialTheme.shapes.large,
        ): MobileCardStyles = DefaultMobileCardStyles(
        borderWidth,
        shape,
    )

    /**
     * Creates a [MobileCardBorderColors] that represents the default border color used in a Fiori Mobile Card.
     *
     * @param selectedBorderColor the border color of a selected element.
     * @param borderColor the border color when the element is neither selected nor pressed.
     * @param pressedBorderColor the border color for a pressed element.
     */
    @Composable
    public fun borderColors(
        selectedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
        borderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        pressedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2.copy(alpha = 0.12f),
        ): MobileCardBorderColors = DefaultMobileCardBorderColors(
        selectedBorderColor,
        borderColor,
        pressedBorderColor,
    )
}
