/*
 * Builds the default header styles, typography and colors by wrapping the given values in the
 * Default* implementations of FioriHeaderStyles, FioriHeaderTypography and FioriHeaderColors.
 * Every factory is @Composable because its default arguments read
 * MaterialTheme.fioriHorizonAttributes, the window-width padding helper or the button default
 * factories, so they can only be called during composition. headerTypography(card) and
 * colors(dark) only pick between two variants using those variants' defaults. To override a single
 * value, call the variant directly with a named argument. styles also passes separate enabled
 * flags for the text and icon buttons into the styles object.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonColors
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonStyles
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonColor
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonDefault
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize

/**
 * This is a singleton object holding the default factory classes for the various header configurations that can be applied to a Fiori Header instance.
 */
object FioriHeaderDefaults {
    /*
     * Default styles
     */
    @Composable
    fun styles(
        containerPadding: PaddingValues = PaddingValues(
            horizontal = getHorizontalPaddingBasedOnWindowWidthSize(),
            vertical = 14.dp
        ),
        titlePadding: PaddingValues = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
        actionPadding: PaddingValues = PaddingValues(start = 16.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),
        textButtonStyles: FioriTextButtonStyles = FioriTextButtonDefault.styles(),
        iconButtonStyles: FioriStandardIconButtonStyles = FioriStandardIconButtonDefaults.styles(),
        iconEnabled: Boolean = true,
        textEnabled: Boolean = true
    ): FioriHeaderStyles =
        DefaultFioriHeaderStyles(
            containerPadding, actionPadding, titlePadding, iconButtonStyles, textButtonStyles, textEnabled, iconEnabled
        )

    /*
     * Default Typography
     */
    @Composable
    fun headerTypography(card: Boolean): FioriHeaderTypography {
        // With card = true the result wraps textAppearanceSubtitle2, otherwise
        // textAppearanceBody2; no style is passed, so both come from the current theme.
        return if (card) FioriHeaderDefaults.headerTypographyCard() else FioriHeaderDefaults.headerTypographyRegular()
    }

    /**
     * Card variant: any TextStyle passed in is wrapped as given; the default is the theme's
     * subtitle2 appearance.
     */
    @Composable
    fun headerTypographyCard(style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2): FioriHeaderTypography =
        DefaultFioriHeaderTypography(style)

    /**
     * Regular variant: the default is the theme's body2 appearance; an override replaces it
     * entirely rather than being merged.
     */
    @Composable
    fun headerTypographyRegular(style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2): FioriHeaderTypography =
        DefaultFioriHeaderTypography(style)

    /*
     * Default Colors
     */
    @Composable
    fun colors(dark: Boolean): FioriHeaderColors = if (dark) colorsDark() else colorsLight()

    /**
     * Light palette: background S1, text T2, text button from FioriTextButtonDefault.color(), and
     * icon buttons with content color T4 and the other icon colors left at their defaults.
     */
    @Composable
    fun colorsLight(
        backgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        textColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        textButtonColor: FioriTextButtonColor = FioriTextButtonDefault.color(),
        iconButtonColors: FioriStandardIconButtonColors = FioriStandardIconButtonDefaults.colors(
            contentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        )
    ): FioriHeaderColors =
        DefaultFioriHeaderColors(backgroundColor, textColor, textButtonColor, iconButtonColors)

    /**
     * The dark palette differs from the light one only in its default background, S0 instead of
     * S1; text, text-button and icon defaults are the same, so changing one of those in one
     * variant does not change the other.
     */
    @Composable
    fun colorsDark(
        backgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0,
        textColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        textButtonColor: FioriTextButtonColor = FioriTextButtonDefault.color(),
        iconButtonColors: FioriStandardIconButtonColors = FioriStandardIconButtonDefaults.colors(
            contentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
        )
    ): FioriHeaderColors =
        DefaultFioriHeaderColors(backgroundColor, textColor, textButtonColor, iconButtonColors)
}
