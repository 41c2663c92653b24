/*
 * Builds the default color, text-style and spacing bundles that the label components read. Any
 * parameter left unset takes its value from the current Fiori Horizon theme attributes or from a
 * fixed dp value. Each factory is composable because its defaults read MaterialTheme, and each
 * call returns a new Default* implementation that holds exactly the values passed in.
 */
package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

object FioriLabelDefaults {
    /**
     * textColor is passed on as defaultColor. separatorColor has the same default
     * (sapFioriColorT2), so overriding only textColor leaves separators in the theme color.
     */
    @Composable
    fun colors(
        textColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        neutralColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral,
        positiveColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        criticalColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        negativeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        informativeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticInformative,
        separatorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
    ): FioriLabelColors {
        // Nothing here is remembered, so every recomposition builds a new holder from the
        // parameter values evaluated at that call.
        return DefaultFioriLabelColors(
            defaultColor = textColor,
            neutralColor = neutralColor,
            positiveColor = positiveColor,
            criticalColor = criticalColor,
            negativeColor = negativeColor,
            informativeColor = informativeColor,
            separatorColor = separatorColor,
        )
    }

    /**
     * Both parameters default to textAppearanceBody2, so separators match the label text unless
     * separatorTextStyle is given.
     */
    @Composable
    fun textStyles(
        labelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        separatorTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
    ): FioriLabelTextStyles {
        return DefaultFioriLabelTextStyles(
            labelTextStyle = labelTextStyle,
            separatorTextStyle = separatorTextStyle,
        )
    }

    /**
     * The spacings default to fixed dp values rather than theme values. For example,
     * betweenLabelSpacing is 4.dp, betweenLabelSpacingWithDot is 18.dp, and betweenLineSpacing is
     * 12.dp.
     */
    @Composable
    fun styles(
        betweenLabelSpacing: Dp = 4.dp,
        betweenLabelSpacingWithDot: Dp = 18.dp,
        betweenLineSpacing: Dp = 12.dp,
        iconLabelSpacing: Dp = 8.dp,
        iconSize: Dp = 4.dp,
        horizontalAlignment: Alignment.Horizontal = Alignment.Start,
        verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
        horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
        verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    ): FioriLabelStyles {
        // The alignment and arrangement defaults (Start, CenterVertically, Start, Top) are passed
        // through unchanged, as are the icon size and spacing.
        return DefaultFioriLabelStyles(
            betweenLabelSpacing = betweenLabelSpacing,
            betweenLabelSpacingWithDot= betweenLabelSpacingWithDot,
            betweenLineSpacing = betweenLineSpacing,
            iconLabelSpacing = iconLabelSpacing,
            iconSize = iconSize,
            horizontalAlignment = horizontalAlignment,
            verticalAlignment = verticalAlignment,
            horizontalArrangement = horizontalArrangement,
            verticalArrangement = verticalArrangement,
        )
    }
}
